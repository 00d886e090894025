/*
 * Spells a non-zero int in Chinese numerals by walking its decimal digits from the left. Each
 * digit is appended with its place unit inside a four-digit group, and 万 or 亿 is added once a
 * group that holds a non-zero digit ends. Runs of zeros collapse to one 零, a trailing 零 is
 * trimmed, and a leading 一十 becomes 十. For example, 1005 gives 一千零五 and 100000 gives 十万.
 */
package cn.calroto.fszx.util;

public class ChineseNumberUtil {
    static String[] UNITS = {"", "十", "百", "千", "万", "十万", "百万", "千万", "亿", "十亿", "百亿", "千亿", "万亿"};
    static char[] DIGITS = {'零', '一', '二', '三', '四', '五', '六', '七', '八', '九'};

    public static String toChinese(int number) {
        String result = "";
        if (number == 0) {
            return "零";
        }

        //将数字转化为数组
        char[] integers = String.valueOf(number).toCharArray();
        int size = integers.length;

        if (integers != null && integers.length > 0) {

            StringBuilder sb = new StringBuilder();
            // 循环取出每一位需要转换的值
            for (int i = 0; i < size; i++) {
                int num = Integer.valueOf("" + integers[i]);
                boolean isZero = (num == 0) ? true : false;        //取出的数字是否是0
                // The index is the place inside the four-digit group: 0 for ones, then 十, 百 and 千.
                String unit = UNITS[((size - 1) - i) % 4];
                if (isZero) {
                    // sb is never empty here, because the first digit of a non-zero positive
                    // number is never '0'.
                    if (DIGITS[0] == sb.charAt(sb.length() - 1)) {    //前一位数字也是“零”，那此时的零就不予理会
                        appendGroupUnit(sb, integers, i);
                        continue;
                    } else {
                        // 前一个数字不是“零”，此时需要拼接“零”
                        sb.append(DIGITS[num]);
                    }
                } else {
                    sb.append(DIGITS[num]);
                    // The unit within a group of four is appended to each digit; 万 and 亿 are
                    // appended once at the end of their group, so 120000 gives 一十二万.
                    sb.append(unit);
                }
                appendGroupUnit(sb, integers, i);
            }
            result = sb.toString();
            result = trimTrailingZeros(result);
            result = fixLeadingOne(result);
        }
        return result;
    }

    /**
     * pos counts digits from the right, and only pos 4, 8 and 12 close a group, giving 万, 亿 and
     * 万亿. The up to four digits ending at i belong to that group; if all are zero, no unit is
     * added. Trailing 零 is removed first, so for 100000 the text 一十零 becomes 一十万.
     */
    private static void appendGroupUnit(StringBuilder sb, char[] integers, int i) {
        int pos = (integers.length - 1) - i;
        if (pos == 0 || pos % 4 != 0) {
            return;
        }
        boolean nonZero = false;
        for (int j = Math.max(0, i - 3); j <= i; j++) {
            if (integers[j] != '0') {
                nonZero = true;
            }
        }
        if (!nonZero) {
            return;
        }
        while (sb.length() > 0 && sb.charAt(sb.length() - 1) == DIGITS[0]) {
            sb.setLength(sb.length() - 1);
        }
        sb.append(UNITS[pos]);
    }

    /*
     清楚尾部的零
     */
    private static String trimTrailingZeros(String number) {
        // Stops at length 1, so a lone character is never removed.
        while (number.length() != 1 && number.charAt(number.length() - 1) == DIGITS[0]) {
            number = number.substring(0, number.length() - 1);
        }
        return number;
    }

    /*
        去掉开头的一
     */
    private static String fixLeadingOne(String number) {
        // Only the leading pair changes: 15 gives 十五, but 110 keeps 一百一十.
        if (number.length() > 1) {
            String prefix = number.substring(0, 2);
            if (prefix.equals("一十")) {
                number = number.replaceFirst("一十", "十");
            }
        }
        return number;
    }
}
