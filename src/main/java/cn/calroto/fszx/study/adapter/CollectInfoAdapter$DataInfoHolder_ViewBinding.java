/*
 * Binds the six views of a collected-article row into the fields of
 * CollectInfoAdapter.DataInfoHolder by resource id, and clears them again in unbind. Each lookup
 * is a required, typed lookup, so a layout missing one of these ids or holding a different view
 * type fails when the holder is built. unbind may run only once per binding.
 */
package cn.calroto.fszx.study.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.calroto.fszx.R;

public class CollectInfoAdapter$DataInfoHolder_ViewBinding implements Unbinder {
    /**
     * Holder whose fields this binding fills; it is set to null by unbind, which marks the binding
     * as cleared.
     */
    private CollectInfoAdapter.DataInfoHolder target;

    public CollectInfoAdapter$DataInfoHolder_ViewBinding(CollectInfoAdapter.DataInfoHolder target, View source) {
        this.target = target;

        target.ll_all = Utils.findRequiredViewAsType(source, R.id.ll_all, "field 'll_all'", LinearLayout.class);
        target.iv_delete = Utils.findRequiredViewAsType(source, R.id.iv_delete, "field 'iv_delete'", ImageView.class);
        target.iv_cover = Utils.findRequiredViewAsType(source, R.id.iv_cover, "field 'iv_cover'", ImageView.class);
        target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
        target.tv_time = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tv_time'", TextView.class);
        target.tv_num = Utils.findRequiredViewAsType(source, R.id.tv_num, "field 'tv_num'", TextView.class);
    }

    @Override
    public void unbind() {
        CollectInfoAdapter.DataInfoHolder target = this.target;
        // A second unbind call finds target null and throws instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The reference is dropped before the fields are cleared, so any later unbind call takes
        // the throwing branch above.
        this.target = null;

        target.ll_all = null;
        target.iv_delete = null;
        target.iv_cover = null;
        target.tv_title = null;
        target.tv_time = null;
        target.tv_num = null;
    }
}
