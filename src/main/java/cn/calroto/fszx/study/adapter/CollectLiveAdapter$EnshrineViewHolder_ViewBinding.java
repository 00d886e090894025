/*
 * Binds the six views of a collected-live row into the fields of
 * CollectLiveAdapter.EnshrineViewHolder by resource id, using required typed lookups, so a missing
 * id or mismatched view class fails while the holder is being built. unbind nulls the same six
 * fields and may be called only once.
 */
package cn.calroto.fszx.study.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.calroto.fszx.R;

public class CollectLiveAdapter$EnshrineViewHolder_ViewBinding implements Unbinder {
    /**
     * Target holder of this binding; unbind sets it to null, and a later unbind call takes this as
     * the sign that bindings are already cleared.
     */
    private CollectLiveAdapter.EnshrineViewHolder target;

    public CollectLiveAdapter$EnshrineViewHolder_ViewBinding(CollectLiveAdapter.EnshrineViewHolder target, View source) {
        this.target = target;

        target.relativeLayout = Utils.findRequiredViewAsType(source, R.id.relativeLayout, "field 'relativeLayout'", RelativeLayout.class);
        target.live_gv_title = Utils.findRequiredViewAsType(source, R.id.live_gv_title, "field 'live_gv_title'", TextView.class);
        target.live_gv_time = Utils.findRequiredViewAsType(source, R.id.live_gv_time, "field 'live_gv_time'", TextView.class);
        target.live_gv_author = Utils.findRequiredViewAsType(source, R.id.live_gv_author, "field 'live_gv_author'", TextView.class);
        target.gv_item_iv = Utils.findRequiredViewAsType(source, R.id.gv_item_iv, "field 'gv_item_iv'", ImageView.class);
        target.img_delete = Utils.findRequiredViewAsType(source, R.id.img_delete, "field 'img_delete'", ImageView.class);
    }

    @Override
    public void unbind() {
        CollectLiveAdapter.EnshrineViewHolder target = this.target;
        // Calling unbind twice throws IllegalStateException rather than clearing an
        // already-cleared holder.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before the fields so that repeat calls reach the check above.
        this.target = null;

        target.relativeLayout = null;
        target.live_gv_title = null;
        target.live_gv_time = null;
        target.live_gv_author = null;
        target.gv_item_iv = null;
        target.img_delete = null;
    }
}
