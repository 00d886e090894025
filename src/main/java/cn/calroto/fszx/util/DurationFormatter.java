/*
 * Turns millisecond durations into clock strings, with three aliases of format, and stamps the
 * current time as a digit string for file names.
 */
package cn.calroto.fszx.util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 时长格式化，参数均为毫秒
 */
public class DurationFormatter {

    /**
     * 不足一小时为 mm:ss，否则为 HH:mm:ss
     */
    public static String format(long millis) {
        // Negative input counts as 0 and leftover milliseconds are dropped: 3725999 ms is 3725 s,
        // or 1 h 2 min 5 s, printed "01:02:05", while 125000 ms prints "02:05".
        long totalSeconds = Math.max(millis, 0) / 1000;
        long hours = totalSeconds / 3600;
        long minutes = totalSeconds % 3600 / 60;
        long seconds = totalSeconds % 60;
        if (hours > 0) {
            return String.format(Locale.CHINA, "%02d:%02d:%02d", hours, minutes, seconds);
        }
        return String.format(Locale.CHINA, "%02d:%02d", minutes, seconds);
    }

    public static String formatDuration(long millis) {
        return format(millis);
    }

    public static String formatPlayTime(long millis) {
        return format(millis);
    }

    public static String formatRemaining(long millis) {
        return format(millis);
    }

    /**
     * 当前时间，用作文件名
     */
    public static String timestamp() {
        // Gives 14 digits, year through second, in the device's default time zone.
        return new SimpleDateFormat("yyyyMMddHHmmss", Locale.CHINA).format(new Date());
    }
}
