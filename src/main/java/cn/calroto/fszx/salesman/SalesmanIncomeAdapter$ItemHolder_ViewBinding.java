/*
 * Fills the eight text views of a SalesmanIncomeAdapter.ItemHolder from one inflated income row,
 * and releases them in unbind. It is constructed when the holder calls ButterKnife.bind.
 */
package cn.calroto.fszx.salesman;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.calroto.fszx.R;

public class SalesmanIncomeAdapter$ItemHolder_ViewBinding implements Unbinder {
    /**
     * The holder being populated. It is set to null by unbind, and that null is what marks the
     * binding as spent.
     */
    private SalesmanIncomeAdapter.ItemHolder target;

    /**
     * Each lookup requires a TextView under that id. If one is missing or has another type,
     * construction throws, and the quoted string names the offending field in the message.
     */
    public SalesmanIncomeAdapter$ItemHolder_ViewBinding(SalesmanIncomeAdapter.ItemHolder target, View source) {
        this.target = target;

        target.tv_date = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'tv_date'", TextView.class);
        target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
        target.tv_user = Utils.findRequiredViewAsType(source, R.id.tv_user, "field 'tv_user'", TextView.class);
        target.tv_type = Utils.findRequiredViewAsType(source, R.id.tv_type, "field 'tv_type'", TextView.class);
        target.tv_course_price = Utils.findRequiredViewAsType(source, R.id.tv_course_price, "field 'tv_course_price'", TextView.class);
        target.tv_income = Utils.findRequiredViewAsType(source, R.id.tv_income, "field 'tv_income'", TextView.class);
        target.tv_income_real = Utils.findRequiredViewAsType(source, R.id.tv_income_real, "field 'tv_income_real'", TextView.class);
        target.tv_tax = Utils.findRequiredViewAsType(source, R.id.tv_tax, "field 'tv_tax'", TextView.class);
    }

    @Override
    public void unbind() {
        SalesmanIncomeAdapter.ItemHolder target = this.target;
        // Calling unbind twice throws here, because the first call already nulled the target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Clearing these references means the holder no longer keeps the row's views reachable.
        target.tv_date = null;
        target.tv_title = null;
        target.tv_user = null;
        target.tv_type = null;
        target.tv_course_price = null;
        target.tv_income = null;
        target.tv_income_real = null;
        target.tv_tax = null;
    }
}
