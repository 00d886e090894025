/*
 * Spins a circular image one full turn every 20 seconds at constant speed, repeating forever, with
 * pause and resume that keep the current angle. One animator is created lazily on the first
 * startRotate, reused by later calls, and cancelled when the view leaves the window.
 */
package cn.calroto.fszx.ui.widget;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.animation.LinearInterpolator;

/**
 * 播放页旋转的唱片封面
 */
public class RotateImageView extends CircleImageView {

    private ObjectAnimator rotateAnimator;

    public RotateImageView(Context context) {
        this(context, null);
    }

    public RotateImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RotateImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * 开始旋转，暂停过则从暂停处继续
     */
    public void startRotate() {
        if (rotateAnimator == null) {
            // First call only: a 0 to 360 degree loop, where linear interpolation keeps every turn
            // at a steady speed so the repeats join without a slowdown.
            rotateAnimator = ObjectAnimator.ofFloat(this, "rotation", 0f, 360f);
            rotateAnimator.setDuration(20000);
            rotateAnimator.setInterpolator(new LinearInterpolator());
            rotateAnimator.setRepeatCount(ValueAnimator.INFINITE);
            rotateAnimator.start();
        } else if (rotateAnimator.isPaused()) {
            rotateAnimator.resume();
        } else if (!rotateAnimator.isStarted()) {
            // Reached when the animator was cancelled on detach: a stopped animator restarts from
            // 0 degrees, while one that is already running is left alone.
            rotateAnimator.start();
        }
    }

    public void pauseRotate() {
        if (rotateAnimator != null && rotateAnimator.isRunning()) {
            rotateAnimator.pause();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Cancelling on detach keeps the infinite animation from running on a view that is no
        // longer shown.
        if (rotateAnimator != null) {
            rotateAnimator.cancel();
        }
        super.onDetachedFromWindow();
    }
}
