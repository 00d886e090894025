/*
 * Binds Agency's rv to the view with id rv under source, after the parent binding has bound its
 * own views, and clears it again in unbind, which throws IllegalStateException on a second call.
 */
package cn.calroto.fszx.home.factory.style.style2020;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.internal.Utils;

import cn.calroto.fszx.R;

public class Agency_ViewBinding extends TitleViewHolder_ViewBinding {
    private Agency target;

    public Agency_ViewBinding(Agency target, View source) {
        super(target, source);
        this.target = target;

        target.rv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'rv'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        Agency target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.rv = null;

        super.unbind();
    }
}
