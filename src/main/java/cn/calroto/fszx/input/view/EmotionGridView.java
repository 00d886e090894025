/*
 * RecyclerView page of stickers that reports taps and toggles the hosting pager's swiping. Every
 * touch passes through an item touch listener into a GestureDetector. A single tap maps the
 * touched child to its adapter position and hands that EmotionBean to the listener, a long press
 * turns pager swiping off, and lifting or cancelling turns it back on. setData supplies the list,
 * the pager and the listener.
 */
package cn.calroto.fszx.input.view;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import cn.calroto.fszx.input.bean.EmotionBean;

import java.util.List;

/**
 * One page of the sticker grid; a tap on a cell reports that sticker. While a finger rests on the
 * grid the pager does not swipe, and it swipes again when the finger lifts.
 */
public class EmotionGridView extends RecyclerView {
    private List<EmotionBean> emotions;
    private ScrollerViewPager viewPager;
    private OnEmotionClickListener listener;
    private GestureDetector gestureDetector;

    public EmotionGridView(Context context) {
        super(context);
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                // Taps between cells, taps before setData, and positions outside the list are
                // ignored.
                View child = findChildViewUnder(e.getX(), e.getY());
                if (child == null || emotions == null || listener == null) return false;
                int position = getChildAdapterPosition(child);
                if (position < 0 || position >= emotions.size()) return false;
                listener.onEmotionClick(emotions.get(position));
                return true;
            }

            @Override
            public void onLongPress(MotionEvent e) {
                if (viewPager != null) viewPager.setIsSlide(false);
            }
        });
        addOnItemTouchListener(new SimpleOnItemTouchListener() {
            @Override
            public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
                // Every event feeds the detector, and returning false leaves scrolling and child
                // touches unchanged.
                gestureDetector.onTouchEvent(e);
                int action = e.getActionMasked();
                // Swiping is turned back on at the end of any gesture, including gestures that
                // never turned it off.
                if ((action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) && viewPager != null) {
                    viewPager.setIsSlide(true);
                }
                return false;
            }
        });
    }

    public void setData(List<EmotionBean> emotions, ScrollerViewPager viewPager, OnEmotionClickListener listener) {
        this.emotions = emotions;
        this.viewPager = viewPager;
        this.listener = listener;
    }

    public interface OnEmotionClickListener {
        void onEmotionClick(EmotionBean emotionBean);
    }
}
