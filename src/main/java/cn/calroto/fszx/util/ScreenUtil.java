/*
 * Moves a video view between full-screen landscape and a portrait layout. It sets window flags and
 * orientation, re-parents the view into the given container and gives it layout params of the
 * container's own class. showLandscape and showPortrait call the lower helpers in a fixed order:
 * window mode first, then re-parenting, then params. Sizes given in dp are converted using the
 * application context.
 */
package cn.calroto.fszx.util;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import cn.calroto.fszx.common.MyApplication;

public class ScreenUtil {
    /**
     * A view can have only one parent, and addView throws if it already has one, so the view is
     * detached first. A null view or parent makes this a no-op, and the current parent is assumed
     * to be a ViewGroup.
     */
    public static void addViewSafely(ViewGroup parent, View view) {
        if (view == null || parent==null) {
            return;
        }
        ViewParent currentParent = view.getParent();
        if (currentParent != null) {
            ((ViewGroup) currentParent).removeView(view);
        }
        parent.addView(view);
    }

    public static void addViewWithSize(ViewGroup parent, View view, int height, int width) {
        addViewSafely(parent, view);
        // After addView the view has layout params, either its own or defaults from the parent.
        // The argument order here is height then width; MATCH_PARENT is kept as it is, and any
        // other value is treated as dp.
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        if (height != ViewGroup.LayoutParams.MATCH_PARENT) {
            layoutParams.height = dpToPx(height);
        }
        if (width != ViewGroup.LayoutParams.MATCH_PARENT) {
            layoutParams.width = dpToPx(width);
        }
        view.setLayoutParams(layoutParams);
    }

    public static int dpToPx(int dpValue) {
        return DensityUtil.dp2px(MyApplication.getContext(), dpValue);
    }

    /**
     * Full screen also forces landscape; leaving it forces portrait and FORCE_NOT_FULLSCREEN. Each
     * branch clears the opposite flag first, so this method never leaves both flags set.
     */
    public static void setFullScreen(Activity activity, boolean isFullScreen) {
        if (isFullScreen) {
            activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
            activity.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        } else {
            activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            activity.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN, WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
    }

    public static void showLandscape(Activity activity, View videoView, ViewGroup container) {
        ScreenUtil.setFullScreen(activity, true);
        ScreenUtil.addViewSafely(container, videoView);
        ScreenUtil.setLayoutParamsFor(videoView, container,
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
    }

    public static void showPortrait(Activity activity, View videoView, ViewGroup container, int videoHeight, int videoWidth) {
        ScreenUtil.setFullScreen(activity, false);
        ScreenUtil.addViewWithSize(container, videoView, videoHeight, videoWidth);
        // setLayoutParamsFor then installs fresh params with width MATCH_PARENT and height
        // WRAP_CONTENT, replacing the dp sizes set by addViewWithSize.
        ScreenUtil.setLayoutParamsFor(videoView, container,
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
    }



    public enum ViewGroupType {
        LinearLayout,
        FrameLayout,
        RelativeLayout,
        ViewGroup
    }

    /**
     * Any other container type falls back to plain ViewGroup params.
     */
    private static ViewGroupType getGroupType(ViewGroup container) {
        if (container instanceof LinearLayout) {
            return ViewGroupType.LinearLayout;
        } else if (container instanceof RelativeLayout) {
            return ViewGroupType.RelativeLayout;
        } else if (container instanceof FrameLayout) {
            return ViewGroupType.FrameLayout;
        } else {
            return ViewGroupType.ViewGroup;
        }
    }

    /**
     * Builds params of the container's own LayoutParams class so the container can use them as
     * they are; the argument order here is width then height. In a LinearLayout the view also gets
     * weight 1, so it takes the leftover space.
     */
    public static void setLayoutParamsFor(View view, ViewGroup container, int width, int height) {
        ViewGroupType type = getGroupType(container);
        ViewGroup.LayoutParams lp;
        switch (type) {
            case FrameLayout:
                lp = new FrameLayout.LayoutParams(width, height);
                break;
            case LinearLayout:
                lp = new LinearLayout.LayoutParams(width, height);
                ((LinearLayout.LayoutParams) lp).weight = 1.0f;
                break;
            case RelativeLayout:
                lp = new RelativeLayout.LayoutParams(width, height);
                break;
            default:
                lp = new ViewGroup.LayoutParams(width, height);
        }
        view.setLayoutParams(lp);
    }
}
