/*
 * Every method ends in one of three CustomToast.INSTANCE calls, so names such as showError or
 * showSuccess change nothing about the toast that is shown.
 */
package cn.calroto.fszx.util;

import android.content.Context;
import android.widget.Toast;

import cn.calroto.fszx.QA.util.CustomToast;

/**
 * 提示统一交给CustomToast，新提示替换正在显示的那条
 */
public class ToastUtil {

    public static void show(String msg) {
        CustomToast.INSTANCE.showToast(msg);
    }

    public static void show(Context context, String msg) {
        // The Context overload always asks for a short toast; the overloads that take only a
        // message leave the duration to CustomToast.
        CustomToast.INSTANCE.showToast(context, msg, Toast.LENGTH_SHORT);
    }

    public static void show(String msg, int duration) {
        CustomToast.INSTANCE.showToast(msg, duration);
    }

    public static void showToast(String msg) { show(msg); }

    public static void showToast(Context context, String msg) { show(context, msg); }

    public static void showMessage(String msg) { show(msg); }

    public static void showWarning(String msg) { show(msg); }

    public static void showError(String msg) { show(msg); }

    public static void showSuccess(String msg) { show(msg); }

    public static void showText(String msg) { show(msg); }

    public static void showTip(String msg) { show(msg); }

    public static void showShort(String msg) { show(msg); }

    public static void showShortToast(String msg) { show(msg); }

    /**
     * The two Long variants are the only ones that pass Toast.LENGTH_LONG.
     */
    public static void showLong(String msg) { show(msg, Toast.LENGTH_LONG); }

    public static void showToastLong(String msg) { show(msg, Toast.LENGTH_LONG); }
}
