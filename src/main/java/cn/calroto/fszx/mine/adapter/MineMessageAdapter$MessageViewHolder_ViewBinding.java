/*
 * Binds the title, time and detail text views of one message row into a
 * MineMessageAdapter.MessageViewHolder, and clears them in unbind(), which throws if called a
 * second time.
 */
package cn.calroto.fszx.mine.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.calroto.fszx.R;

public class MineMessageAdapter$MessageViewHolder_ViewBinding implements Unbinder {
    private MineMessageAdapter.MessageViewHolder target;

    public MineMessageAdapter$MessageViewHolder_ViewBinding(MineMessageAdapter.MessageViewHolder target, View source) {
        this.target = target;

        // The ids title, time and detail map to the fields mTitle, mTime and mDetail. Each lookup
        // throws, naming the field, if the view is missing or is not a TextView.
        target.mTitle = Utils.findRequiredViewAsType(source, R.id.title, "field 'mTitle'", TextView.class);
        target.mTime = Utils.findRequiredViewAsType(source, R.id.time, "field 'mTime'", TextView.class);
        target.mDetail = Utils.findRequiredViewAsType(source, R.id.detail, "field 'mDetail'", TextView.class);
    }

    @Override
    public void unbind() {
        MineMessageAdapter.MessageViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTitle = null;
        target.mTime = null;
        target.mDetail = null;
    }
}
