/*
 * Binds MineSettingActivity's three view fields and attaches debouncing click listeners to four
 * views: logout, push, account binding and cache rows. The push, account and cache rows have no
 * activity field, so only the view kept here links to each of them. unbind clears the fields, then
 * removes every listener, and may run only once.
 */
package cn.calroto.fszx.mine.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.calroto.fszx.R;

public class MineSettingActivity_ViewBinding implements Unbinder {
    private MineSettingActivity target;

    /**
     * Kept only so unbind can detach each click listener.
     */
    private View tvBackLoginView;
    private View rlPushView;
    private View rlBoldView;
    private View rlCacheView;

    public MineSettingActivity_ViewBinding(final MineSettingActivity target, View source) {
        this.target = target;

        View view;
        // Each required lookup throws, naming the field or method, if the id is missing or the
        // view has another type.
        target.tv_cache_size = Utils.findRequiredViewAsType(source, R.id.tv_cache_size, "field 'tv_cache_size'", TextView.class);
        target.ll_load = Utils.findRequiredViewAsType(source, R.id.ll_load, "field 'll_load'", LinearLayout.class);
        // The logout text is both a field and a click target, so its error text names both.
        view = Utils.findRequiredView(source, R.id.tv_back_login, "field 'tv_back_login' and method 'onBackLogin'");
        target.tv_back_login = Utils.castView(view, R.id.tv_back_login, "field 'tv_back_login'", TextView.class);
        tvBackLoginView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p) {
                target.onBackLogin();
            }
        });
        // These rows are looked up only to attach click handlers; no activity field is set.
        view = Utils.findRequiredView(source, R.id.rl_push, "method 'onPush'");
        rlPushView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p) {
                target.onPush();
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_bold, "method 'onBold'");
        rlBoldView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p) {
                target.onBold();
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_cache, "method 'onCache'");
        rlCacheView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p) {
                target.onCache();
            }
        });
    }

    @Override
    public void unbind() {
        MineSettingActivity target = this.target;
        // target is nulled on the first call, so a second unbind throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tv_cache_size = null;
        target.ll_load = null;
        target.tv_back_login = null;

        // Every listener is removed so none of the four views keeps the activity reachable.
        tvBackLoginView.setOnClickListener(null);
        tvBackLoginView = null;
        rlPushView.setOnClickListener(null);
        rlPushView = null;
        rlBoldView.setOnClickListener(null);
        rlBoldView = null;
        rlCacheView.setOnClickListener(null);
        rlCacheView = null;
    }
}
