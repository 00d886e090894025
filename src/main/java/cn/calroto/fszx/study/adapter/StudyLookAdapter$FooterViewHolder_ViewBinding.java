/*
 * Binds the footer holder's tv_more field to the Button with id tv_more inside the given row view,
 * and clears that field again on unbind; a second unbind is rejected.
 */
package cn.calroto.fszx.study.adapter;

import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.calroto.fszx.R;

public class StudyLookAdapter$FooterViewHolder_ViewBinding implements Unbinder {
    private StudyLookAdapter.FooterViewHolder target;

    public StudyLookAdapter$FooterViewHolder_ViewBinding(StudyLookAdapter.FooterViewHolder target, View source) {
        this.target = target;

        target.tv_more = Utils.findRequiredViewAsType(source, R.id.tv_more, "field 'tv_more'", Button.class);
    }

    @Override
    public void unbind() {
        StudyLookAdapter.FooterViewHolder target = this.target;
        // target is nulled right after this check on the first call, so calling unbind twice
        // throws instead of passing silently.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tv_more = null;
    }
}
