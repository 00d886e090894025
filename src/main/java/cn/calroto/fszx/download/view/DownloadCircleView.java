/*
 * Draws a download button: a state icon stretched over the whole view, a grey ring and an orange
 * progress arc that starts at the top and runs clockwise. onMeasure sizes the ring and stroke from
 * the smaller side. setState picks the icon for default, paused, downloading or played.
 * setProgress sets how far the arc extends and is ignored while the state is still 0.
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

public class DownloadCircleView extends View {
    private int progress = 0;
    private final float textScale = 7.2f;

    private Paint trackPaint, progressPaint, imagePaint;

    private int strokeWidth = 10;
    private int viewWidth = 0;
    private int viewHeight = 0;
    private int radius = 0;

    private int trackColor = Color.parseColor("#CCCCCC");
    private int progressColor = Color.parseColor("#FF8533");

    private Bitmap iconBitmap;           //显示的图标
    int normalIconRes;         //默认显示图片的 icon资源id
    int visitedIconRes;        //已播放的 icon资源id
    int pauseIconRes;          //暂停的 icon资源id
    int downloadingIconRes;    //下载中的 icon资源id

    private int state = 0;              //状态： 0 默认， 1 暂停， 2 下载中，3 已播放

    public DownloadCircleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Reads styleable attributes by index: 0 played icon, 1 pause icon, 2 downloading icon, 3
        // default icon. The given drawables are used where an attribute is absent.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.ProgressCircleView);
        normalIconRes = a.getResourceId(3, R.drawable.icon_down_nor);
        visitedIconRes = a.getResourceId(0, R.drawable.icon_down_visited);
        downloadingIconRes = a.getResourceId(2,
                R.drawable.mydownload_downloading);
        pauseIconRes = a.getResourceId(1, R.drawable.mydownload_pause);
        initPaints(context);
    }

    private void initPaints(Context context) {
        // Decoded here so onDraw has a bitmap even if setState is never called.
        iconBitmap = BitmapFactory.decodeResource(context.getResources(), normalIconRes);
        trackPaint = new Paint();
        trackPaint.setColor(trackColor);
        trackPaint.setAntiAlias(true);
        trackPaint.setStyle(Paint.Style.STROKE);

        progressPaint = new Paint();
        progressPaint.setColor(progressColor);
        progressPaint.setAntiAlias(true);
        progressPaint.setStyle(Paint.Style.STROKE);


        imagePaint = new Paint();
        imagePaint.setColor(progressColor);

    }


    RectF arcRect;
    @Override
    protected void onDraw(Canvas canvas) {
        // Built once on the first draw from the radius measured then: a square of side 2*radius
        // centred in the view. For a 100x80 view, radius 37 gives 13,3 to 87,77. Later size
        // changes do not move it.
        if (arcRect == null) {
            arcRect = new RectF();
            int x_left = (viewWidth - radius * 2) / 2;
            int y_left = (viewHeight - radius * 2) / 2;
            arcRect.set(x_left, y_left, x_left + radius * 2, y_left + radius * 2);
        }

        int height = iconBitmap.getHeight();
        int width = iconBitmap.getWidth();
        Rect imageRect = new Rect(0, 0, height, width);
        Rect albumRect = new Rect(0, 0, viewWidth - 0, viewHeight - 0);

        // The icon is drawn first and scaled into the full view bounds, so the ring and arc paint
        // over it.
        canvas.drawBitmap(iconBitmap, imageRect, albumRect, imagePaint);

        canvas.drawCircle(viewWidth / 2, viewHeight / 2, radius, trackPaint);

        // 3.6 degrees per percent: 25 gives 90 degrees and 100 a full circle. The start angle of
        // -90 puts 0 percent at the top.
        float sweepAngle = (progress * 3.6f);
        canvas.drawArc(arcRect, -90f, sweepAngle, false, progressPaint);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        viewWidth = MeasureSpec.getSize(widthMeasureSpec);
        viewHeight = MeasureSpec.getSize(heightMeasureSpec);

        // The smaller side sets all sizes. For example, with a side of 80: radius 80/2-3 = 37,
        // strokeWidth 80/20 = 4, and the painted stroke 4 - 4/4 = 3.
        if (viewWidth > viewHeight) {
            radius = viewHeight / 2 - 3;
            strokeWidth = viewHeight / 20;
            trackPaint.setStrokeWidth(strokeWidth - strokeWidth / 4);
            progressPaint.setStrokeWidth(strokeWidth - strokeWidth / 4);
            imagePaint.setTextSize((int) (strokeWidth * textScale));
        } else {
            radius = viewWidth / 2 - 3;
            strokeWidth = viewWidth / 20;
            trackPaint.setStrokeWidth(strokeWidth - strokeWidth / 4);
            progressPaint.setStrokeWidth(strokeWidth - strokeWidth / 4);
            imagePaint.setTextSize((int) (strokeWidth * textScale));
        }
        // super.onMeasure still sets the measured size; the code above only derives drawing sizes
        // from the specs.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    public int getProgress() {
        return progress;
    }

    public int getState() {
        return state;
    }

    public void setProgress(int progress) {
        // In state 0 updates are dropped. Otherwise values above 100 are clamped to 100, and
        // negative values are stored as given.
        if (state == 0) return;  // 未获取
        this.progress = progress;
        if (progress > 100) {
            this.progress = 100;
        }
        invalidate();
    }

    /**
     * 设置状态 默认 暂停 下载中 已播放
     */
    public void setState(int state) {
        // The default icon is decoded before the branches, so a state value outside 0 to 3 shows
        // the default icon and leaves the state field unchanged.
        iconBitmap = BitmapFactory.decodeResource(getContext().getResources(), normalIconRes);
        if (state == 0) { // default
            // Only the default state resets progress; the other states keep the last value.
            progress = 0;
            this.state = state;
            iconBitmap = BitmapFactory.decodeResource(getContext().getResources(), normalIconRes);
        } else if (state == 1) {
            progressColor = Color.parseColor("#FF8533");
            iconBitmap = BitmapFactory.decodeResource(getContext().getResources(), pauseIconRes);
            this.state = state;
        } else if (state == 2) {
            progressColor = Color.parseColor("#FF8533");
            iconBitmap = BitmapFactory.decodeResource(getContext().getResources(), downloadingIconRes);
            this.state = state;
        } else if (state == 3) {
            // State 3 keeps whatever progress colour was set before.
            this.state = state;
            iconBitmap = BitmapFactory.decodeResource(getContext().getResources(), visitedIconRes);
        }
        // Colours are reapplied on every call, so a colour chosen in a branch takes effect on the
        // next draw.
        progressPaint.setColor(progressColor);
        imagePaint.setColor(progressColor);
        invalidate();
    }

}
