/*
 * Wires the five views of one points-list row into an IntegralListAdapter.IntegralViewHolder and
 * releases them again. The constructor looks each view up by id inside the row's source view and
 * stores it in the holder's matching field. unbind() nulls those fields and drops the holder
 * reference, so it may run only once.
 */
package cn.calroto.fszx.mine.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.calroto.fszx.R;

public class IntegralListAdapter$IntegralViewHolder_ViewBinding implements Unbinder {
    private IntegralListAdapter.IntegralViewHolder target;

    public IntegralListAdapter$IntegralViewHolder_ViewBinding(IntegralListAdapter.IntegralViewHolder target, View source) {
        this.target = target;

        // Each lookup throws an exception naming the field if the id is missing from the row
        // layout or the view has another class, so layout ids and field types must stay in step.
        target.tv_date = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'tv_date'", TextView.class);
        target.tv_time = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tv_time'", TextView.class);
        target.iv_image = Utils.findRequiredViewAsType(source, R.id.iv_image, "field 'iv_image'", ImageView.class);
        target.tv_price = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tv_price'", TextView.class);
        target.tv_type = Utils.findRequiredViewAsType(source, R.id.tv_type, "field 'tv_type'", TextView.class);
    }

    @Override
    public void unbind() {
        IntegralListAdapter.IntegralViewHolder target = this.target;
        // A second unbind() call finds target already null and fails here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tv_date = null;
        target.tv_time = null;
        target.iv_image = null;
        target.tv_price = null;
        target.tv_type = null;
    }
}
