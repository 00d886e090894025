/*
 * Binds Essence.rv to the RecyclerView with id rv under source after the parent binding has run.
 * unbind nulls it and then lets the parent clear its own fields, and calling unbind twice throws
 * IllegalStateException.
 */
package cn.calroto.fszx.home.factory.style.style2020;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.internal.Utils;

import cn.calroto.fszx.R;

public class Essence_ViewBinding extends TitleViewHolder_ViewBinding {
    private Essence target;

    public Essence_ViewBinding(Essence target, View source) {
        super(target, source);
        this.target = target;

        target.rv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'rv'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        Essence target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.rv = null;

        super.unbind();
    }
}
