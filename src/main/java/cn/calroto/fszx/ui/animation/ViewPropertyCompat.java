/*
 * Each setter checks ViewTransformer.USE_LEGACY on every call. On older platforms it sends the
 * value to the ViewTransformer attached to the view; otherwise it calls the matching View method
 * through DirectSetters. Callers use one API on any platform. On the legacy path, repeated calls
 * on one view reuse one transformer while it remains the view's animation.
 */
package cn.calroto.fszx.ui.animation;

import android.annotation.TargetApi;
import android.os.Build;
import android.view.View;

/**
 * Sets view alpha, pivot and scale, falling back to {@link ViewTransformer}
 * before Honeycomb.
 */
public final class ViewPropertyCompat {

    public static void setAlpha(View view, float value) {
        if (ViewTransformer.USE_LEGACY) {
            ViewTransformer.attach(view).setAlpha(value);
        } else {
            DirectSetters.setAlpha(view, value);
        }
    }

    /**
     * On the legacy path, setting one pivot axis also stops the other axis from being centered, so
     * callers set both pivots together.
     */
    public static void setPivotX(View view, float value) {
        if (ViewTransformer.USE_LEGACY) {
            ViewTransformer.attach(view).setPivotX(value);
        } else {
            DirectSetters.setPivotX(view, value);
        }
    }

    public static void setPivotY(View view, float value) {
        if (ViewTransformer.USE_LEGACY) {
            ViewTransformer.attach(view).setPivotY(value);
        } else {
            DirectSetters.setPivotY(view, value);
        }
    }

    public static void setScaleX(View view, float value) {
        if (ViewTransformer.USE_LEGACY) {
            ViewTransformer.attach(view).setScaleX(value);
        } else {
            DirectSetters.setScaleX(view, value);
        }
    }

    public static void setScaleY(View view, float value) {
        if (ViewTransformer.USE_LEGACY) {
            ViewTransformer.attach(view).setScaleY(value);
        } else {
            DirectSetters.setScaleY(view, value);
        }
    }

    /**
     * Setters using the native view properties.
     */
    private static final class DirectSetters {

        /**
         * Kept in a nested class marked with TargetApi, so these Honeycomb View calls are reached
         * only when USE_LEGACY is false.
         */
        @TargetApi(Build.VERSION_CODES.HONEYCOMB)
        static void setAlpha(View view, float value) {
            view.setAlpha(value);
        }

        @TargetApi(Build.VERSION_CODES.HONEYCOMB)
        static void setPivotX(View view, float value) {
            view.setPivotX(value);
        }

        @TargetApi(Build.VERSION_CODES.HONEYCOMB)
        static void setPivotY(View view, float value) {
            view.setPivotY(value);
        }

        @TargetApi(Build.VERSION_CODES.HONEYCOMB)
        static void setScaleX(View view, float value) {
            view.setScaleX(value);
        }

        @TargetApi(Build.VERSION_CODES.HONEYCOMB)
        static void setScaleY(View view, float value) {
            view.setScaleY(value);
        }
    }
}
