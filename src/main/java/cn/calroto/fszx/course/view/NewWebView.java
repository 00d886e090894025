/*
 * WebView subclass that sorts each scroll change into reaching the bottom, reaching the top, or
 * scrolling in between, and reports it to a single listener.
 */
package cn.calroto.fszx.course.view;

import android.content.Context;
import android.util.AttributeSet;

import cn.calroto.fszx.common.webview.APIWebView;

/**
 * 课程webview
 */
public class NewWebView extends APIWebView {

    public NewWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Must be called before the first scroll change, since onScrollChanged calls the listener
     * without a null check.
     */
    public void setOnScrollChangeListener(OnScrollChangeListener listener) {
        this.scrollListener = listener;
    }

    private OnScrollChangeListener scrollListener;

    public interface OnScrollChangeListener {
        void onReachBottom(int l, int t, int oldl, int oldt);

        void onReachTop(int l, int t, int oldl, int oldt);

        void onScrolling(int l, int t, int oldl, int oldt);
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        // Rendered content height is getContentHeight() times the scale. With content 1000 and
        // scale 2.0, a view 800 high scrolled to 1200 lands within 1 pixel of 2000 and counts as
        // bottom.
        if (Math.abs(getContentHeight() * getScale() - (getHeight() + getScrollY())) < 1.0f) {
            //已经处于底端
            scrollListener.onReachBottom(l, t, oldl, oldt);
        } else if (getScrollY() == 0) {
            //已经到达顶部
            scrollListener.onReachTop(l, t, oldl, oldt);
        } else {
            //中间滚动
            scrollListener.onScrolling(l, t, oldl, oldt);

        }
    }
}
