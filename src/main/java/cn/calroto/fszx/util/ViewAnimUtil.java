/*
 * Fades views in and out and slides them sideways, all with one shared accelerate-decelerate
 * interpolator. Most show and hide names are aliases of fadeIn and fadeOut. The listener overloads
 * slide the view instead, so animateClick slides a view back in and animate slides it half out.
 */
package cn.calroto.fszx.util;

import android.support.v4.view.ViewCompat;
import android.support.v4.view.ViewPropertyAnimatorListener;
import android.support.v4.view.ViewPropertyAnimatorListenerAdapter;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Interpolator;

public class ViewAnimUtil {

    public static final Interpolator interpolator = new AccelerateDecelerateInterpolator();

    /**
     * 渐显：先设为可见，透明度从0到1
     */
    public static void fadeIn(final View view, long duration) {
        if (view == null) return;
        // Alpha is set to zero before the view becomes visible, so it never flashes at full
        // opacity.
        view.setAlpha(0f);
        view.setVisibility(View.VISIBLE);
        // ViewCompat reuses one animator per view, so clearing the listener keeps a fadeOut
        // listener left on that animator from hiding the view when this fade ends.
        ViewCompat.animate(view).alpha(1f).setDuration(duration).setInterpolator(interpolator).setListener(null).start();
    }

    /**
     * 渐隐：透明度到0后设为GONE并恢复透明度
     */
    public static void fadeOut(final View view, long duration) {
        if (view == null) return;
        ViewCompat.animate(view).alpha(0f).setDuration(duration).setInterpolator(interpolator)
                .setListener(new ViewPropertyAnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(View v) {
                        v.setVisibility(View.GONE);
                        // Alpha is restored so that a later plain setVisibility(VISIBLE) shows the
                        // view fully opaque.
                        v.setAlpha(1f);
                    }
                }).start();
    }

    public static void hide(View view, long duration) {
        fadeOut(view, duration);
    }

    public static void hideWithDelay(View view, long duration) {
        fadeOut(view, duration);
    }

    public static void hideView(View view, long duration) {
        fadeOut(view, duration);
    }

    public static void hideWithAnim(View view, long duration) {
        fadeOut(view, duration);
    }

    public static void showView(View view, long duration) {
        fadeIn(view, duration);
    }

    public static void showWithAnim(View view, long duration) {
        fadeIn(view, duration);
    }

    public static void showWithAnimation(View view, long duration) {
        fadeIn(view, duration);
    }

    /**
     * 可见后在500ms内平移回原位
     */
    public static void showWithAnimation(View view, ViewPropertyAnimatorListener listener) {
        // The view must be non-null; it slides back from whatever translationX hideWithAnimation
        // left it at.
        view.setVisibility(View.VISIBLE);
        ViewCompat.animate(view).translationX(0).setDuration(500).setInterpolator(interpolator).setListener(listener).start();
    }

    /**
     * 在500ms内向右平移自身宽度的一半，露出一半在屏幕边缘
     */
    public static void hideWithAnimation(View view, ViewPropertyAnimatorListener listener) {
        // A 200px-wide view moves 100px to the right; before layout the width is 0, and nothing
        // moves.
        ViewCompat.animate(view).translationX(view.getWidth() / 2f).setDuration(500).setInterpolator(interpolator).setListener(listener).start();
    }

    public static void animateClick(View view, ViewPropertyAnimatorListener listener) {
        showWithAnimation(view, listener);
    }

    public static void animate(View view, ViewPropertyAnimatorListener listener) {
        hideWithAnimation(view, listener);
    }
}
