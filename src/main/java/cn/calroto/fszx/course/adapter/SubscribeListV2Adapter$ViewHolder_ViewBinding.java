/*
 * Connects the thirteen view fields of a subscription list row to the views with matching ids in
 * its layout, and nulls them all on unbind. Each lookup in the constructor checks that the id
 * exists under the source view and that the view has the expected class, and throws otherwise.
 * unbind clears its target reference first, so a second call throws IllegalStateException.
 */
package cn.calroto.fszx.course.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.calroto.fszx.R;

import com.facebook.drawee.view.SimpleDraweeView;

/**
 * Holds the row holder until unbind and is null afterwards.
 */
public class SubscribeListV2Adapter$ViewHolder_ViewBinding implements Unbinder {
    private SubscribeListV2Adapter.ViewHolder target;

    public SubscribeListV2Adapter$ViewHolder_ViewBinding(SubscribeListV2Adapter.ViewHolder target, View source) {
        this.target = target;

        // iv must be a SimpleDraweeView because the adapter loads the cover through its
        // setImageURI.
        target.iv = Utils.findRequiredViewAsType(source, R.id.iv, "field 'iv'", SimpleDraweeView.class);
        target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
        target.tv_desc = Utils.findRequiredViewAsType(source, R.id.tv_desc, "field 'tv_desc'", TextView.class);
        target.tv_teacher = Utils.findRequiredViewAsType(source, R.id.tv_teacher, "field 'tv_teacher'", TextView.class);
        target.ll_tags = Utils.findRequiredViewAsType(source, R.id.ll_tags, "field 'll_tags'", LinearLayout.class);
        // The four tag views are bound here although the adapter hides their container on every
        // bind.
        target.tv_tag1 = Utils.findRequiredViewAsType(source, R.id.tv_tag1, "field 'tv_tag1'", TextView.class);
        target.tv_tag2 = Utils.findRequiredViewAsType(source, R.id.tv_tag2, "field 'tv_tag2'", TextView.class);
        target.tv_tag3 = Utils.findRequiredViewAsType(source, R.id.tv_tag3, "field 'tv_tag3'", TextView.class);
        target.tv_tag4 = Utils.findRequiredViewAsType(source, R.id.tv_tag4, "field 'tv_tag4'", TextView.class);
        target.tv_count = Utils.findRequiredViewAsType(source, R.id.tv_count, "field 'tv_count'", TextView.class);
        target.tv_status = Utils.findRequiredViewAsType(source, R.id.tv_status, "field 'tv_status'", TextView.class);
        target.tv_price = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tv_price'", TextView.class);
        // The lock overlay on the cover, shown only when the adapter has locking on and the entry
        // is not owned.
        target.iv_cover_lock = Utils.findRequiredViewAsType(source, R.id.iv_cover_lock, "field 'iv_cover_lock'", ImageView.class);
    }

    @Override
    public void unbind() {
        SubscribeListV2Adapter.ViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.iv = null;
        target.tv_title = null;
        target.tv_desc = null;
        target.tv_teacher = null;
        target.ll_tags = null;
        target.tv_tag1 = null;
        target.tv_tag2 = null;
        target.tv_tag3 = null;
        target.tv_tag4 = null;
        target.tv_count = null;
        target.tv_status = null;
        target.tv_price = null;
        target.iv_cover_lock = null;
    }
}
