/*
 * ViewPager with a switch for user swiping: while it is off, both touch hooks return false without
 * asking the superclass, so drags neither move pages nor are taken from child views.
 */
package cn.calroto.fszx.input.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * ViewPager whose swiping can be switched off; pages then change only through setCurrentItem.
 */
public class ScrollerViewPager extends ViewPager {
    /**
     * Starts off, so swiping stays disabled until setIsSlide(true) is called.
     */
    private boolean isSlide = false;

    public ScrollerViewPager(Context context) {
        super(context);
    }

    public ScrollerViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setIsSlide(boolean isSlide) {
        this.isSlide = isSlide;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return isSlide && super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return isSlide && super.onTouchEvent(ev);
    }
}
