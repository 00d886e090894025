/*
 * Converts dp and sp to pixels and reads the screen width from the system-wide display metrics;
 * the extra methods are aliases.
 */
package cn.calroto.fszx.util;

import android.content.res.Resources;

/**
 * 不需要Context的尺寸换算，使用系统的显示参数
 */
public class DensityUtil2 {

    public static int dpToPx(float dpValue) {
        return (int) (dpValue * Resources.getSystem().getDisplayMetrics().density + 0.5f);
    }

    public static int dp2px(float dpValue) {
        return dpToPx(dpValue);
    }

    public static int dip2px(float dpValue) {
        return dpToPx(dpValue);
    }

    public static int spToPx(float spValue) {
        // scaledDensity includes the user's font scale, so 14 sp at density 3.0 with font scale
        // 1.15 gives 14 × 3.45 + 0.5 = 48.8, cast to 48.
        return (int) (spValue * Resources.getSystem().getDisplayMetrics().scaledDensity + 0.5f);
    }

    public static int getScreenWidth() {
        return Resources.getSystem().getDisplayMetrics().widthPixels;
    }

    public static int screenWidth() {
        return getScreenWidth();
    }
}
