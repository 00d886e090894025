/*
 * Fills a SalesmanIncomeAdapter.HeaderHolder's six header views from its inflated layout, and
 * later clears them again.
 */
package cn.calroto.fszx.salesman;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.calroto.fszx.R;

import com.facebook.drawee.view.SimpleDraweeView;

public class SalesmanIncomeAdapter$HeaderHolder_ViewBinding implements Unbinder {
    /**
     * The holder being filled. It becomes null after unbind, which marks this binding as used up.
     */
    private SalesmanIncomeAdapter.HeaderHolder target;

    /**
     * Every lookup is required. A layout that lacks one of these ids, or has a view of another
     * class under it, makes construction throw instead of leaving a null field. The quoted string
     * names the field in that exception.
     */
    public SalesmanIncomeAdapter$HeaderHolder_ViewBinding(SalesmanIncomeAdapter.HeaderHolder target, View source) {
        this.target = target;

        target.iv_head = Utils.findRequiredViewAsType(source, R.id.iv_head, "field 'iv_head'", SimpleDraweeView.class);
        target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);
        target.tv_balance = Utils.findRequiredViewAsType(source, R.id.tv_balance, "field 'tv_balance'", TextView.class);
        target.tv_total_income = Utils.findRequiredViewAsType(source, R.id.tv_total_income, "field 'tv_total_income'", TextView.class);
        target.tv_total_cash = Utils.findRequiredViewAsType(source, R.id.tv_total_cash, "field 'tv_total_cash'", TextView.class);
        target.btn_cash = Utils.findRequiredViewAsType(source, R.id.btn_cash, "field 'btn_cash'", TextView.class);
    }

    @Override
    public void unbind() {
        SalesmanIncomeAdapter.HeaderHolder target = this.target;
        // The target is nulled before the fields are cleared, so a second unbind call finds null
        // here and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.iv_head = null;
        target.tv_name = null;
        target.tv_balance = null;
        target.tv_total_income = null;
        target.tv_total_cash = null;
        target.btn_cash = null;
    }
}
