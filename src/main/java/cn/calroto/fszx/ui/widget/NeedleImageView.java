/*
 * Swings an image between a lifted angle of -25 degrees and 0 degrees, turning about its top
 * centre. putOnDisc and liftFromDisc set the onDisc flag at once and then start a 300 ms rotation,
 * so isOnDisc can already report the new state while isRunning still reports the swing as under
 * way.
 */
package cn.calroto.fszx.ui.widget;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;

/**
 * 播放页的唱针：播放时落到唱片上，暂停时抬起
 */
public class NeedleImageView extends AppCompatImageView {

    private static final float LIFTED_ROTATION = -25f;
    private static final long DURATION = 300;

    private boolean onDisc;
    private ObjectAnimator animator;

    public NeedleImageView(Context context) {
        this(context, null);
    }

    public NeedleImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NeedleImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Starts lifted, so the first putOnDisc call visibly swings the needle down onto the disc.
        setRotation(LIFTED_ROTATION);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // 以顶部中点为轴转动
        setPivotX(w / 2f);
        setPivotY(0);
    }

    public boolean isOnDisc() {
        return onDisc;
    }

    public boolean isRunning() {
        return animator != null && animator.isRunning();
    }

    public void putOnDisc() {
        onDisc = true;
        rotateTo(0f);
    }

    public void liftFromDisc() {
        onDisc = false;
        rotateTo(LIFTED_ROTATION);
    }

    private void rotateTo(float rotation) {
        if (animator != null) {
            animator.cancel();
        }
        // The earlier animator is cancelled first so two animators never drive the rotation at
        // once, and starting from getRotation rather than a fixed angle lets a reversed call
        // mid-swing continue from wherever the needle stopped.
        animator = ObjectAnimator.ofFloat(this, "rotation", getRotation(), rotation);
        animator.setDuration(DURATION);
        animator.start();
    }
}
