// Stand-in for BubbleView (com.cpiz.android.bubbleview.BubbleFrameLayout), not served by any registry:
// a FrameLayout drawn as a white rounded bubble with an arrow on the side given by setArrowDirection.
package com.cpiz.android.bubbleview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class BubbleFrameLayout extends FrameLayout implements BubbleStyle {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path path = new Path();
    private final float arrowSize;
    private final float cornerRadius;
    private ArrowDirection arrowDirection = ArrowDirection.None;

    public BubbleFrameLayout(Context context) {
        this(context, null);
    }

    public BubbleFrameLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Arrow size, corner radius and the white fill are fixed in this stub, and attrs only reaches
     * FrameLayout; the library reads these and its border settings from the layout attributes.
     */
    public BubbleFrameLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        float density = context.getResources().getDisplayMetrics().density;
        arrowSize = 6 * density;
        cornerRadius = 4 * density;
        paint.setColor(Color.WHITE);
        setWillNotDraw(false);
        updatePadding();
    }

    @Override
    public void setArrowDirection(ArrowDirection arrowDirection) {
        this.arrowDirection = arrowDirection == null ? ArrowDirection.None : arrowDirection;
        updatePadding();
        invalidate();
    }

    private void updatePadding() {
        int a = (int) arrowSize;
        setPadding(arrowDirection == ArrowDirection.Left ? a : 0, arrowDirection == ArrowDirection.Up ? a : 0,
                arrowDirection == ArrowDirection.Right ? a : 0, arrowDirection == ArrowDirection.Down ? a : 0);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float w = getWidth();
        float h = getHeight();
        RectF body = new RectF(getPaddingLeft(), getPaddingTop(), w - getPaddingRight(), h - getPaddingBottom());
        canvas.drawRoundRect(body, cornerRadius, cornerRadius, paint);
        path.reset();
        switch (arrowDirection) {
            case Down:
                path.moveTo(w / 2 - arrowSize, body.bottom);
                path.lineTo(w / 2, h);
                path.lineTo(w / 2 + arrowSize, body.bottom);
                break;
            case Up:
                path.moveTo(w / 2 - arrowSize, body.top);
                path.lineTo(w / 2, 0);
                path.lineTo(w / 2 + arrowSize, body.top);
                break;
            case Left:
                path.moveTo(body.left, h / 2 - arrowSize);
                path.lineTo(0, h / 2);
                path.lineTo(body.left, h / 2 + arrowSize);
                break;
            case Right:
                path.moveTo(body.right, h / 2 - arrowSize);
                path.lineTo(w, h / 2);
                path.lineTo(body.right, h / 2 + arrowSize);
                break;
            default:
                break;
        }
        path.close();
        canvas.drawPath(path, paint);
        super.onDraw(canvas);
    }
}
