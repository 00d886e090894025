/*
 * String checks and lenient number conversion for display; most public methods are aliases. The
 * toInt family never throws and falls back to 0. The format family rounds through formatNumber,
 * and formatPrice(text, price) swaps in text when the result is 0.
 */
package cn.calroto.fszx.util;

import android.text.TextUtils;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.regex.Pattern;

public class StringUtils {

    /**
     * Matches one character in the common CJK ideograph block, U+4E00 to U+9FA5.
     */
    private static final Pattern CHINESE = Pattern.compile("[\u4e00-\u9fa5]");

    public static boolean isEmpty(CharSequence str) {
        return TextUtils.isEmpty(str);
    }

    public static boolean isNotEmpty(CharSequence str) {
        return !TextUtils.isEmpty(str);
    }

    public static boolean isAllEmpty(String... strs) {
        // Null entries count as empty, and a call with no arguments returns true.
        for (String str : strs) {
            if (isNotEmpty(str)) {
                return false;
            }
        }
        return true;
    }

    public static String toNullIfEmpty(String str) {
        return isEmpty(str) ? null : str;
    }

    public static boolean hasNoChinese(String str) {
        // A null string counts as having no Chinese, and a single matching character anywhere is
        // enough to return false.
        return str == null || !CHINESE.matcher(str).find();
    }

    public static boolean isNoChinese(String str) {
        return hasNoChinese(str);
    }

    /**
     * 转为整数，为空或不是数字时返回0
     */
    public static int toInt(Object value) {
        if (value == null) {
            return 0;
        }
        try {
            // Surrounding spaces are trimmed first. Decimals such as 3.5, and values beyond int
            // range, fail to parse and give 0.
            return Integer.parseInt(value.toString().trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    public static int parseInt(Object value) {
        return toInt(value);
    }

    public static int parseId(Object value) {
        return toInt(value);
    }

    /**
     * 数字最多保留两位小数并去掉末尾的0，如 "12.50" 为 "12.5"，"3.00" 为 "3"；不是数字时原样返回
     */
    public static String formatNumber(Object value) {
        if (value == null) {
            return "0";
        }
        try {
            // Rounds half up to two places, so 12.345 gives 12.35 and 12.50 gives 12.5. After
            // trailing zeros are stripped, toPlainString keeps 100 from printing as 1E+2.
            return new BigDecimal(value.toString().trim()).setScale(2, RoundingMode.HALF_UP)
                    .stripTrailingZeros().toPlainString();
        } catch (NumberFormatException e) {
            return value.toString();
        }
    }

    /**
     * 价格为0时显示text，否则显示价格
     */
    public static String formatPrice(String text, Object price) {
        String number = formatNumber(price);
        // A null price also formats to 0 and so shows text, while a non-numeric price is shown as
        // it is.
        return "0".equals(number) ? text : number;
    }

    public static String formatPriceWithText(String text, Object price) {
        return formatPrice(text, price);
    }

    public static String formatPrice(Object price) {
        return formatNumber(price);
    }

    public static String formatAmount(Object value) {
        return formatNumber(value);
    }

    public static String formatMoney(Object value) {
        return formatNumber(value);
    }

    public static String formatDecimal(Object value) {
        return formatNumber(value);
    }

    public static String formatPriceDisplay(Object value) {
        return formatNumber(value);
    }

    public static String formatPriceText(Object value) {
        return formatNumber(value);
    }

    public static String formatPriceNumber(Object value) {
        return formatNumber(value);
    }

    public static String formatOriginalPrice(Object value) {
        return formatNumber(value);
    }
}
