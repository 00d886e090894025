/*
 * Draws the theme's list divider after each item of a linear list, reserving room for it in
 * getItemOffsets and painting it in onDraw. Both methods use skip, so the last adapter item gets
 * neither space nor line unless drawLast is set. The offset shortens the line only at its starting
 * edge. Any orientation other than vertical is handled as horizontal.
 */
package cn.calroto.fszx.ui.recyclerview;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * 可设置起始偏移的分割线；默认最后一项后不画，drawLast为true时也画
 */
public class ConfigurableDividerDecoration extends RecyclerView.ItemDecoration {

    private final Drawable divider;
    private final int orientation;
    private final boolean drawLast;
    private int offset;

    public ConfigurableDividerDecoration(Context context, int orientation) {
        this(context, orientation, false);
    }

    public ConfigurableDividerDecoration(Context context, int orientation, boolean drawLast) {
        TypedArray a = context.obtainStyledAttributes(new int[]{android.R.attr.listDivider});
        // Null when the theme has no listDivider; in that case every item gets zero offsets and
        // nothing is drawn.
        divider = a.getDrawable(0);
        a.recycle();
        this.orientation = orientation;
        this.drawLast = drawLast;
    }

    /**
     * 分割线起始处（纵向为左边，横向为上边）的留空，单位px
     */
    public void setOffset(int offset) {
        this.offset = offset;
    }

    private boolean skip(View child, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(child);
        // Compares the adapter position with the last index in state, so with 10 items, item 9 is
        // skipped while drawLast is false.
        return !drawLast && position == state.getItemCount() - 1;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        if (divider == null || skip(view, parent, state)) {
            outRect.set(0, 0, 0, 0);
        } else if (orientation == LinearLayoutManager.VERTICAL) {
            // Space goes below each vertical item or to the right of each horizontal one, sized to
            // the drawable's intrinsic height or width.
            outRect.set(0, 0, 0, divider.getIntrinsicHeight());
        } else {
            outRect.set(0, 0, divider.getIntrinsicWidth(), 0);
        }
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        if (divider == null) {
            return;
        }
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            if (skip(child, parent, state)) {
                continue;
            }
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            if (orientation == LinearLayoutManager.VERTICAL) {
                int top = child.getBottom() + params.bottomMargin;
                // The line starts offset px in from the padded left edge and sits just below the
                // item's bottom margin. For example, with paddingLeft 0 and offset 48 on a 1080 px
                // list with no right padding, it spans x 48 to 1080.
                divider.setBounds(parent.getPaddingLeft() + offset, top,
                        parent.getWidth() - parent.getPaddingRight(), top + divider.getIntrinsicHeight());
            } else {
                int left = child.getRight() + params.rightMargin;
                divider.setBounds(left, parent.getPaddingTop() + offset,
                        left + divider.getIntrinsicWidth(), parent.getHeight() - parent.getPaddingBottom());
            }
            divider.draw(c);
        }
    }
}
