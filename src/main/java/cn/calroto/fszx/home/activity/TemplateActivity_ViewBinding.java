/*
 * Connects seventeen view fields of TemplateActivity to views found by id in a given root view,
 * and later releases them by nulling the same fields. The constructor and unbind list the same set
 * in the same order, so adding or removing a bound view means editing both. Nothing here reads or
 * changes what the views show; it only stores and clears references on the activity.
 */
package cn.calroto.fszx.home.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.calroto.fszx.R;
import cn.calroto.fszx.download.view.MineProgressCircleView;
import cn.calroto.fszx.ui.view.CustomActionWebView;

public class TemplateActivity_ViewBinding implements Unbinder {
    /**
     * Holds the bound activity until unbind. Null afterward marks the bindings as already cleared.
     */
    private TemplateActivity target;

    /**
     * Every lookup is required: a missing id or a view of another type makes the constructor
     * throw, so a layout lacking any of these views cannot be bound. Field names match their ids
     * except bar, which reads R.id.progressBar.
     */
    public TemplateActivity_ViewBinding(TemplateActivity target, View source) {
        this.target = target;

        target.mine_template_tv_title = Utils.findRequiredViewAsType(source, R.id.mine_template_tv_title, "field 'mine_template_tv_title'", TextView.class);
        target.mine_template_tv_time = Utils.findRequiredViewAsType(source, R.id.mine_template_tv_time, "field 'mine_template_tv_time'", TextView.class);
        target.mine_template_tv_down_number = Utils.findRequiredViewAsType(source, R.id.mine_template_tv_down_number, "field 'mine_template_tv_down_number'", TextView.class);
        target.mine_template_tv_price = Utils.findRequiredViewAsType(source, R.id.mine_template_tv_price, "field 'mine_template_tv_price'", TextView.class);
        // mine_progress is typed as MineProgressCircleView and webView as CustomActionWebView, so
        // the layout must use those classes at these ids or the cast check fails.
        target.mine_progress = Utils.findRequiredViewAsType(source, R.id.mine_progress, "field 'mine_progress'", MineProgressCircleView.class);
        target.mine_template_tv_buy_down = Utils.findRequiredViewAsType(source, R.id.mine_template_tv_buy_down, "field 'mine_template_tv_buy_down'", TextView.class);
        target.bar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'bar'", ProgressBar.class);
        target.webView = Utils.findRequiredViewAsType(source, R.id.webView, "field 'webView'", CustomActionWebView.class);
        target.ll_comment = Utils.findRequiredViewAsType(source, R.id.ll_comment, "field 'll_comment'", LinearLayout.class);
        target.ll_collect = Utils.findRequiredViewAsType(source, R.id.ll_collect, "field 'll_collect'", LinearLayout.class);
        target.ll_share = Utils.findRequiredViewAsType(source, R.id.ll_share, "field 'll_share'", LinearLayout.class);
        target.mine_toast_layout = Utils.findRequiredViewAsType(source, R.id.mine_toast_layout, "field 'mine_toast_layout'", LinearLayout.class);
        target.del_num = Utils.findRequiredViewAsType(source, R.id.del_num, "field 'del_num'", TextView.class);
        target.del_bt_2 = Utils.findRequiredViewAsType(source, R.id.del_bt_2, "field 'del_bt_2'", ImageView.class);
        target.mine_template_ll_down = Utils.findRequiredViewAsType(source, R.id.mine_template_ll_down, "field 'mine_template_ll_down'", LinearLayout.class);
        target.mine_template_rl_tip = Utils.findRequiredViewAsType(source, R.id.mine_template_rl_tip, "field 'mine_template_rl_tip'", RelativeLayout.class);
        target.ll_size = Utils.findRequiredViewAsType(source, R.id.ll_size, "field 'll_size'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        TemplateActivity target = this.target;
        // Checked before anything is cleared, so a second call fails at once instead of touching
        // an activity that is no longer held.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling each field drops the activity's references to these views, so the activity must
        // not use them after unbind.
        target.mine_template_tv_title = null;
        target.mine_template_tv_time = null;
        target.mine_template_tv_down_number = null;
        target.mine_template_tv_price = null;
        target.mine_progress = null;
        target.mine_template_tv_buy_down = null;
        target.bar = null;
        target.webView = null;
        target.ll_comment = null;
        target.ll_collect = null;
        target.ll_share = null;
        target.mine_toast_layout = null;
        target.del_num = null;
        target.del_bt_2 = null;
        target.mine_template_ll_down = null;
        target.mine_template_rl_tip = null;
        target.ll_size = null;
    }
}
