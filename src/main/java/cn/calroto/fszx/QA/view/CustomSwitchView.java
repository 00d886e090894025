/*
 * Draws a pill-shaped on/off switch. An off track is painted first and an on track is laid over
 * it, with its alpha rising from 0 at the left end to 255 at the right as the thumb moves.
 * Measurement stores the size, onSizeChanged builds the track paths from it, and the first onDraw
 * derives the thumb radius and travel range. A tap toggles the state, a drag past half of the
 * travel sets it, and while not dragging onDraw moves the thumb a step per frame toward the
 * checked or unchecked end. The listener is told only when the state differs from the last one
 * reported.
 */
package cn.calroto.fszx.QA.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import cn.calroto.fszx.R;

/**
 * 自定义开关样式
 */
public class CustomSwitchView extends View {
    int thumbColor = 0xFFFFFFFF;
    int offColor = 0xFFCCCCCC;
    int onColor = 0xFF4FD464;
    private Path trackPath = new Path();
    private Path onTrackPath = new Path();
    private Paint offTrackPaint;
    private Paint thumbPaint;
    private Paint onTrackPaint;
    /**
     * 开关监听器
     */
    private OnStateChangeListener stateChangeListener;
    /**
     * 开关拇指的X坐标
     */
    private float thumbX;
    /**
     * 视图宽度和高度
     */
    private int viewWidth, viewHeight;
    /**
     * 拇指X坐标的最大值和最小值
     */
    private float maxThumbX, minThumbX;
    /**
     * 标志着是否处于拖动状态
     */
    private boolean dragging;
    /**
     * 上次通知监听器时的选中状态
     */
    private boolean lastChecked;
    /**
     * 点击时间
     */
    private long downTime = 0;
    /**
     * 开关是否被选择。
     */
    private boolean checked;
    /**
     * Zero until the first onDraw, which uses it as the sign that the thumb geometry still has to
     * be computed.
     */
    private int thumbRadius;

