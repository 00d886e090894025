/*
 * Sets the status bar's appearance per Android version and sizes placeholder views to the bar's
 * height. The height comes from the platform's dimension resource. Every sizing method funnels
 * into setStatusBarView, so setStatusBarPadding and applyPadding change a view's height, not its
 * padding.
 */
package cn.calroto.fszx.util;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

public class StatusBarUtil {

    /**
     * 状态栏透明，内容延伸到状态栏下
     */
    public static void setTranslucent(Activity activity) {
        Window window = activity.getWindow();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // From Lollipop on, the translucent flag is cleared so the window paints the bar
            // itself, and the layout flags let content draw beneath a fully transparent bar.
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            window.setStatusBarColor(Color.TRANSPARENT);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // KitKat cannot set a bar colour, so the system's translucent bar is used instead;
            // earlier versions are left unchanged.
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
    }

    /**
     * colorRes is a color resource id resolved through ContextCompat; below Lollipop the call does
     * nothing.
     */
    public static void setStatusBarColor(Activity activity, int colorRes) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            activity.getWindow().setStatusBarColor(ContextCompat.getColor(activity, colorRes));
        }
    }

    public static void setColor(Activity activity, int colorRes) {
        setStatusBarColor(activity, colorRes);
    }

    public static int getStatusBarHeight(Context context) {
        // getIdentifier returns 0 when the platform has no such dimension, and the height then
        // falls back to 0.
        int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return resourceId > 0 ? context.getResources().getDimensionPixelSize(resourceId) : 0;
    }

    /**
     * 把占位的状态栏View设为状态栏的高度
     */
    public static void setStatusBarView(Context context, View statusBar) {
        if (statusBar == null) {
            return;
        }
        // The view must already carry layout params, because their height field is overwritten in
        // place.
        ViewGroup.LayoutParams params = statusBar.getLayoutParams();
        params.height = getStatusBarHeight(context);
        statusBar.setLayoutParams(params);
    }

    public static void setStatusBarHeight(Context context, View statusBar) {
        setStatusBarView(context, statusBar);
    }

    public static void setStatusBarPadding(Context context, View statusBar) {
        setStatusBarView(context, statusBar);
    }

    public static void applyPadding(Context context, View statusBar) {
        setStatusBarView(context, statusBar);
    }

    public static void fitStatusBarView(Context context, View statusBar) {
        setStatusBarView(context, statusBar);
    }
}
