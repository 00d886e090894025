/*
 * Layout that plays a floating heart animation at the point where the user double-taps.
 * onTouchEvent records each touch position and runs its own double-tap check on press timings. A
 * detected double tap, or a direct showHeart call, notifies the optional HeartShowListener and
 * adds a heart ImageView at the last touch point. The heart is then animated and removed when the
 * animation ends.
 */
package cn.calroto.fszx.ui.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.TimeInterpolator;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import cn.calroto.fszx.R;

import java.util.Random;

public class YALikeAnimationView extends RelativeLayout {

    /**
     * Possible tilts for a new heart, in degrees.
     */
    float [] rotationAngles = new float[]{-30f,-20f,0f,20f,30f};

    private Context context;
    GestureDetector gestureDetector;
    HeartShowListener heartListener;

    public YALikeAnimationView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initGesture(context);
    }

    private void initGesture(Context context) {
        this.context = context;
        //为下面的点赞动画提供双击操作
        gestureDetector = new GestureDetector(this.context, new GestureDetector.SimpleOnGestureListener() {

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                showHeart();
                return true;
            }
        });
    }

    long lastTapTime = 0;
    /**
     * Last touch coordinates in this view's space. showHeart places the heart from them, so a call
     * before any touch uses 0, 0.
     */
    private float touchX;
    private float touchY;

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        touchX = event.getX();
        touchY = event.getY();
        // A detected double tap consumes the event. Otherwise the normal layout handling
        // continues.
        if (checkDoubleTap(event)) {
            return true;
        }
        return super.onTouchEvent(event);
    }

    //手动检测双击，以便使用点击的坐标
    private boolean checkDoubleTap(MotionEvent event){
        // Only ACTION_DOWN gets a timestamp. Other actions use 0, which makes the duration
        // negative, so moves and releases never count as taps.
        long tapTime = event.getAction() == MotionEvent.ACTION_DOWN
                ? System.currentTimeMillis() : 0;

        long duration = tapTime - lastTapTime;

        // 两次按下间隔在200ms内视为双击
        if (duration > 0 && duration < 200) {
            showHeart();
            return true;
        } else if (event.getAction() == MotionEvent.ACTION_DOWN) {
            lastTapTime = tapTime;
        }

        return false;
    }


    public void showHeart() {
        if (heartListener != null) {
            heartListener.onHeartShow();
        }

        ImageView iv = new ImageView(getContext());
        // The heart is 300 by 300 pixels. The margins centre it horizontally on the touch and put
        // its bottom edge at the touch point, so a touch at (500, 800) gives margins of 350 and
        // 500.
        LayoutParams params = new LayoutParams(300, 300);
        // 动画开始的位置
        params.leftMargin = (int) touchX - 150;
        params.topMargin = (int) touchY - 300;
        Drawable img = getResources().getDrawable(R.drawable.ic_like_heart);
        iv.setImageDrawable(img);
        iv.setLayoutParams(params);
        addView(iv);
        AnimatorSet set = new AnimatorSet();
        // Timeline: from 0 to 100 ms the heart pops in from scale 2 to 0.9 while fading in, with
        // an instant random tilt. From 150 to 200 ms it settles to scale 1. From 400 ms it rises
        // 600 pixels over 800 ms, fades out over 300 ms and grows to scale 3 over 700 ms, so the
        // set ends at 1200 ms.
        set.play(createPropertyAnimator(iv, "scaleX", 2, 0.9f, 100, 0))
                .with(createPropertyAnimator(iv, "scaleY", 2, 0.9f, 100, 0))
                .with(createRotationAnimator(iv, 0, 0,
                        rotationAngles[new Random().nextInt(4)]))
                .with(createAlphaAnimator(iv, 0, 1, 100, 0))
                .with(createPropertyAnimator(iv, "scaleX", 0.9f, 1,50,150))
                .with(createPropertyAnimator(iv, "scaleY", 0.9f, 1,50,150))
                .with(createTranslationYAnimator(iv, 0, -600, 800, 400))
                .with(createAlphaAnimator(iv, 1, 0, 300, 400))
                .with(createPropertyAnimator(iv, "scaleX", 1f, 3,700,400))
                .with(createPropertyAnimator(iv, "scaleY", 1f, 3,700,400));
        set.start();
        // The listener is added after start, but the set runs asynchronously, so the end callback
        // still arrives and removes the heart. removeViewInLayout removes it without requesting a
        // new layout pass.
        set.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                removeViewInLayout(iv);
            }
        });
    }

    /**
     * 基础animator
     *
     * @param view
     * @param property // 变换的属性
     * @param from     // 起始值
     * @param to       // 结束值
     * @param duration // 时长
     * @param delay    // 延时
     */
    public static ObjectAnimator createPropertyAnimator(View view, String property, float from, float to, long duration, long delay) {
        // Linear timing: the property moves evenly from "from" to "to" once the start delay has
        // passed.
        Interpolator linearInterpolator = new LinearInterpolator();
        ObjectAnimator anim = ObjectAnimator.ofFloat(view, property, from, to);
        anim.setInterpolator(linearInterpolator);
        anim.setStartDelay(delay);
        anim.setDuration(duration);
        return anim;
    }

    /**
     * 平移
     */
    public static ObjectAnimator createTranslationYAnimator(View view, float from, float to, long duration, long delay) {
        Interpolator linearInterpolator = new LinearInterpolator();
        ObjectAnimator anim = ObjectAnimator.ofFloat(view, "translationY", from, to);
        anim.setInterpolator(linearInterpolator);
        anim.setStartDelay(delay);
        anim.setDuration(duration);
        return anim;
    }

    /**
     * 透明度
     */
    public static ObjectAnimator createAlphaAnimator(View view, float from, float to, long duration, long delay) {
        Interpolator linearInterpolator = new LinearInterpolator();
        ObjectAnimator anim = ObjectAnimator.ofFloat(view, "alpha", from, to);
        anim.setInterpolator(linearInterpolator);
        anim.setStartDelay(delay);
        anim.setDuration(duration);
        return anim;
    }

    /**
     * 旋转
     */
    public static ObjectAnimator createRotationAnimator(View view, long duration, long delay, float... values) {
        // With a single value, the animator runs from the view's current rotation to that value,
        // and a duration of 0 applies it at once. The anonymous interpolator returns its input,
        // which makes it linear.
        ObjectAnimator anim = ObjectAnimator.ofFloat(view, "rotation", values);
        anim.setDuration(duration);
        anim.setStartDelay(delay);
        anim.setInterpolator(new TimeInterpolator() {
            @Override
            public float getInterpolation(float input) {
                return input;
            }
        });
        return anim;
    }

    public interface HeartShowListener {
        void onHeartShow();
    }

    /**
     * The listener is optional; showHeart checks for null before calling it.
     */
    public void setOnHeartShow(HeartShowListener listener) {
        this.heartListener = listener;
    }
}
