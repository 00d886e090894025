/*
 * Wires the five views of one points row into an IntegralListShowAdapter.IntegralViewHolder and
 * clears them again. The constructor finds each view by id in the source view and assigns the
 * holder field of the same name. unbind() nulls every field and forgets the holder, and it throws
 * if it is called again.
 */
package cn.calroto.fszx.mine.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.calroto.fszx.R;

public class IntegralListShowAdapter$IntegralViewHolder_ViewBinding implements Unbinder {
    private IntegralListShowAdapter.IntegralViewHolder target;

    public IntegralListShowAdapter$IntegralViewHolder_ViewBinding(IntegralListShowAdapter.IntegralViewHolder target,
            View source) {
        this.target = target;

        // Each lookup throws an exception naming the field when the id is absent or the view is
        // not of the expected class.
        target.tv_date = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'tv_date'", TextView.class);
        target.tv_time = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tv_time'", TextView.class);
        target.iv_image = Utils.findRequiredViewAsType(source, R.id.iv_image, "field 'iv_image'", ImageView.class);
        target.tv_price = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tv_price'", TextView.class);
        target.tv_type = Utils.findRequiredViewAsType(source, R.id.tv_type, "field 'tv_type'", TextView.class);
    }

    @Override
    public void unbind() {
        IntegralListShowAdapter.IntegralViewHolder target = this.target;
        // Reaching this with a null target means unbind() already ran once.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.tv_date = null;
        target.tv_time = null;
        target.iv_image = null;
        target.tv_price = null;
        target.tv_type = null;
    }
}
