/*
 * Connects an ItemViewHolder to its tv_state text view: the constructor finds it by id in the row,
 * and unbind clears it again. A missing or wrongly typed tv_state throws when the binding is made,
 * and a second unbind throws IllegalStateException.
 */
package cn.calroto.fszx.mine.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.calroto.fszx.R;

public class FeedBackTypeAdapter$ItemViewHolder_ViewBinding implements Unbinder {
    private FeedBackTypeAdapter.ItemViewHolder holder;

    public FeedBackTypeAdapter$ItemViewHolder_ViewBinding(FeedBackTypeAdapter.ItemViewHolder holder, View source) {
        this.holder = holder;
        holder.tv_state = Utils.findRequiredViewAsType(source, R.id.tv_state, "field 'tv_state'", TextView.class);
    }

    @Override
    public void unbind() {
        FeedBackTypeAdapter.ItemViewHolder holder = this.holder;
        if (holder == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            this.holder = null;
            holder.tv_state = null;
        }
    }
}