    public CustomSwitchView(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (attrs != null) {
            TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.CustomSwitchView);
            // Indices follow the attribute order of the CustomSwitchView styleable: 0 off colour,
            // 1 on colour, 2 thumb colour, 3 initial checked state.
            checked = typedArray.getBoolean(3, false);
            thumbColor = typedArray.getColor(2, 0xFFFFFFFF);
            offColor = typedArray.getColor(0, 0xFFCCCCCC);
            onColor = typedArray.getColor(1, 0xFF4FD464);
            typedArray.recycle();
        }
        lastChecked = checked;
        initPaints();
    }

    private void initPaints() {
        //关闭状态的轨迹画笔
        offTrackPaint = new Paint();
        offTrackPaint.setAntiAlias(true);
        offTrackPaint.setStyle(Paint.Style.FILL);
        offTrackPaint.setColor(offColor);

        //大拇指的画笔
        thumbPaint = new Paint();
        thumbPaint.setAntiAlias(true);
        thumbPaint.setStyle(Paint.Style.FILL);
        thumbPaint.setColor(thumbColor);

        //启用轨迹绘图
        onTrackPaint = new Paint();
        onTrackPaint.setAntiAlias(true);
        onTrackPaint.setStyle(Paint.Style.FILL);
        onTrackPaint.setColor(onColor);

        // The thumb's shadow layer is drawn with software rendering on this view.
        setLayerType(View.LAYER_TYPE_SOFTWARE, thumbPaint);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        // Relies on viewWidth and viewHeight, which onMeasure has already stored.
        trackPath = buildTrackPath();
        onTrackPath = buildOnTrackPath();
        // Integer division: a 60 px tall view gets a shadow radius of 2.
        thumbPaint.setShadowLayer(viewHeight / 30, 0, 0, 0x33000000);
        super.onSizeChanged(w, h, oldw, oldh);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawPath(trackPath, offTrackPaint);

        if (thumbRadius == 0) {
            // E.g. height 60 and width 100: padding 4, radius 26, minThumbX 30, maxThumbX 70,
            // leaving room for the shadow at both ends.
            int shadowPadding = viewHeight / 15;
            thumbRadius = viewHeight / 2 - shadowPadding;
            maxThumbX = viewWidth - thumbRadius - shadowPadding;
            minThumbX = thumbRadius + shadowPadding;
        }

        //如果拇指位置发生了超出边界的范围，那么就控制在控制范围之内
        thumbX = thumbX < minThumbX ? minThumbX : thumbX > maxThumbX ? maxThumbX : thumbX;

        //为当前x值更改启用跟踪的Alpha
        onTrackPaint.setAlpha((int) ((thumbX - minThumbX) / (maxThumbX - minThumbX) * 255));
        canvas.drawPath(onTrackPath, onTrackPaint);

        //画拇指
        canvas.drawCircle(thumbX, viewHeight / 2, thumbRadius, thumbPaint);


        //未拖动时，将拇指逐帧移向当前状态对应的位置
        if (!dragging) {
            if (checked && thumbX < maxThumbX) {
                // Each frame moves the thumb by 5% of maxThumbX, e.g. 3.5 px when max is 70. A
                // step past the end is clamped on the next draw, and the animation stops once the
                // thumb reaches the end.
                thumbX += maxThumbX * 0.05f;
                invalidate();
                super.onDraw(canvas);
                return;
            } else
                //未选中时向最小位置移动
                if (!checked && thumbX > minThumbX) {
                    thumbX -= maxThumbX * 0.05f;
                    invalidate();
                }
        }
        super.onDraw(canvas);
    }

    /**
     * 构建轨迹路径
     */
    private Path buildTrackPath() {
        // The left semicircle runs 180 degrees from the bottom point at 90 degrees to the top, the
        // right one from the top at 270 degrees to the bottom, and close() joins them into a
        // stadium shape as wide as the view.
        RectF arcRect = new RectF(0, 0, viewHeight, viewHeight);
        trackPath.arcTo(arcRect, 90, 180);

        arcRect.left = viewWidth - viewHeight;
        arcRect.right = viewWidth;
        trackPath.arcTo(arcRect, 270, 180);

        trackPath.close();
        return trackPath;
    }

    // 构建开启状态的轨迹路径
    private Path buildOnTrackPath() {
        // Same shape as the off track; the two differ only in the paint used to draw them.
        RectF arcRect = new RectF(0, 0, viewHeight, viewHeight);
        onTrackPath.arcTo(arcRect, 90, 180);

        arcRect.left = viewWidth - viewHeight;
        arcRect.right = viewWidth;
        onTrackPath.arcTo(arcRect, 270, 180);

        onTrackPath.close();
        return onTrackPath;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        viewHeight = MeasureSpec.getSize(heightMeasureSpec);
        viewWidth = MeasureSpec.getSize(widthMeasureSpec);
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downTime = System.currentTimeMillis();
                break;
            case MotionEvent.ACTION_MOVE:
                // Moves within 100 ms of the press are ignored, so a quick tap is not read as a
                // drag.
                if (System.currentTimeMillis() - downTime > 100) {
                    // Keeps a scrolling parent from taking over the gesture while the thumb
                    // follows the finger.
                    getParent().requestDisallowInterceptTouchEvent(true);
                    thumbX = event.getX();
                    invalidate();
                    if (!dragging) {
                        dragging = true;
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
                getParent().requestDisallowInterceptTouchEvent(false);
                if (dragging) {
                    // A drag sets the state from the thumb's final position: past half of
                    // maxThumbX means on.
                    checked = thumbX > maxThumbX / 2f;
                    dragging = false;

                } else {
                    // Without a drag the up event is a tap and flips the state.
                    checked = !checked;
                }
                if (stateChangeListener != null && lastChecked != checked) {
                    stateChangeListener.onStateChanged(CustomSwitchView.this, checked);
                    lastChecked = checked;
                }
                invalidate();
                break;
        }
        // Consuming every event, including DOWN, makes this view receive the MOVE and UP events of
        // the gesture.
        return true;
    }

    public boolean isChecked() {
        return checked;
    }


    public void setStateChangeListener(OnStateChangeListener stateChangeListener) {
        this.stateChangeListener = stateChangeListener;
    }

    public interface OnStateChangeListener {
        void onStateChanged(View view, boolean isOn);
    }
}
