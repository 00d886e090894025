/*
 * Wires the name text, the price text and the clickable LinearLayout frame of one recharge option
 * into a MineRechargeAdapter.RechargeViewHolder. The constructor finds each by id in the source
 * view, and unbind() nulls them and forgets the holder, throwing on a repeat call.
 */
package cn.calroto.fszx.mine.adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.calroto.fszx.R;

public class MineRechargeAdapter$RechargeViewHolder_ViewBinding implements Unbinder {
    private MineRechargeAdapter.RechargeViewHolder target;

    public MineRechargeAdapter$RechargeViewHolder_ViewBinding(MineRechargeAdapter.RechargeViewHolder target,
            View source) {
        this.target = target;

        // Each lookup throws an exception naming the field if the id is absent or the view has
        // another class; ll_line must be a LinearLayout.
        target.tv_bey_money = Utils.findRequiredViewAsType(source, R.id.tv_bey_money, "field 'tv_bey_money'",
                TextView.class);
        target.tv_money = Utils.findRequiredViewAsType(source, R.id.tv_money, "field 'tv_money'", TextView.class);
        target.ll_line = Utils.findRequiredViewAsType(source, R.id.ll_line, "field 'll_line'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        MineRechargeAdapter.RechargeViewHolder target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.tv_bey_money = null;
        target.tv_money = null;
        target.ll_line = null;
    }
}
