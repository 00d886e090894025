/*
 * Binds BaseSearchFragment's annotated view fields to views found by id in its layout, and sends
 * clicks on the empty-action view to enterAllSearch through a debouncing listener. unbind reverses
 * this: it nulls every bound field and removes the click listener, and it may run only once.
 */
package cn.calroto.fszx.search.fragment;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.calroto.fszx.R;

public class BaseSearchFragment_ViewBinding implements Unbinder {
    private BaseSearchFragment target;

    /**
     * Kept apart from the fragment field so unbind can still remove the click listener after that
     * field is nulled.
     */
    private View emptyActionView;

    /**
     * Each required lookup throws when the id is missing or the view has the wrong type, naming
     * the field in the message.
     */
    public BaseSearchFragment_ViewBinding(final BaseSearchFragment target, View source) {
        this.target = target;

        target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeLayout, "field 'mRefreshLayout'", SwipeRefreshLayout.class);
        target.mRcView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRcView'", RecyclerView.class);
        target.mEmptyView = Utils.findRequiredView(source, R.id.empty_layout, "field 'mEmptyView'");
        target.mLoadingView = Utils.findRequiredView(source, R.id.loadingView, "field 'mLoadingView'");
        View view;
        view = Utils.findRequiredView(source, R.id.tv_empty_action, "field 'mEmptyActionView' and method 'enterAllSearch'");
        target.mEmptyActionView = view;
        emptyActionView = view;
        // The debouncing listener ignores further clicks until the next frame, so a quick double
        // tap does not open the general search twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.enterAllSearch();
            }
        });
    }

    @Override
    public void unbind() {
        BaseSearchFragment target = this.target;
        // target is cleared on the first call, so a second unbind throws.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        // Once these fields are null, showResults and showError see a null mLoadingView and return
        // early.
        target.mRefreshLayout = null;
        target.mRcView = null;
        target.mEmptyView = null;
        target.mLoadingView = null;
        target.mEmptyActionView = null;

        emptyActionView.setOnClickListener(null);
        emptyActionView = null;
    }
}
