/*
 * Draws a circular progress ring: a light grey track, the percentage as centred text, and a
 * round-capped arc shaded by a sweep gradient. onMeasure sizes the ring, stroke and text from the
 * smaller side of the view. setProgress stores the value, clamps it to at most 100 and redraws.
 * The arc starts at the top and grows clockwise by 3.6 degrees per percent.
 */
package cn.calroto.fszx.download.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.SweepGradient;
import android.util.AttributeSet;
import android.view.View;

public class MineProgressCircleClassView extends View {
    private int progress = 0; //进度值
    private Paint trackPaint;   //底面画笔
    private Paint progressPaint; //进度画笔
    private Paint textPaint; //文字画笔
    private int strokeWidth = 20;//初始化画笔宽度
    private int viewWidth = 0;//视图宽度
    private int viewHeight = 0;//视图高度
    private int radius = 0;//初始化半径
    private int trackColor = Color.parseColor("#EBEBEB");//底色
    private int mode = 1;
    private int progressColor = Color.parseColor("#f0680c");//进度条颜色


    public MineProgressCircleClassView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaints(context);
    }

    private void initPaints(Context context) {
        trackPaint = new Paint();
        trackPaint.setColor(trackColor);
        trackPaint.setAntiAlias(true);
        trackPaint.setStyle(Paint.Style.STROKE);
        progressPaint = new Paint();
        progressPaint.setColor(progressColor);
        progressPaint.setAntiAlias(true);
        progressPaint.setStyle(Paint.Style.STROKE);
        progressPaint.setStrokeCap(Paint.Cap.ROUND);  // 画笔的笔帽，圆，默认为平

        textPaint = new Paint();
        textPaint.setColor(progressColor);
        textPaint.setAntiAlias(true);
    }

    /**
     * Actual stroke width of both ring paints: 1.8 times strokeWidth.
     */
    int paintStrokeWidth = 0;
    RectF arcRect;

    @Override
    protected void onDraw(Canvas canvas) {
        //画背景底色
        canvas.drawCircle(viewWidth / 2, viewHeight / 2, radius, trackPaint);
        // Computed once, on the first draw, as a square of side 2*radius centred in the view;
        // later resizes do not update it.
        if (arcRect == null) {
            arcRect = new RectF();
            int x_left = (viewWidth - radius * 2) / 2;
            int y_left = (viewHeight - radius * 2) / 2;
            arcRect.set(x_left, y_left, x_left + radius * 2, y_left + radius * 2);
        }

        float sweepAngle = (progress * 3.6f);

        String content = progress + "%";
        // Centres the text horizontally; the baseline sits half the text height below the vertical
        // centre.
        float offsetX = (viewWidth - measureTextWidth(textPaint, content)) / 2f;
        canvas.drawText(content, offsetX, viewHeight / 2 + getTextHeight(textPaint) / 2, textPaint);

        //定义渐变颜色

        int[] gradientalColors = {Color.parseColor("#FFFF00"), Color.parseColor("#EEEE00"),
                Color.parseColor("#FF8533"), Color.parseColor("#FF6347")};
        // Pivot coordinate for the gradient rotation, taken as the width left over beside the
        // ring's diameter.
        float x = viewWidth - radius * 2;
        // With null positions, the four colours are spread evenly around the centre. The shader is
        // rebuilt and rotated by -118 degrees on every draw before the arc is drawn with it.
        SweepGradient sweepGradient = new SweepGradient(viewWidth / 2, viewHeight / 2, gradientalColors, null);
        Matrix matrix = new Matrix();
        matrix.setRotate(-118, x, x);
        sweepGradient.setLocalMatrix(matrix);
        progressPaint.setShader(sweepGradient);
        canvas.drawArc(arcRect, -90f, sweepAngle, false, progressPaint);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        viewWidth = MeasureSpec.getSize(widthMeasureSpec);
        viewHeight = MeasureSpec.getSize(heightMeasureSpec);
        // The smaller side drives every size. For example, with a side of 200: radius 200/2-10 =
        // 90, strokeWidth 10, painted stroke (int) 18.0 = 18, text size 52.
        if (viewWidth > viewHeight) {
            radius = viewHeight / 2 - 10;
            strokeWidth = viewHeight / 20;  // 圆环宽度
            paintStrokeWidth = (int) (strokeWidth * 1.8f);
            trackPaint.setStrokeWidth(paintStrokeWidth);
            progressPaint.setStrokeWidth(paintStrokeWidth);
            textPaint.setTextSize((int) (strokeWidth * 5.2));
        } else {
            radius = viewWidth / 2 - 10;
            strokeWidth = viewWidth / 20;
            paintStrokeWidth = (int) (strokeWidth * 1.8f);
            trackPaint.setStrokeWidth(paintStrokeWidth);
            progressPaint.setStrokeWidth(paintStrokeWidth);
            textPaint.setTextSize((int) (strokeWidth * 5.2));
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }


    /**
     * The net effect is that values above 100 become 100. Negative values are kept, which gives a
     * negative sweep and a "-n%" label.
     */
    public void setProgress(int progress) {
        this.progress = progress;
        if (this.progress != 100) {
            if (progress > 100)
                this.progress = 100;
        }
        invalidate();
    }

    /**
     * 测量字符串长度
     */
    public static float measureTextWidth(Paint paint, String str) {
        return paint.measureText(str);
    }

    /**
     * 获取文字的高度
     */
    public static float getTextHeight(Paint paint) {
        Paint.FontMetrics fm = paint.getFontMetrics();
        // ascent is negative, so leading minus ascent gives the positive height above the baseline
        // plus the line spacing.
        return fm.leading - fm.ascent;
    }

}
