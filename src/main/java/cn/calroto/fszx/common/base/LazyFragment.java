/*
 * Fragment that delays its first data load until it is both visible and has a view. onViewCreated
 * and setUserVisibleHint both call dispatchVisibility, and it does nothing until the view exists.
 * lazyLoad runs once for each created view, while onVisible and onInvisible run on every dispatch.
 */
package cn.calroto.fszx.common.base;

import android.os.Bundle;
import android.view.View;

import cn.calroto.fszx.util.LogUtil;

/**
 * 支持懒加载的Fragment
 */

public abstract class LazyFragment extends BaseFragment2 {

    private boolean viewCreated;
    protected boolean lazyLoaded;

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // initViews runs before viewCreated is set, so the views are ready before any lazyLoad or
        // onVisible.
        initViews(savedInstanceState);
        viewCreated = true;

        dispatchVisibility();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        dispatchVisibility();
    }

    /**
     * setUserVisibleHint can arrive before the view exists; the early return defers that case to
     * onViewCreated.
     */
    private void dispatchVisibility() {
        if (!viewCreated) {
            return;
        }
        if (getUserVisibleHint()) {
            // lazyLoaded keeps repeated visible dispatches from loading more than once.
            if (!lazyLoaded) {
                lazyLoad();
                lazyLoaded = true;
            }
            onVisible();
        } else {
            onInvisible();
        }
    }

    protected void lazyLoad() {
        LogUtil.logWarn(logTag, "lazyLoad");
    }

    protected void onVisible() {
        LogUtil.logWarn(logTag, "onVisible");
    }

    protected void onInvisible() {
        LogUtil.logWarn(logTag, "onInVisible");
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Both flags are reset, so a recreated view runs lazyLoad again.
        viewCreated = false;
        lazyLoaded = false;
    }
}
