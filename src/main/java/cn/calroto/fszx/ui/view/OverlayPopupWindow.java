/*
 * Popup window that greys out everything behind it. Each showAtLocation or showAsDropDown call
 * first adds a full-screen, translucent black view as a separate panel window on the anchor's
 * window token, and then shows the popup as a sub-panel above it. Dismiss removes that dim view
 * before it closes the popup. The overlayView field is the only state that links a show to its
 * dismiss. A Back key that reaches the dim view removes only the dim view.
 */
package cn.calroto.fszx.ui.view;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.graphics.PixelFormat;
import android.os.Build;
import android.os.IBinder;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.PopupWindow;

import cn.calroto.fszx.R;

/**
 * 背景置灰的popupwindow
 */
public class OverlayPopupWindow extends PopupWindow {

    private Context context;
    private WindowManager windowManager;
    private View overlayView;

    /**
     * The popup fills the screen width and takes its height from its content. Outside touches and
     * focus are enabled, a transparent background drawable is set, and the popup slides in with
     * the bottom-push style.
     */
    public OverlayPopupWindow(Context context, View contentView) {
        super(context);
        this.context = context;
        windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);

        setOverlayWindowType();
        setContentView(contentView);
        setWidth(WindowManager.LayoutParams.MATCH_PARENT);
        setHeight(WindowManager.LayoutParams.WRAP_CONTENT);

        setOutsideTouchable(true);
        setFocusable(true);
        setBackgroundDrawable(context.getResources().getDrawable(android.R.color.transparent));
        setAnimationStyle(R.style.Animations_BottomPush);
    }

    /**
     * Same setup as the other constructor, except that isWRAP set to true makes the width wrap the
     * content instead of filling the screen.
     */
    public OverlayPopupWindow(Context context, View contentView,boolean isWRAP){
        super(context);
        this.context = context;
        windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);

        setOverlayWindowType();
        setContentView(contentView);

        if(isWRAP){
            setWidth(WindowManager.LayoutParams.WRAP_CONTENT);
        }else {
            setWidth(WindowManager.LayoutParams.MATCH_PARENT);
        }

        setHeight(WindowManager.LayoutParams.WRAP_CONTENT);

        setOutsideTouchable(true);
        setFocusable(true);
        setBackgroundDrawable(context.getResources().getDrawable(android.R.color.transparent));
        setAnimationStyle(R.style.Animations_BottomPush);
    }

    /**
     * setWindowLayoutType exists from API 23. The sub-panel type layers the popup above the
     * panel-type dim view that shares its token.
     */
    @TargetApi(Build.VERSION_CODES.M)
    private void setOverlayWindowType() {
        setWindowLayoutType(WindowManager.LayoutParams.TYPE_APPLICATION_SUB_PANEL);
    }

    @Override
    public void showAtLocation(View parent, int gravity, int x, int y) {
        // The dim view is added first so it sits under the popup. The parent must already be
        // attached, because its window token becomes the overlay's parent token.
        addOverlay(parent.getWindowToken());
        super.showAtLocation(parent, gravity, x, y);
    }

    @Override
    public void showAsDropDown(View anchor, int xoff, int yoff) {
        addOverlay(anchor.getWindowToken());
        super.showAsDropDown(anchor, xoff, yoff);
    }

    @Override
    public void dismiss() {
        // Calling removeOverlay first is harmless even after Back has already removed the view,
        // because it skips a null overlayView.
        removeOverlay();
        super.dismiss();
    }

    public void showAtBottom(Activity act) {
        // Anchoring on the activity's decor view gives the overlay that activity's window token.
        // The popup is placed at the bottom, centred, with no offset.
        showAtLocation(act.getWindow().getDecorView(), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }

    private void addOverlay(IBinder windowToken) {
        WindowManager.LayoutParams p = new WindowManager.LayoutParams();
        p.width = WindowManager.LayoutParams.MATCH_PARENT;
        p.height = WindowManager.LayoutParams.MATCH_PARENT;
        p.format = PixelFormat.TRANSLUCENT;
        p.type = WindowManager.LayoutParams.TYPE_APPLICATION_PANEL;
        p.token = windowToken;
        // The system toast animation is reused for the dim layer's appearance and removal.
        p.windowAnimations = android.R.style.Animation_Toast;

        overlayView = new View(context);
        // This is an ARGB colour with alpha 0x7f, roughly half-transparent black, which produces
        // the greyed background.
        overlayView.setBackgroundColor(0x7f000000);
        overlayView.setFitsSystemWindows(false);
        overlayView.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    removeOverlay();
                    return true;
                }
                return false;
            }
        });
        windowManager.addView(overlayView, p);
    }

    private void removeOverlay() {
        if (overlayView != null) {
            // removeViewImmediate takes the view out synchronously. Nulling the field makes
            // repeated calls do nothing.
            windowManager.removeViewImmediate(overlayView);
            overlayView = null;
        }
    }
}
