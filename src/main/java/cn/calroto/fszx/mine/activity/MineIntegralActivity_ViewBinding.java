/*
 * Connects MineIntegralActivity's annotated fields to views found under the given root, and wires
 * a click on ll_more to toMore through a debouncing listener. unbind reverses this: it nulls each
 * field, removes that listener and drops the activity reference.
 */
package cn.calroto.fszx.mine.activity;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.calroto.fszx.R;

public class MineIntegralActivity_ViewBinding implements Unbinder {
    private MineIntegralActivity target;

    /**
     * Kept only so unbind can detach the click listener.
     */
    private View llMoreView;

    public MineIntegralActivity_ViewBinding(final MineIntegralActivity target, View source) {
        this.target = target;

        View view;
        // Fails with an exception naming the field if the layout lacks the id or the view has
        // another type.
        target.tv_integral = Utils.findRequiredViewAsType(source, R.id.tv_integral, "field 'tv_integral'", TextView.class);
        target.tv_integral_all = Utils.findRequiredViewAsType(source, R.id.tv_integral_all, "field 'tv_integral_all'", TextView.class);
        target.tv_integral_consumption = Utils.findRequiredViewAsType(source, R.id.tv_integral_consumption, "field 'tv_integral_consumption'", TextView.class);
        // ll_more is looked up once and serves both as a field and as the click target, so its
        // error text names both.
        view = Utils.findRequiredView(source, R.id.ll_more, "field 'll_more' and method 'toMore'");
        target.ll_more = Utils.castView(view, R.id.ll_more, "field 'll_more'", LinearLayout.class);
        llMoreView = view;
        // The debouncing listener drops quick repeated clicks, so one tap opens the record page
        // once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p) {
                target.toMore();
            }
        });
        target.srl_Layout = Utils.findRequiredViewAsType(source, R.id.srl_Layout, "field 'srl_Layout'", SwipeRefreshLayout.class);
        target.rv_record = Utils.findRequiredViewAsType(source, R.id.rv_record, "field 'rv_record'", RecyclerView.class);
        target.tv_show_info = Utils.findRequiredViewAsType(source, R.id.tv_show_info, "field 'tv_show_info'", TextView.class);
        target.fl_null = Utils.findRequiredViewAsType(source, R.id.fl_null, "field 'fl_null'", FrameLayout.class);
        target.fl_load = Utils.findRequiredView(source, R.id.loadingView, "field 'fl_load'");
    }

    @Override
    public void unbind() {
        MineIntegralActivity target = this.target;
        // A second unbind throws, since target is nulled on the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tv_integral = null;
        target.tv_integral_all = null;
        target.tv_integral_consumption = null;
        target.ll_more = null;
        target.srl_Layout = null;
        target.rv_record = null;
        target.tv_show_info = null;
        target.fl_null = null;
        target.fl_load = null;

        // Removing the listener stops it from holding on to the activity after unbind.
        llMoreView.setOnClickListener(null);
        llMoreView = null;
    }
}
