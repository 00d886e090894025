// Stand-in for DoubleWaveView (com.doublewave.DoubleWaveView), a demo-app custom view no registry serves:
// two overlapping sine waves along the bottom of the view, moving while the animation is on.
package com.doublewave;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

public class DoubleWaveView extends View {
    private final Paint frontPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint backPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path path = new Path();
    private float phase;
    private boolean anim;

    public DoubleWaveView(Context context) {
        this(context, null);
    }

    public DoubleWaveView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DoubleWaveView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        frontPaint.setColor(Color.argb(0x99, 0xFF, 0xFF, 0xFF));
        backPaint.setColor(Color.argb(0x55, 0xFF, 0xFF, 0xFF));
    }

    /** Starts (true) or stops (false) the waves' movement. */
    public void setAnim(boolean anim) {
        this.anim = anim;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int width = getWidth();
        int height = getHeight();
        if (width == 0 || height == 0) {
            return;
        }
        drawWave(canvas, backPaint, width, height, phase + (float) Math.PI / 2);
        drawWave(canvas, frontPaint, width, height, phase);
        if (anim) {
            phase += 0.15f;
            postInvalidateOnAnimation();
        }
    }

    private void drawWave(Canvas canvas, Paint paint, int width, int height, float offset) {
        float amplitude = height / 8f;
        float base = height * 0.6f;
        path.reset();
        path.moveTo(0, height);
        for (int x = 0; x <= width; x += 4) {
            float y = base + amplitude * (float) Math.sin(2 * Math.PI * x / width + offset);
            path.lineTo(x, y);
        }
        path.lineTo(width, height);
        path.close();
        canvas.drawPath(path, paint);
    }
}
