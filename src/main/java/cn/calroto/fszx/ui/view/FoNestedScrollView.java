/*
 * Fans the single scroll callback of NestedScrollView out to a list of listeners plus one
 * OnFoScrollChangeListener, and reports scroll idle by debouncing. The constructor takes the base
 * listener slot for dispatchScroll. Each scroll reaches the list first and then, unless paused,
 * the Fo listener, and it resets a 300 ms timer whose expiry calls onScrollIdle. pause stops the
 * Fo callbacks and any pending idle call while the plain listeners keep receiving events, and
 * release drops every listener.
 */
package cn.calroto.fszx.ui.view;

import android.content.Context;
import android.support.v4.widget.NestedScrollView;
import android.util.AttributeSet;

import java.util.ArrayList;
import java.util.List;

/**
 * 可挂多个滚动监听的NestedScrollView；停止滚动一段时间后回调onScrollIdle
 */
public class FoNestedScrollView extends NestedScrollView {

    public interface OnFoScrollChangeListener {
        void onScrollChanged(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY);

        void onScrollIdle(NestedScrollView v);
    }

    private static final long IDLE_DELAY = 300;

    private final List<OnScrollChangeListener> scrollListeners = new ArrayList<>();
    private OnFoScrollChangeListener onFoScrollChangeListener;
    private boolean paused;

    /**
     * Checks paused and the listener again when it fires, since either can change during the
     * delay.
     */
    private final Runnable idleRunnable = new Runnable() {
        @Override
        public void run() {
            if (!paused && onFoScrollChangeListener != null) {
                onFoScrollChangeListener.onScrollIdle(FoNestedScrollView.this);
            }
        }
    };

    public FoNestedScrollView(Context context) {
        this(context, null);
    }

    public FoNestedScrollView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FoNestedScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        super.setOnScrollChangeListener(new OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                dispatchScroll(scrollX, scrollY, oldScrollX, oldScrollY);
            }
        });
    }

    public void addOnScrollChangeListener(OnScrollChangeListener listener) {
        // Null and duplicate listeners are ignored.
        if (listener != null && !scrollListeners.contains(listener)) {
            scrollListeners.add(listener);
        }
    }

    public void setOnFoScrollChangeListener(OnFoScrollChangeListener listener) {
        this.onFoScrollChangeListener = listener;
    }

    private void dispatchScroll(int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
        // Iterates over a copy so a listener can add or remove listeners during dispatch without
        // breaking the loop.
        for (OnScrollChangeListener listener : new ArrayList<>(scrollListeners)) {
            listener.onScrollChange(this, scrollX, scrollY, oldScrollX, oldScrollY);
        }
        if (paused || onFoScrollChangeListener == null) {
            return;
        }
        onFoScrollChangeListener.onScrollChanged(this, scrollX, scrollY, oldScrollX, oldScrollY);
        removeCallbacks(idleRunnable);
        // Removing before posting keeps at most one idle call pending, so onScrollIdle fires 300
        // ms after the last scroll event.
        postDelayed(idleRunnable, IDLE_DELAY);
    }

    /**
     * 滚动到距顶部offset dp的位置
     */
    public void scrollToOffset(int offset) {
        // Converts dp to px and rounds to the nearest pixel: offset 15 at density 1.5 gives 22.5 +
        // 0.5, which becomes 23 px.
        smoothScrollTo(0, (int) (offset * getResources().getDisplayMetrics().density + 0.5f));
    }

    public void resume() {
        paused = false;
    }

    public void pause() {
        paused = true;
        removeCallbacks(idleRunnable);
    }

    public void release() {
        removeCallbacks(idleRunnable);
        scrollListeners.clear();
        onFoScrollChangeListener = null;
    }
}
