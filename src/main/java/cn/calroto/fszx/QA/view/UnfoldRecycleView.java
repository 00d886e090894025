/*
 * Recycler view that measures itself tall enough for all its items and has nested scrolling turned
 * off, so an enclosing scroll container does the scrolling.
 */
package cn.calroto.fszx.QA.view;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

public class UnfoldRecycleView extends RecyclerView {
    public UnfoldRecycleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // With nested scrolling off, flings and scrolls are left to the outer scrolling parent.
        disableNestedScrolling(context);
    }
    private void disableNestedScrolling(Context context) {
        setNestedScrollingEnabled(false);
    }

    @Override
    protected void onMeasure(int widthSpec, int heightSpec) {
        // A measure spec keeps its mode in the top two bits, so the largest size that fits is
        // Integer.MAX_VALUE >> 2. With AT_MOST and that size the list measures to the full height
        // of its items.
        int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2,
                MeasureSpec.AT_MOST);
        super.onMeasure(widthSpec, expandSpec);
    }
}
