/*
 * Draws a download button made of a bitmap stretched over the whole view, a ring around the centre
 * and, in any nonzero state, a progress arc. onMeasure derives the radius and stroke widths from
 * the shorter side. onDraw lazily builds its rectangles from those values and paints them.
 * setState swaps the bitmap and paint colours for states 0 to 3, while setProgress sets how far
 * the arc sweeps.
 */
package cn.calroto.fszx.ui.widget;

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

/**
 * View to display circles, progress, drawable.
 */
public class DownloadCircleView extends View {

    private Paint ringPaint; // paint for ring
    private Paint progressPaint; // paint for progress
    private Paint bitmapPaint; // paint for bitmap
    private Bitmap bitmap;  // bitmap to display
    private int progress = 0;
    private final float degreesPerPercent = 7.2f;
    private int ringWidth = 10;
    private int viewWidth = 0;
    private int viewHeight = 0;
    private int radius = 0;

    /**
     * The ring, active and done colours all start from this one parsed value, so the colour
     * assignments in setState leave progressColor as it is.
     */
    private int progressColor = Color.parseColor("#f0680c");
    private int ringColor = progressColor;
    private final int activeColor = ringColor;
    private final int doneColor = activeColor;
    /**
     * State 0 shows the normal icon and hides the arc; states 1 to 3 select their own icons and
     * draw the arc.
     */
    private int state = 0;
    RectF outerRect;
    RectF progressRect;

    int iconNormal;
    int iconState3;
    int iconState2;
    int iconState1;

    public DownloadCircleView(Context context, AttributeSet attrs) {
        super(context, attrs);

        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.ProgressCircleView);
        // Each icon falls back to a bundled drawable when its attribute is absent, and states 1 to
        // 3 share the same fallback.
        iconNormal = array.getResourceId(3, R.drawable.icon_down_nor);
        iconState3 = array.getResourceId(0, R.drawable.icon_down_visited);
        iconState2 = array.getResourceId(2, R.drawable.icon_down_visited);
        iconState1 = array.getResourceId(1, R.drawable.icon_down_visited);
        initPaints(context);
    }

    private void initPaints(Context context) {
        // The normal icon is decoded up front so that onDraw has a bitmap before setState is ever
        // called.
        bitmap = BitmapFactory.decodeResource(context.getResources(), iconNormal);
        ringPaint = new Paint();
        ringPaint.setColor(ringColor);
        ringPaint.setAntiAlias(true);
        ringPaint.setStyle(Paint.Style.STROKE);

        progressPaint = new Paint();
        progressPaint.setColor(progressColor);
        progressPaint.setAntiAlias(true);
        progressPaint.setStyle(Paint.Style.STROKE);

        bitmapPaint = new Paint();
        bitmapPaint.setColor(progressColor);
    }

    @Override
    protected void onDraw(Canvas canvas) {

        // init RectF
        if (outerRect == null) {
            // Both rectangles are built on the first draw from the radius onMeasure set, and they
            // are not rebuilt afterwards.
            outerRect = new RectF();
            int r = radius * 2;
            int l = (viewWidth - r) / 2;
            int t = (viewHeight - r) / 2;
            outerRect.set(l, t, l + r, t + r);
        }

        if (progressRect == null) {
            progressRect = new RectF();
            // The cast applies before doubling; radius 47 with stroke 4 gives rin (47-4)*2 = 86,
            // insetting the arc by one stroke.
            int rin = (int) (radius - ringPaint.getStrokeWidth()) * 2;
            int lin = (viewWidth - rin) / 2;
            int tin = (viewHeight - rin) / 2;
            progressRect.set(lin, tin, lin + rin, tin + rin);
        }

        int height = bitmap.getHeight();
        int width = bitmap.getWidth();
        Rect src = new Rect(0, 0, width, height);
        // The bitmap is scaled to the full view size, ignoring its own aspect ratio.
        Rect dst = new Rect(0, 0, viewWidth - 0, viewHeight - 0);
        canvas.drawBitmap(bitmap, src, dst, bitmapPaint);
        canvas.drawCircle(viewWidth / 2, viewHeight / 2, radius, ringPaint);

        if (state != 0) {
            // draw progress
            float degrees = progress * 3.6f;
            // The sweep is 3.6 degrees per percent, starting at -90 (the top), so progress 25
            // draws a quarter arc and 100 a full circle.
            canvas.drawArc(progressRect, -90, degrees, false, progressPaint);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

        // The spec sizes are used whatever their mode, and the superclass call at the end sets the
        // measured dimensions.
        viewWidth = MeasureSpec.getSize(widthMeasureSpec);
        viewHeight = MeasureSpec.getSize(heightMeasureSpec);

        // 以较短的一边计算半径和环宽
        if (viewWidth > viewHeight) {
            // This keeps 3 pixels clear of the edge. For example, a 100px short side gives radius
            // 47, ringWidth 5, stroke 5 - 5/4 = 4 and text size (int)(5 * 7.2) = 36.
            radius = viewHeight / 2 - 3;
            ringWidth = viewHeight / 20;
            ringPaint.setStrokeWidth(ringWidth - ringWidth / 4);
            progressPaint.setStrokeWidth(ringWidth - ringWidth / 4);
            bitmapPaint.setTextSize((int) (ringWidth * degreesPerPercent));
        } else {
            radius = viewWidth / 2 - 3;
            ringWidth = viewWidth / 20;
            ringPaint.setStrokeWidth(ringWidth - ringWidth / 4);
            progressPaint.setStrokeWidth(ringWidth - ringWidth / 4);
            bitmapPaint.setTextSize((int) (ringWidth * degreesPerPercent));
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
        // Values above 100 are capped; the arc changes on the next draw.
        this.progress = progress > 100 ? 100 : progress;
        invalidate();
    }

    public void setState(int state) {
        // Each branch decodes its own icon, while an unknown state keeps the normal icon and
        // leaves state unchanged.
        bitmap = BitmapFactory.decodeResource(getContext().getResources(), iconNormal);
        if (state == 0) {
            this.state = state;
            bitmap = BitmapFactory.decodeResource(getContext().getResources(), iconNormal);
        } else if (state == 1) {
            progressColor = activeColor;
            bitmap = BitmapFactory.decodeResource(getContext().getResources(), iconState1);
            this.state = state;
        } else if (state == 2) {
            progressColor = doneColor;
            bitmap = BitmapFactory.decodeResource(getContext().getResources(), iconState2);
            this.state = state;
        } else if (state == 3) {
            this.state = state;
            bitmap = BitmapFactory.decodeResource(getContext().getResources(), iconState3);
        }
        // This runs on every call, so both paints follow progressColor as the branches left it.
        progressPaint.setColor(progressColor);
        bitmapPaint.setColor(progressColor);
        invalidate();
    }
}
