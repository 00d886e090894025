/*
 * Decimal helpers that route doubles through BigDecimal values built from their string form.
 */
package cn.calroto.fszx.util;

import java.math.BigDecimal;

public class MathUtil {
    /**
     * Parses and truncates to one decimal place, so "3.79" gives 3.7 and "-3.79" gives -3.7. Null
     * or unparsable input prints the stack trace and returns 0.
     */
    public static double parseRounded(String num) {
        try {
            double rounded = MathUtil.round(Double.valueOf(num), 1);
            return rounded;
        } catch (Exception e) {
            e.printStackTrace();
            return 0d;
        }
    }

    public static double round(double value, int scale) {
        // Going through Double.toString avoids binary noise, and ROUND_DOWN truncates toward
        // zero, so 2.3 stays 2.3.
        BigDecimal b = new BigDecimal(Double.toString(value));
        return b.setScale(scale, BigDecimal.ROUND_DOWN).doubleValue();
    }

    /**
     * Subtracts in decimal, so 0.3 minus 0.1 gives 0.2 instead of the plain double result
     * 0.19999999999999998.
     */
    public static double subtract(double v1, double v2) {
        BigDecimal b1 = new BigDecimal(Double.toString(v1));
        BigDecimal b2 = new BigDecimal(Double.toString(v2));
        return b1.subtract(b2).doubleValue();
    }

}
