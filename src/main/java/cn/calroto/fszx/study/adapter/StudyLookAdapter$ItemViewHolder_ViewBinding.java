/*
 * Looks up four views inside one item row and stores them in the matching ItemViewHolder fields,
 * failing at construction if any id is missing from the row; unbind drops all four references and
 * the link to the holder.
 */
package cn.calroto.fszx.study.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.calroto.fszx.R;

public class StudyLookAdapter$ItemViewHolder_ViewBinding implements Unbinder {
    private StudyLookAdapter.ItemViewHolder target;

    public StudyLookAdapter$ItemViewHolder_ViewBinding(StudyLookAdapter.ItemViewHolder target, View source) {
        this.target = target;

        target.rl_item = Utils.findRequiredViewAsType(source, R.id.rl_item, "field 'rl_item'", RelativeLayout.class);
        target.iv_look = Utils.findRequiredViewAsType(source, R.id.iv_look, "field 'iv_look'", ImageView.class);
        // view_doc is kept as a plain View, so unlike the other three no type check is made for
        // it.
        target.view_doc = Utils.findRequiredView(source, R.id.view_doc, "field 'view_doc'");
        target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    }

    @Override
    public void unbind() {
        StudyLookAdapter.ItemViewHolder target = this.target;
        // The holder reference is cleared before the fields, so a repeated unbind reaches this
        // check and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rl_item = null;
        target.iv_look = null;
        target.view_doc = null;
        target.tv_title = null;
    }
}
