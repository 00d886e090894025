/*
 * Formats and parses dates with SimpleDateFormat and builds display strings from time differences.
 * Each call creates a new formatter. Patterns come either from the caller or from datePatterns,
 * whose index 1 is the plain date pattern used for default parsing. Parse failures are printed and
 * turned into null or the unchanged input instead of being thrown. formatRelativeTime and
 * formatTimeAgo both compare a timestamp with the current clock and choose the output form by how
 * far apart the two are.
 */
package cn.calroto.fszx.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * @Description 日期工具类
 */

public class DateUtil {
    public static String[] weekNames = {"", "", "", "", "","", ""};

    public static String[] monthNames = {"", "", "", "", "", "", "", "", "", "", "", ""};

    /**
     * Known patterns, reached by index (parseDefault uses index 1), so the entries must not be
     * reordered.
     */
    public static final String[] datePatterns = new String[] {
            "yyyy-MM-dd HH:mm:ss",
            "yyyy-MM-dd",
            "",
            "yyyy/MM/dd HH:mm:ss",
            "yyyy/MM/dd",
            "",
            ""
    };

    private static final SimpleDateFormat defaultDateFormat = new SimpleDateFormat(datePatterns[1]);

    public static String formatCurrent(String dateFormat) {
        SimpleDateFormat sdf = new SimpleDateFormat(dateFormat);
        return sdf.format(new Date());
    }

    /**
     * DateFormat.format(Object) treats the long as milliseconds since the epoch, so the output
     * matches formatTimeDate.
     */
    public static String formatTime(long time, String dateFormat) {
        SimpleDateFormat format = new SimpleDateFormat(dateFormat, Locale.getDefault());
        return format.format(time);
    }

    public static String formatCurrentDefault() {
        return formatCurrent("");
    }

    public static String formatTimeDate(long time, String dateFormat) {
        SimpleDateFormat format = new SimpleDateFormat(dateFormat, Locale.getDefault());
        return format.format(new Date(time));
    }

    /**
     * Re-renders a date string from one pattern into another, for example from yyyy-MM-dd to
     * yyyy/MM/dd, which turns the dashes into slashes. If the input cannot be parsed, the original
     * string is returned unchanged.
     */
    public static String convertDateFormat(String dateTime, String fromFormatPattern, String toFormatPattern) {
        SimpleDateFormat fromDate = new SimpleDateFormat(fromFormatPattern);
        SimpleDateFormat toDate = new SimpleDateFormat(toFormatPattern);
        String date = dateTime;
        try {
            date = toDate.format(fromDate.parse(dateTime));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return date;
    }

    public static Date parseDefault(String date) {
        return parseWithPattern(date, datePatterns[1]);
    }

    /**
     * Returns null when the string does not match the pattern, so callers must check the result.
     */
    public static Date parseWithPattern(String date, String pattern) {
        SimpleDateFormat format = new SimpleDateFormat(pattern);
        Date parsed = null;
        try {
            parsed = format.parse(date);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return parsed;
    }

    /**
     * Returns the signed difference in minutes, which can be fractional, and is negative when
     * afterDateTime is earlier. A null on either side gives 0. Example: 90,000 ms apart gives 1.5.
     */
    public static double minutesBetween(Date beforeDateTime, Date afterDateTime) {
        if (beforeDateTime == null || afterDateTime == null) {
            return 0.0;
        }
        double timeSpan = 0.0;
        try {
            long beforeTime = beforeDateTime.getTime();
            long afterTime = afterDateTime.getTime();
            timeSpan = Double.valueOf(afterTime - beforeTime) / 1000 / 60;
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return timeSpan;
    }

    // 格式化为相对的时间显示：当天、前一天、当年内其他日期和往年各用不同格式
    public static String formatRelativeTime(long timeInMills) {
        Calendar currentDate = Calendar.getInstance();
        Calendar messageDate = Calendar.getInstance();
        messageDate.setTimeInMillis(timeInMills);

        String messageDateString = "";
        // Days are compared only within the same calendar year. A timestamp from the last day of
        // the previous year therefore goes to the other-year branch, not the previous-day branch.
        if (currentDate.get(Calendar.YEAR) == messageDate.get(Calendar.YEAR)) {
            int currentDayOfYear = currentDate.get(Calendar.DAY_OF_YEAR);
            int messageDayOfYear = messageDate.get(Calendar.DAY_OF_YEAR);
            if (currentDayOfYear == messageDayOfYear) {
                messageDateString = DateUtil.formatTimeDate(timeInMills, "");
            } else if (currentDayOfYear - messageDayOfYear == 1) {
                messageDateString = DateUtil.formatTimeDate(timeInMills, "");
            } else {
                messageDateString = DateUtil.formatTimeDate(timeInMills, "");
            }
        } else {
            messageDateString = DateUtil.formatTimeDate(timeInMills, "yyyy年MM月dd日 HH:mm");
        }
        return messageDateString;
    }

    /**
     * 计算距当前的时间差（分钟、小时或天），超过范围时返回日期部分
     */
    public static String formatTimeAgo(String datetime) {
        // Strings shorter than 19 characters, the length of the yyyy-MM-dd HH:mm:ss form, are
        // returned as they are.
        if (datetime.length() < 19) return datetime;
        long curTime = System.currentTimeMillis();
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
        Date author = null;
        try {
            author = format.parse(datetime);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        if (author == null) return datetime;
        // Ages are truncated by integer division and tested from the smallest unit up: under 60
        // minutes gives minutes, under 24 hours gives hours, and under 9 days gives days. Example:
        // an age of 150 minutes gives 2 (hours), while an age of 10 days falls through to the date
        // part. A future timestamp gives a negative minute count.
        long deltaTime = curTime - author.getTime();
        String minute = 60 * 1000 + "";
        String hour = 60 * 60 * 1000 + "";
        String day = 24 * 60 * 60 * 1000 + "";
        Long minutes = deltaTime / Long.valueOf(minute);
        if (minutes < 60) {
            return minutes + "";
        }
        Long hours = deltaTime / Long.valueOf(hour);
        if (hours < 24) {
            return hours + "";
        }
        Long days = deltaTime / Long.valueOf(day);
        if (days < 9) {
            return days + "";
        }
        // The first 10 characters are the yyyy-MM-dd date part.
        String result = datetime.substring(0, 10);
        return result;
    }
}
