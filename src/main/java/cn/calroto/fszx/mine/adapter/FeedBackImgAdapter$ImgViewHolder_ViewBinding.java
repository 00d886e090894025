/*
 * Connects an ImgViewHolder to its thumbnail, delete button and loading overlay. The constructor
 * finds each by id in the item view and stores it in the holder, and unbind nulls all three
 * fields. view_load is looked up as a plain View because it is only shown or hidden.
 */
package cn.calroto.fszx.mine.adapter;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.calroto.fszx.R;

public class FeedBackImgAdapter$ImgViewHolder_ViewBinding implements Unbinder {
    private FeedBackImgAdapter.ImgViewHolder holder;

    public FeedBackImgAdapter$ImgViewHolder_ViewBinding(FeedBackImgAdapter.ImgViewHolder holder, View source) {
        this.holder = holder;
        holder.iv_portrait = Utils.findRequiredViewAsType(source, R.id.iv_portrait, "field 'iv_portrait'", ImageView.class);
        holder.iv_delete = Utils.findRequiredViewAsType(source, R.id.iv_delete, "field 'iv_delete'", ImageView.class);
        holder.view_load = Utils.findRequiredView(source, R.id.view_load, "field 'view_load'");
    }

    @Override
    public void unbind() {
        FeedBackImgAdapter.ImgViewHolder holder = this.holder;
        // Calling unbind twice throws IllegalStateException, because the first call clears the
        // holder reference.
        if (holder == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            this.holder = null;
            holder.iv_portrait = null;
            holder.iv_delete = null;
            holder.view_load = null;
        }
    }
}
