/*
 * Shows a download indicator in two modes chosen by state. In states 0 (default) and 3 (played) it
 * draws only an icon stretched over the whole view. In states 1 (paused) and 2 (downloading) it
 * draws a grey ring, a centred percentage and an arc from the top proportional to progress.
 * onMeasure derives the ring and text sizes from the smaller side. setState switches mode and
 * icon, and setProgress changes the number only in states 1 and 2.
 */
package cn.calroto.fszx.download.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import cn.calroto.fszx.R;

public class MineProgressCircleView extends View {
    private int progress = 0;
    private final float textScale = 7.2f;

    private Paint trackPaint, progressPaint, textPaint;

    private int strokeWidth = 10;
    private int viewWidth = 0;
    private int viewHeight = 0;
    private int radius = 0;

    private int trackColor = Color.parseColor("#CCCCCC");
    private int progressColor = Color.parseColor("#f0680c");

    private Bitmap iconBitmap;           //显示的图标
    int normalIconRes;         //默认显示图片的 icon资源id
    int visitedIconRes;        //已播放的 icon资源id

    private int state = 0;              //状态： 0 默认， 1 暂停， 2 下载中，3 已播放

    public MineProgressCircleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Only styleable indexes 3 (default icon) and 0 (played icon) are read; the given
        // drawables apply when they are absent.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.ProgressCircleView);
        normalIconRes = a.getResourceId(3, R.drawable.icon_down_nor);
        visitedIconRes = a.getResourceId(0, R.drawable.icon_down_visited);
        initPaints(context);
    }

    /**
     * 初始化paint
     *
     * @param context 上下文
     */
    private void initPaints(Context context) {
        // Decoded at construction because the initial state 0 draws this bitmap before any
        // setState call.
        iconBitmap = BitmapFactory.decodeResource(context.getResources(), normalIconRes);
        trackPaint = new Paint();
        trackPaint.setColor(trackColor);
        trackPaint.setAntiAlias(true);
        trackPaint.setStyle(Paint.Style.STROKE);

        progressPaint = new Paint();
        progressPaint.setColor(progressColor);
        progressPaint.setAntiAlias(true);
        progressPaint.setStyle(Paint.Style.STROKE);


        textPaint = new Paint();
        textPaint.setColor(progressColor);

    }


    RectF arcRect;
    @Override
    protected void onDraw(Canvas canvas) {
        if (state == 0 || state == 3) {  // 0 默认状态 / 3 已播放
            int height = iconBitmap.getHeight();
            int width = iconBitmap.getWidth();
            // The source rect comes from the bitmap's size, and the destination covers the whole
            // view, so the icon is scaled to fill the view.
            Rect lianjieRect = new Rect(0, 0, height, width);
            Rect rectLianjie = new Rect(0, 0, viewWidth - 0, viewHeight - 0);

            canvas.drawBitmap(iconBitmap, lianjieRect, rectLianjie, textPaint);
        } else {
            //画背景底色
            canvas.drawCircle(viewWidth / 2, viewHeight / 2, radius, trackPaint);
            // Computed once, on the first ring draw, from the radius at that time. Later resizes
            // do not move it.
            if (arcRect == null) {
                arcRect = new RectF();
                int x_left = (viewWidth - radius * 2) / 2;
                int y_left = (viewHeight - radius * 2) / 2;
                arcRect.set(x_left, y_left, x_left + radius * 2, y_left + radius * 2);
            }

            // Progress is not clamped here, so a value of 100 or more sweeps at least 360 degrees
            // and the arc becomes a full circle.
            float sweepAngle = (progress * 3.6f);

//绘制文字信息
            String content = progress + "%";
            float offsetX = (viewWidth - measureTextWidth(textPaint, content)) / 2f;
            // The text is centred horizontally; its baseline sits half the text height below the
            // vertical centre.
            canvas.drawText(content, offsetX, viewHeight / 2 + getTextHeight(textPaint) / 2, textPaint);

            canvas.drawArc(arcRect, -90f, sweepAngle, false, progressPaint);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        viewWidth = MeasureSpec.getSize(widthMeasureSpec);
        viewHeight = MeasureSpec.getSize(heightMeasureSpec);

        // For example, with a side of 80: radius 37, strokeWidth 4, painted stroke 3 and text size
        // (int) 28.8 = 28.
        if (viewWidth > viewHeight) {
            radius = viewHeight / 2 - 3;        // 偏差
            strokeWidth = viewHeight / 20;      // 圆环宽度
            trackPaint.setStrokeWidth(strokeWidth - strokeWidth / 4);
            progressPaint.setStrokeWidth(strokeWidth - strokeWidth / 4);
            textPaint.setTextSize((int) (strokeWidth * textScale));
        } else {
            radius = viewWidth / 2 - 3;
            strokeWidth = viewWidth / 20;
            trackPaint.setStrokeWidth(strokeWidth - strokeWidth / 4);
            progressPaint.setStrokeWidth(strokeWidth - strokeWidth / 4);
            textPaint.setTextSize((int) (strokeWidth * textScale));
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    public int getProgress() {
        return progress;
    }

    public int getState() {
        return state;
    }

    public void setProgress(int progress) {
        // The value is stored without clamping and is not reset by setState, so switching back to
        // state 1 or 2 shows the last progress again.
        if (state != 1 && state != 2) {  // 只有暂停或下载中才处理进度更新
            return;
        }
        this.progress = progress;
        invalidate();
    }

    /**
     * 设置状态 默认 暂停 下载中 已播放
     */
    public void setState(int state) {
        // Only states 0 and 3 load an icon; states 1 and 2 draw no bitmap. Any other value changes
        // nothing except reapplying the colour and redrawing.
        if (state == 0) { // default
            this.state = state;
            iconBitmap = BitmapFactory.decodeResource(getContext().getResources(), normalIconRes);
        } else if (state == 1) {
            progressColor = Color.parseColor("#f0680c");
            this.state = state;
        } else if (state == 2) {
            progressColor = Color.parseColor("#f0680c");
            this.state = state;
        } else if (state == 3) {
            this.state = state;
            iconBitmap = BitmapFactory.decodeResource(getContext().getResources(), visitedIconRes);
        }
        // The ring and the text share the progress colour, so both change together.
        progressPaint.setColor(progressColor);
        textPaint.setColor(progressColor);
        invalidate();
    }

    /**
     * 测量字符串长度，用于绘制中间文字时水平居中
     */
    public static float measureTextWidth(Paint paint, String str) {
        return paint.measureText(str);
    }

    /**
     * 获取字符串的高度
     */
    public static float getTextHeight(Paint paint) {
        // ascent is negative, so the result is the height above the baseline plus the leading. It
        // is used to centre the percentage text vertically.
        Paint.FontMetrics fm = paint.getFontMetrics();
        return fm.leading - fm.ascent;
    }

}
