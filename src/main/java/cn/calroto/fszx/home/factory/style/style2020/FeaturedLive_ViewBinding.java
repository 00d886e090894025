/*
 * Resolves FeaturedLive.rv from the view with id rv under source after the parent binding has
 * bound its views. unbind nulls the field before calling the parent's unbind, and throws
 * IllegalStateException if the bindings were already cleared.
 */
package cn.calroto.fszx.home.factory.style.style2020;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.internal.Utils;

import cn.calroto.fszx.R;

public class FeaturedLive_ViewBinding extends TitleViewHolder_ViewBinding {
    private FeaturedLive target;

    public FeaturedLive_ViewBinding(FeaturedLive target, View source) {
        super(target, source);
        this.target = target;

        target.rv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'rv'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        FeaturedLive target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.rv = null;

        super.unbind();
    }
}
