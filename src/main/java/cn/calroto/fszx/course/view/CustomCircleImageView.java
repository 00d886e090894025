/*
 * Draws one anti-aliased filled circle in a color read from the CircleImageView styleable,
 * centered in the view and as large as the shorter side allows. Any image set on the view is never
 * drawn, because onDraw does not call super.
 */
package cn.calroto.fszx.course.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;

import cn.calroto.fszx.R;

/**
 * 圆形imageview，只绘制指定颜色的圆
 */
public class CustomCircleImageView extends AppCompatImageView {

    private static final ScaleType FIXED_SCALE_TYPE = ScaleType.CENTER_CROP;
    private int circleColor = Color.WHITE;
    private float radius;

    public CustomCircleImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CustomCircleImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        super.setScaleType(FIXED_SCALE_TYPE);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.CircleImageView, defStyleAttr, 0);
        // Index 0 is the first attribute of the CircleImageView styleable; white is used when it
        // is absent.
        circleColor = a.getColor(0, Color.WHITE);
        a.recycle();
    }

    @Override
    public ScaleType getScaleType() {
        return FIXED_SCALE_TYPE;
    }

    @Override
    public void setScaleType(ScaleType scaleType) {
        // Any scale type other than CENTER_CROP throws. CENTER_CROP itself is accepted but not
        // passed on, since the constructor already set it on super.
        if (scaleType != FIXED_SCALE_TYPE) {
            throw new IllegalArgumentException(String.format("ScaleType %s not supported.", scaleType));
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        Paint paint = new Paint();
        paint.setColor(circleColor);
        paint.setAntiAlias(true);
        // Uses integer division: a 101×80 view gives radius min(50, 40) = 40 and center (50, 40).
        radius = Math.min(getWidth() / 2, getHeight() / 2);
        canvas.drawCircle(getWidth() / 2, getHeight() / 2, radius, paint);
    }
}
