/*
 * Fills the fragment's six view fields by id from the given root view, checked against their
 * types; unbind clears them again.
 */
package cn.calroto.fszx.course.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.calroto.fszx.R;

import com.facebook.drawee.view.SimpleDraweeView;

public class ShareDetailsFragment_ViewBinding implements Unbinder {
    private ShareDetailsFragment target;

    /**
     * A missing id or a mismatched view type fails here, naming the field in the message.
     */
    public ShareDetailsFragment_ViewBinding(ShareDetailsFragment target, View source) {
        this.target = target;

        target.iv_pic = Utils.findRequiredViewAsType(source, R.id.iv_pic, "field 'iv_pic'", SimpleDraweeView.class);
        target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
        target.tv_price = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tv_price'", TextView.class);
        target.tv_date = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'tv_date'", TextView.class);
        target.tv_count = Utils.findRequiredViewAsType(source, R.id.tv_count, "field 'tv_count'", TextView.class);
        target.rv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'rv'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        ShareDetailsFragment target = this.target;
        // Unbinding twice throws, since the stored target is cleared on the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.iv_pic = null;
        target.tv_title = null;
        target.tv_price = null;
        target.tv_date = null;
        target.tv_count = null;
        target.rv = null;
    }
}
