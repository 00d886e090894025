/*
 * A ViewPager whose touch paging can be switched off and whose one-argument setCurrentItem follows
 * a stored smooth flag.
 */
package cn.calroto.fszx.ui.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * 可禁止左右滑动的ViewPager；smoothScroll为false时切页不带动画
 */
public class LockedViewPager extends ViewPager {

    private boolean canScroll = true;
    private boolean smoothScroll = true;

    public LockedViewPager(Context context) {
        super(context);
    }

    public LockedViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setCanScroll(boolean canScroll) {
        this.canScroll = canScroll;
    }

    public void setSmoothScroll(boolean smoothScroll) {
        this.smoothScroll = smoothScroll;
    }

    @Override
    public void setCurrentItem(int item) {
        // Only this overload reads smoothScroll; the two-argument setCurrentItem keeps the
        // caller's choice.
        super.setCurrentItem(item, smoothScroll);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // When canScroll is false, neither method reaches super, so swipes are ignored while
        // setCurrentItem can still change pages from code.
        return canScroll && super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return canScroll && super.onTouchEvent(ev);
    }
}
