package cn.calroto.fszx.util;

public class ChineseNumberUtil {
    static String[] UNITS = {"", "十", "百", "千", "万", "十万", "百万", "千万", "亿", "十亿", "百亿", "千亿", "万亿"};
    static char[] DIGITS = {'零', '一', '二', '三', '四', '五', '六', '七', '八', '九'};

    /**
     * Positive ints only. A negative number crashes when parsing '-'. Example: 1005 becomes 一千零五,
     * and 15 becomes 十五 after fixLeadingOne.
     */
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
                String unit = UNITS[(size - 1) - i];
                if (isZero) {
                    // i - 1 is always valid here, because the first digit of a non-zero positive
                    // number is never '0'.
                    if ('0' == integers[i - 1]) {    //前一位数字也是“零”，那此时的零就不予理会
                        continue;
                    } else {
                        // 前一个数字不是“零”，此时需要拼接“零”
                        sb.append(DIGITS[num]);
                    }
                } else {
                    sb.append(DIGITS[num]);
                    // The full place unit is appended to each digit, so 20000 gives 二万, but 120000
                    // gives 一十万二万 rather than the usual grouped form.
                    sb.append(unit);
                }
            }
            result = sb.toString();
            result = trimTrailingZeros(result);
            result = fixLeadingOne(result);
        }
        return result;
    }

    /*
     清楚尾部的零
     */
    private static String trimTrailingZeros(String number) {
        // Stops at length 1, so a lone character is never reduced to an empty string.
        while (number.length() != 1 && number.charAt(number.length() - 1) == DIGITS[0]) {
            number = number.substring(0, number.length() - 1);
        }
        return number;
    }

    /*
        去掉开头的一
     */
    private static String fixLeadingOne(String number) {
        // 一十 only shows up as the leading pair, for 10–19, which gives 十 through 十九.
        if (number.length() > 1) {
            String prefix = number.substring(0, 2);
            if (prefix.equals("一十")) {
                number = number.replaceFirst("一十", "十");
            }
        }
        return number;
    }
}
