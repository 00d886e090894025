/*
 * Looks up the RecyclerView with id rv under source into CenterAd3.rv after the parent binding has
 * bound the title views. unbind nulls that field before handing over to the parent, and a second
 * unbind throws IllegalStateException.
 */
package cn.calroto.fszx.home.factory.style.style2020;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.internal.Utils;

import cn.calroto.fszx.R;

public class CenterAd3_ViewBinding extends TitleViewHolder_ViewBinding {
    private CenterAd3 target;

    public CenterAd3_ViewBinding(CenterAd3 target, View source) {
        super(target, source);
        this.target = target;

        target.rv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'rv'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        CenterAd3 target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.rv = null;

        super.unbind();
    }
}
