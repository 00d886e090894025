/*
 * Connects views of the welfare center layout to fields of a WelfareCenterActivity and routes taps
 * on six views to its handler methods. The constructor looks up every view by id under the given
 * root, assigns the activity fields, and attaches a debouncing click listener wherever a method is
 * bound; the views that carry listeners are also kept in this object. unbind reverses the work: it
 * clears the activity fields, detaches each listener and drops the kept views, and may run only
 * once per instance.
 */
package cn.calroto.fszx.welfare.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.calroto.fszx.R;
import cn.calroto.fszx.common.webview.APIWebView;

public class WelfareCenterActivity_ViewBinding implements Unbinder {
    /**
     * Set by the constructor and cleared by unbind; a null value marks the binding as already
     * released.
     */
    private WelfareCenterActivity activity;
    /**
     * This and the five fields below hold the views that received click listeners, so unbind can
     * detach them.
     */
    private View signRuleView;
    private View pointsMallView;
    private View refreshButton;
    private View pushLayoutView;
    private View refreshTextView;
    private View signButtonLayout;

    /**
     * The root view must contain every id looked up here; Butterknife's required-view lookups
     * throw IllegalStateException for a missing id, and the quoted string names the field or
     * method in that message.
     */
    public WelfareCenterActivity_ViewBinding(final WelfareCenterActivity activity, View view) {
        this.activity = activity;
        activity.rv_sign_cities = Utils.findRequiredViewAsType(view, R.id.rv_sign_cities, "field 'rv_sign_cities'", RecyclerView.class);
        activity.iv_sign_gift_end = Utils.findRequiredViewAsType(view, R.id.iv_sign_gift_end, "field 'iv_sign_gift_end'", ImageView.class);
        activity.tv_sign_gift_points = Utils.findRequiredViewAsType(view, R.id.tv_sign_gift_points, "field 'tv_sign_gift_points'", TextView.class);
        activity.v_sign_l_l = Utils.findRequiredView(view, R.id.v_sign_l_l, "field 'v_sign_l_l'");
        activity.v_sign_l_r = Utils.findRequiredView(view, R.id.v_sign_l_r, "field 'v_sign_l_r'");
        // tv_sign_rule is both a field and a click target, so it is found once as a plain View,
        // cast to TextView for the field, and the same instance gets the listener.
        View signRuleView = Utils.findRequiredView(view, R.id.tv_sign_rule, "field 'tv_sign_rule' and method 'onSignRule'");
        activity.tv_sign_rule = Utils.castView(signRuleView, R.id.tv_sign_rule, "field 'tv_sign_rule'", TextView.class);
        this.signRuleView = signRuleView;
        // DebouncingOnClickListener drops further clicks until the main thread re-enables it, so a
        // fast double tap calls onSignRule once.
        signRuleView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                activity.onSignRule();
            }
        });
        View pointsMallView = Utils.findRequiredView(view, R.id.tv_points_mall, "field 'tv_points_mall' and method 'toMall'");
        activity.tv_points_mall = Utils.castView(pointsMallView, R.id.tv_points_mall, "field 'tv_points_mall'", TextView.class);
        this.pointsMallView = pointsMallView;
        pointsMallView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                activity.toMall();
            }
        });
        activity.tv_my_points = Utils.findRequiredViewAsType(view, R.id.tv_my_points, "field 'tv_my_points'", TextView.class);
        activity.rv_calendar = Utils.findRequiredViewAsType(view, R.id.rv_calendar, "field 'rv_calendar'", RecyclerView.class);
        activity.tv_sign_days = Utils.findRequiredViewAsType(view, R.id.tv_sign_days, "field 'tv_sign_days'", TextView.class);
        activity.tv_gift_left_days = Utils.findRequiredViewAsType(view, R.id.tv_gift_left_days, "field 'tv_gift_left_days'", TextView.class);
        activity.cbSignPrompt = Utils.findRequiredViewAsType(view, R.id.cb_sign_prompt, "field 'cbSignPrompt'", CheckBox.class);
        activity.btnSign = Utils.findRequiredViewAsType(view, R.id.btn_sign, "field 'btnSign'", TextView.class);
        activity.iv_sign_done = Utils.findRequiredViewAsType(view, R.id.iv_sign_done, "field 'iv_sign_done'", ImageView.class);
        activity.rv_welfare_gift = Utils.findRequiredViewAsType(view, R.id.rv_welfare_gift, "field 'rv_welfare_gift'", RecyclerView.class);
        activity.loadingView = Utils.findRequiredView(view, R.id.loading, "field 'loadingView'");
        // refreshView is stored as a plain View with no cast, so a view of any type with this id
        // is accepted.
        View refreshButton = Utils.findRequiredView(view, R.id.refresh, "field 'refreshView' and method 'onRefreshClick'");
        activity.refreshView = refreshButton;
        this.refreshButton = refreshButton;
        refreshButton.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                activity.onRefreshClick();
            }
        });
        activity.cl_content = Utils.findRequiredView(view, R.id.cl_content, "field 'cl_content'");
        activity.mWebView = Utils.findRequiredViewAsType(view, R.id.webView, "field 'mWebView'", APIWebView.class);
        // push_layout, tv_refresh and fl_sign are bound only for clicks and get no activity field.
        this.pushLayoutView = Utils.findRequiredView(view, R.id.push_layout, "method 'onPushLayoutClick'");
        this.pushLayoutView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                activity.onPushLayoutClick();
            }
        });
        this.refreshTextView = Utils.findRequiredView(view, R.id.tv_refresh, "method 'refresh'");
        this.refreshTextView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                activity.refresh();
            }
        });
        // fl_sign carries the sign-in tap; btnSign is a separate view bound above only as a field.
        this.signButtonLayout = Utils.findRequiredView(view, R.id.fl_sign, "method 'onClickSign'");
        this.signButtonLayout.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                activity.onClickSign();
            }
        });
    }

    @Override
    public void unbind() {
        // Copied to a local first because the field is nulled before the activity's fields are
        // cleared.
        WelfareCenterActivity activity = this.activity;
        if (activity == null) {
            // A second call to unbind lands here.
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            this.activity = null;
            activity.rv_sign_cities = null;
            activity.iv_sign_gift_end = null;
            activity.tv_sign_gift_points = null;
            activity.v_sign_l_l = null;
            activity.v_sign_l_r = null;
            activity.tv_sign_rule = null;
            activity.tv_points_mall = null;
            activity.tv_my_points = null;
            activity.rv_calendar = null;
            activity.tv_sign_days = null;
            activity.tv_gift_left_days = null;
            activity.cbSignPrompt = null;
            activity.btnSign = null;
            activity.iv_sign_done = null;
            activity.rv_welfare_gift = null;
            activity.loadingView = null;
            activity.refreshView = null;
            activity.cl_content = null;
            activity.mWebView = null;
            // Detaching each listener removes the view's reference to the anonymous listener,
            // which holds the activity, before the kept view is dropped.
            signRuleView.setOnClickListener(null);
            signRuleView = null;
            pointsMallView.setOnClickListener(null);
            pointsMallView = null;
            refreshButton.setOnClickListener(null);
            refreshButton = null;
            pushLayoutView.setOnClickListener(null);
            pushLayoutView = null;
            refreshTextView.setOnClickListener(null);
            refreshTextView = null;
            signButtonLayout.setOnClickListener(null);
            signButtonLayout = null;
        }
    }
}
