/*
 * All the setup methods here reduce to StatusBarUtil.setTranslucent, and fitToolbar then makes
 * room above a toolbar for the transparent bar.
 */
package cn.calroto.fszx.util;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

/**
 * 透明状态栏下让标题栏让出状态栏的高度
 */
public class StatusBarUtil2 {

    public static void init(Activity activity) {
        setTransparent(activity);
    }

    public static void setTransparent(Activity activity) {
        StatusBarUtil.setTranslucent(activity);
    }

    public static void setTranslucent(Activity activity) {
        StatusBarUtil.setTranslucent(activity);
    }

    /**
     * 标题栏加高并加上状态栏高度的顶部内边距
     */
    public static void fitToolbar(Activity activity, View toolbar) {
        if (toolbar == null) {
            return;
        }
        int statusBarHeight = StatusBarUtil.getStatusBarHeight(activity);
        ViewGroup.LayoutParams params = toolbar.getLayoutParams();
        // Only a fixed height grows, because MATCH_PARENT and WRAP_CONTENT are negative. A 56px
        // toolbar under a 24px bar becomes 80px tall with 24px more top padding, and each further
        // call adds the bar's height again.
        if (params != null && params.height > 0) {
            params.height += statusBarHeight;
            toolbar.setLayoutParams(params);
        }
        toolbar.setPadding(toolbar.getPaddingLeft(), toolbar.getPaddingTop() + statusBarHeight,
                toolbar.getPaddingRight(), toolbar.getPaddingBottom());
    }
}
