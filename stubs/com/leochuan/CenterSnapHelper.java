// Stand-in for ViewPagerLayoutManager 2.x (com.leochuan.CenterSnapHelper), not served by any registry:
// after a drag or fling, scrolls a ViewPagerLayoutManager so that a page sits in the centre.
package com.leochuan;

import android.support.v7.widget.RecyclerView;

public class CenterSnapHelper extends RecyclerView.OnFlingListener {
    private RecyclerView mRecyclerView;
    private boolean snapped;

    private final RecyclerView.OnScrollListener mScrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                if (!snapped) {
                    snapped = true;
                    snapToCenter();
                }
            } else {
                snapped = false;
            }
        }
    };

    public void attachToRecyclerView(RecyclerView recyclerView) {
        if (mRecyclerView == recyclerView) {
            return;
        }
        if (mRecyclerView != null) {
            mRecyclerView.removeOnScrollListener(mScrollListener);
            mRecyclerView.setOnFlingListener(null);
        }
        mRecyclerView = recyclerView;
        if (recyclerView != null) {
            recyclerView.addOnScrollListener(mScrollListener);
            recyclerView.setOnFlingListener(this);
        }
    }

    @Override
    public boolean onFling(int velocityX, int velocityY) {
        if (!(mRecyclerView.getLayoutManager() instanceof ViewPagerLayoutManager)) {
            return false;
        }
        ViewPagerLayoutManager layoutManager = (ViewPagerLayoutManager) mRecyclerView.getLayoutManager();
        int current = layoutManager.getCurrentPosition();
        int target = velocityX > 0 ? current + 1 : velocityX < 0 ? current - 1 : current;
        target = Math.max(0, Math.min(target, layoutManager.getItemCount() - 1));
        mRecyclerView.smoothScrollBy(layoutManager.getOffsetToPosition(target), 0);
        return true;
    }

    private void snapToCenter() {
        if (!(mRecyclerView.getLayoutManager() instanceof ViewPagerLayoutManager)) {
            return;
        }
        ViewPagerLayoutManager layoutManager = (ViewPagerLayoutManager) mRecyclerView.getLayoutManager();
        int delta = layoutManager.getOffsetToPosition(layoutManager.getCurrentPosition());
        if (delta != 0) {
            mRecyclerView.smoothScrollBy(delta, 0);
        }
    }
}
