// Stand-in for ViewPagerLayoutManager 2.x (com.leochuan.AutoPlayRecyclerView), not served by any
// registry: a RecyclerView that, with a ViewPagerLayoutManager, moves on to the next page every 2 seconds
// while attached and not touched.
package com.leochuan;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.support.v7.widget.RecyclerView;

public class AutoPlayRecyclerView extends RecyclerView {
    private static final int TIME_INTERVAL = 2000;
    private boolean running;

    private final Runnable autoPlayRunnable = new Runnable() {
        @Override
        public void run() {
            if (!running) {
                return;
            }
            if (getLayoutManager() instanceof ViewPagerLayoutManager) {
                ViewPagerLayoutManager layoutManager = (ViewPagerLayoutManager) getLayoutManager();
                int next = layoutManager.getCurrentPosition() + 1;
                if (next < layoutManager.getItemCount()) {
                    smoothScrollBy(layoutManager.getOffsetToPosition(next), 0);
                }
            }
            postDelayed(this, TIME_INTERVAL);
        }
    };

    public AutoPlayRecyclerView(Context context) {
        super(context);
    }

    public AutoPlayRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AutoPlayRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * In this stub start and pause are private, so autoplay runs only from attaching to the window
     * and from touches; the library's AutoPlayRecyclerView offers both as public methods.
     */
    private void start() {
        if (!running) {
            running = true;
            postDelayed(autoPlayRunnable, TIME_INTERVAL);
        }
    }

    private void pause() {
        running = false;
        removeCallbacks(autoPlayRunnable);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        int action = ev.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN) {
            pause();
        } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            start();
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        start();
    }

    @Override
    protected void onDetachedFromWindow() {
        pause();
        super.onDetachedFromWindow();
    }
}
