/*
 * Recycler view that keeps running totals of its horizontal and vertical scroll by summing the
 * deltas of each scroll callback. It reports them to a position listener, and uses them to turn
 * scrollTo calls into relative scrolls. It also passes scroll-state changes on to an optional
 * state listener.
 */
package cn.calroto.fszx.QA.view;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

/**
 * 具备上下滚动监听事件回调的 RecycleView
 */

public class ScrollToRecycleView extends RecyclerView{
    int previousScrollX;
    /**
     * Running sums of every dx and dy reported to the scroll listener, not View scroll values.
     */
    private int scrollX = 0;
    private int scrollY = 0;
    private OnScrollPositionListener scrollPositionListener = null;
    private OnScrollStateListener scrollStateListener = null;

    public interface OnScrollPositionListener {
        void onScrolled(int x, int y);
    }

    public interface OnScrollStateListener{
        void onScrollStateChanged(int state);
    }

    public ScrollToRecycleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initScrollListener();
    }

    @Override
    public void scrollTo(int x, int y) {
        super.scrollTo(x, y);
        // Converts the absolute target into a relative scroll, e.g. scrollY 300 and scrollTo(0,
        // 500) give scrollBy(0, 200).
        this.scrollBy(x - scrollX, y - scrollY);
    }

    private void initScrollListener(){
        this.addOnScrollListener(new OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                scrollX+=dx;
                scrollY+=dy;
                super.onScrolled(recyclerView, dx, dy);
                // Set right after scrollX is updated, so it always equals the current scrollX.
                previousScrollX=scrollX;
                if(scrollPositionListener != null){
                    scrollPositionListener.onScrolled(scrollX, scrollY);
                }
            }
        });
    }
    public int getPreviousScrollX(){
        return previousScrollX;
    }
    public void setRecyclerScrollListener(OnScrollPositionListener listener) {
        this.scrollPositionListener = listener;
    }

    @Override
    public void onScrollStateChanged(int state) {
        super.onScrollStateChanged(state);
        if(scrollStateListener != null){
            scrollStateListener.onScrollStateChanged(state);
        }
    }

    public void setScrollStateChanged(OnScrollStateListener stateListener) {
        this.scrollStateListener = stateListener;
    }
}
