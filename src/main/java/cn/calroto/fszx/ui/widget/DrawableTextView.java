/*
 * A text view, with gravity forced to centre, that draws up to four custom-sized drawables next to
 * the text itself rather than at the view edges. Index 0 goes left of the text, 2 right, 1 above
 * and 3 below, each separated by the compound drawable padding. onDraw first shifts the canvas so
 * the text and drawables are centred as a group. It then lets the superclass draw the text and
 * places each drawable from the measured text width and font height.
 */
package cn.calroto.fszx.ui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;
import android.view.Gravity;

import cn.calroto.fszx.R;

public class DrawableTextView extends AppCompatTextView {

    /**
     * The three arrays share one index: 0 left, 1 top, 2 right, 3 bottom.
     */
    private Drawable[] drawables = new Drawable[4];
    private int[] drawableWidths = new int[4];
    private int[] drawableHeights = new int[4];

    public DrawableTextView(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.textViewStyle);
    }

    public DrawableTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        setGravity(Gravity.CENTER);

        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.DrawableTextView);

        // Unset attributes give null drawables, which onDraw skips, and sizes of 0.
        drawables[0] = ta.getDrawable(3);
        drawables[1] = ta.getDrawable(9);
        drawables[2] = ta.getDrawable(6);
        drawables[3] = ta.getDrawable(0);

        drawableWidths[0] = ta.getDimensionPixelSize(5, 0);
        drawableWidths[1] = ta.getDimensionPixelSize(11, 0);
        drawableWidths[2] = ta.getDimensionPixelSize(8, 0);
        drawableWidths[3] = ta.getDimensionPixelSize(2, 0);

        drawableHeights[0] = ta.getDimensionPixelSize(4, 0);
        drawableHeights[1] = ta.getDimensionPixelSize(10, 0);
        drawableHeights[2] = ta.getDimensionPixelSize(7, 0);
        drawableHeights[3] = ta.getDimensionPixelSize(1, 0);

        ta.recycle();
    }

    /**
     * drawableIndex must be 0 to 3, or the array access throws; postInvalidate allows calls from
     * threads other than the UI thread.
     */
    public void setDrawable(int drawableIndex, Drawable drawable, int width, int height) {
        drawables[drawableIndex] = drawable;
        drawableWidths[drawableIndex] = width;
        drawableHeights[drawableIndex] = height;
        postInvalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {

        int drawablePadding = getCompoundDrawablePadding();
        // The translation comes before super.onDraw and is never undone, so the text and all
        // drawables below use the shifted coordinates.
        translateForDrawables(canvas, drawablePadding);

        super.onDraw(canvas);

        // This is the centre of the padded content area, truncated by integer division; width 201
        // with no padding gives 100.
        float centerX = (getWidth() + getPaddingLeft() - getPaddingRight()) / 2;
        float centerY = (getHeight() + getPaddingTop() - getPaddingBottom()) / 2;

        String text = getText().toString();
        // With empty text the hint is measured instead, so the drawables surround the visible
        // hint.
        if (text.isEmpty()) {
            text = getHint() != null ? getHint().toString() : "";
        }

        // These are half-sizes, so each drawable sits that far from the centre plus the padding.
        float textWidth = getPaint().measureText(text) / 2;
        Paint.FontMetrics fm = getPaint().getFontMetrics();
        float textHeight = (fm.descent - fm.ascent) / 2;

        if (drawables[0] != null) {
            // For example, centre 100, half text width 30, padding 8 and a 24px drawable give left
            // 38 and right 62, leaving 8px before the text starts at 70.
            int left = (int) (centerX - drawablePadding - textWidth - drawableWidths[0]);
            int top = (int) (centerY - drawableHeights[0] / 2);
            int right = left + drawableWidths[0];
            int bottom = top + drawableHeights[0];

            drawables[0].setBounds(left, top, right, bottom);
            canvas.save();
            drawables[0].draw(canvas);
            canvas.restore();
        }

        if (drawables[2] != null) {
            int left = (int) (centerX + textWidth + drawablePadding);
            int top = (int) (centerY - drawableHeights[2] / 2);
            int right = left + drawableWidths[2];
            int bottom = top + drawableHeights[2];

            drawables[2].setBounds(left, top, right, bottom);
            canvas.save();
            drawables[2].draw(canvas);
            canvas.restore();
        }

        if (drawables[1] != null) {
            int left = (int) (centerX - drawableWidths[1] / 2);
            // The bottom edge sits one padding above the top of the text, and top is computed
            // upward from it.
            int bottom = (int) (centerY - textHeight - drawablePadding);
            int right = left + drawableWidths[1];
            int top = bottom - drawableHeights[1];

            drawables[1].setBounds(left, top, right, bottom);
            canvas.save();
            drawables[1].draw(canvas);
            canvas.restore();
        }

        if (drawables[3] != null) {
            int left = (int) (centerX - drawableWidths[3] / 2);
            int top = (int) (centerY + textHeight + drawablePadding);
            int right = left + drawableWidths[3];
            int bottom = top + drawableHeights[3];

            drawables[3].setBounds(left, top, right, bottom);
            canvas.save();
            drawables[3].draw(canvas);
            canvas.restore();
        }
    }

    private void translateForDrawables(Canvas canvas, int drawablePadding) {
        int dx = 0;
        int dy = 0;

        if (drawables[0] != null && drawables[2] != null) {
            // Shifting by half the extra width centres the group; a lone 24px left drawable with
            // padding 8 shifts right by 16, and left 24 with right 16 gives 4.
            dx = (drawableWidths[0] - drawableWidths[2]) / 2;
        } else if (drawables[0] != null) {
            dx = (drawableWidths[0] + drawablePadding) / 2;
        } else if (drawables[2] != null) {
            dx = -(drawableWidths[2] + drawablePadding) / 2;
        }

        // The same rule applies vertically, using the top and bottom drawable heights.
        if (drawables[1] != null && drawables[3] != null) {
            dy = (drawableHeights[1] - drawableHeights[3]) / 2;
        } else if (drawables[1] != null) {
            dy = (drawableHeights[1] + drawablePadding) / 2;
        } else if (drawables[3] != null) {
            dy = -(drawableHeights[3] + drawablePadding) / 2;
        }

        canvas.translate(dx, dy);
    }
}
