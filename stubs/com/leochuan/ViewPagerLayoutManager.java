// Stand-in for ViewPagerLayoutManager 2.x (com.leochuan.ViewPagerLayoutManager), not served by any
// registry: a horizontal RecyclerView layout showing one centred page at a time, its neighbours beside
// it; subclasses transform each item by its distance from the centre.
package com.leochuan;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

public abstract class ViewPagerLayoutManager extends RecyclerView.LayoutManager {
    public static final int HORIZONTAL = 0;

    /**
     * This stub is fixed to HORIZONTAL and never scrolls vertically, unlike the library's layout
     * manager, which can also lay its pages out vertically.
     */
    private final int orientation = HORIZONTAL;
    /** Scrolled distance in pixels; position p is centred at offset p * interval. */
    protected float mOffset;
    protected int mDecoratedMeasurement;
    protected float mInterval;
    private int lastSelected = RecyclerView.NO_POSITION;
    private OnPageChangeListener onPageChangeListener;

    public interface OnPageChangeListener {
        void onPageSelected(int position);

        void onPageScrollStateChanged(int state);
    }

    public ViewPagerLayoutManager(Context context) {
    }

    /** Distance in pixels between the starts of two neighbouring pages. */
    protected abstract float setInterval();

    /** Transforms itemView, whose centre is targetOffset pixels from the centre page's. */
    protected abstract void setItemViewProperty(View itemView, float targetOffset);

    public void setOnPageChangeListener(OnPageChangeListener onPageChangeListener) {
        this.onPageChangeListener = onPageChangeListener;
    }

    public int getOrientation() {
        return orientation;
    }

    @Override
    public RecyclerView.LayoutParams generateDefaultLayoutParams() {
        return new RecyclerView.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public boolean isAutoMeasureEnabled() {
        return true;
    }

    @Override
    public boolean canScrollHorizontally() {
        return orientation == HORIZONTAL;
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        if (state.getItemCount() == 0) {
            removeAndRecycleAllViews(recycler);
            mOffset = 0;
            return;
        }
        View scrap = recycler.getViewForPosition(0);
        measureChildWithMargins(scrap, 0, 0);
        mDecoratedMeasurement = getDecoratedMeasuredWidth(scrap);
        recycler.recycleView(scrap);
        mInterval = setInterval();
        mOffset = Math.max(0, Math.min(mOffset, maxOffset()));
        layoutItems(recycler);
    }

    private float maxOffset() {
        return Math.max(0, (getItemCount() - 1) * mInterval);
    }

    private void layoutItems(RecyclerView.Recycler recycler) {
        detachAndScrapAttachedViews(recycler);
        int width = getWidth();
        int start = (width - mDecoratedMeasurement) / 2;
        for (int i = 0; i < getItemCount(); i++) {
            float targetOffset = i * mInterval - mOffset;
            int left = (int) (start + targetOffset);
            if (left + mDecoratedMeasurement <= 0 || left >= width) {
                continue;
            }
            View view = recycler.getViewForPosition(i);
            addView(view);
            measureChildWithMargins(view, 0, 0);
            int height = getDecoratedMeasuredHeight(view);
            int top = getPaddingTop();
            if (getHeightMode() == View.MeasureSpec.EXACTLY) {
                top = Math.max(top, (getHeight() - height) / 2);
            }
            layoutDecoratedWithMargins(view, left, top, left + mDecoratedMeasurement, top + height);
            setItemViewProperty(view, targetOffset);
        }
        int current = getCurrentPosition();
        if (current != lastSelected) {
            lastSelected = current;
            if (onPageChangeListener != null) {
                onPageChangeListener.onPageSelected(current);
            }
        }
    }

    @Override
    public int scrollHorizontallyBy(int dx, RecyclerView.Recycler recycler, RecyclerView.State state) {
        if (getChildCount() == 0 || dx == 0) {
            return 0;
        }
        float target = Math.max(0, Math.min(mOffset + dx, maxOffset()));
        int consumed = (int) (target - mOffset);
        mOffset = target;
        layoutItems(recycler);
        return consumed;
    }

    @Override
    public void scrollToPosition(int position) {
        if (position < 0 || position >= getItemCount()) {
            return;
        }
        mOffset = position * mInterval;
        requestLayout();
    }

    @Override
    public void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state, int position) {
        int target = Math.max(0, Math.min(position, getItemCount() - 1));
        recyclerView.smoothScrollBy(getOffsetToPosition(target), 0);
    }

    @Override
    public void onScrollStateChanged(int state) {
        super.onScrollStateChanged(state);
        if (onPageChangeListener != null) {
            onPageChangeListener.onPageScrollStateChanged(state);
        }
    }

    /** The page nearest the centre. */
    public int getCurrentPosition() {
        if (getItemCount() == 0 || mInterval == 0) {
            return 0;
        }
        int position = Math.round(mOffset / mInterval);
        return Math.max(0, Math.min(position, getItemCount() - 1));
    }

    /** Pixels to scroll so that position is centred. */
    public int getOffsetToPosition(int position) {
        return (int) (position * mInterval - mOffset);
    }
}
