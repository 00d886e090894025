package cn.calroto.fszx.common;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Rect;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import java.time.Duration;

/**
 * Taps as a finger does: at the middle of the view's place in its window, through the window's
 * touch dispatch. A view that is 0 px high or off the screen can't be tapped, unlike performClick.
 */
public final class Finger {

    /**
     * This class holds static helpers only.
     */
    private Finger() {
    }

    /** Puts a row or card that no list shows yet into the host's window and lays it out. */
    public static void show(Activity host, View view) {
        host.setContentView(view);
        // The 100 ms lets the new view be measured and laid out before anything taps it.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    /** Comes a moment after the last step, as a finger does: what the screen settles in that time shows. */
    public static void tap(View view) {
        press(view, 50);
    }

    /** Holds the finger on the view past the long-press time. */
    public static void longPress(View view) {
        press(view, ViewConfiguration.getLongPressTimeout() + 100);
    }

    private static void press(View view, long holdMillis) {
        // Let earlier steps settle for 300 ms before finding the view, so posts and animations
        // they started have run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        Rect onScreen = new Rect();
        // A view 0 px high, off screen or not shown fails here instead of being clicked.
        assertTrue(view + " has no place on the screen to press",
                view.isShown() && view.getGlobalVisibleRect(onScreen) && !onScreen.isEmpty());
        // the visible rect is in the window's own coordinates, as the window's touches are
        float x = onScreen.exactCenterX();
        float y = onScreen.exactCenterY();
        long down = SystemClock.uptimeMillis();
        View root = view.getRootView();
        // Dispatching at the root lets hit-testing and parent interception work as they do for a
        // real touch.
        root.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0));
        // A tap holds for 50 ms. A long press holds for the long-press timeout plus 100 ms, so the
        // long press fires before the finger lifts.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(holdMillis));
        // The up event keeps the down event's downTime, so both belong to one gesture.
        root.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, x, y, 0));
        // The click that View posts on ACTION_UP runs here, before the caller asserts.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
