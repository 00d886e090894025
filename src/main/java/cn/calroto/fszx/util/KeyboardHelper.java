/*
 * Watches the decor view's global layouts and reports soft-keyboard transitions to a listener. On
 * each layout it compares the window's visible frame with the root view's height, and a gap of
 * more than a quarter of that height counts as the keyboard being up. The listener hears only
 * changes of state, never the same state twice in a row.
 */
package cn.calroto.fszx.util;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

public class KeyboardHelper {

    public interface KeyboardListener {
        void onKeyboardShown(int height);

        void onKeyboardHidden(int height);
    }

    /**
     * 根据可见区域的变化判断软键盘的弹出与收起
     */
    public static void setKeyboardListener(Activity activity, final KeyboardListener listener) {
        final View decorView = activity.getWindow().getDecorView();
        decorView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            // Starts false, so layouts with the keyboard down produce no callback until it has
            // first been shown.
            private boolean shown;

            @Override
            public void onGlobalLayout() {
                Rect rect = new Rect();
                decorView.getWindowVisibleDisplayFrame(rect);
                // Pixels hidden below the visible frame. With a 1920px root and a visible bottom
                // of 1100, height is 820, which is above 1920/4 = 480, so the keyboard counts as
                // shown.
                int height = decorView.getRootView().getHeight() - rect.bottom;
                boolean visible = height > decorView.getRootView().getHeight() / 4;
                // Global layouts fire many times while the state stays the same, so repeats are
                // dropped here.
                if (visible == shown) {
                    return;
                }
                shown = visible;
                if (visible) {
                    listener.onKeyboardShown(height);
                } else {
                    listener.onKeyboardHidden(height);
                }
            }
        });
    }
}
