/*
 * Fills the fragment's eight view fields by looking each id up in the given root view, checked
 * against its expected type; unbind clears them again.
 */
package cn.calroto.fszx.course.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.calroto.fszx.R;

public class SeriesDetailFragment_ViewBinding implements Unbinder {
    private SeriesDetailFragment target;

    /**
     * findRequiredViewAsType fails with the quoted field name when an id is missing or has another
     * view type.
     */
    public SeriesDetailFragment_ViewBinding(SeriesDetailFragment target, View source) {
        this.target = target;

        target.iv = Utils.findRequiredViewAsType(source, R.id.iv, "field 'iv'", ImageView.class);
        target.rv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'rv'", RecyclerView.class);
        target.tv_price_origin = Utils.findRequiredViewAsType(source, R.id.tv_price_origin, "field 'tv_price_origin'", TextView.class);
        target.tv_price = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tv_price'", TextView.class);
        target.tv_desc = Utils.findRequiredViewAsType(source, R.id.tv_desc, "field 'tv_desc'", TextView.class);
        target.ll_buy = Utils.findRequiredViewAsType(source, R.id.ll_buy, "field 'll_buy'", LinearLayout.class);
        target.fl_iv = Utils.findRequiredViewAsType(source, R.id.fl_iv, "field 'fl_iv'", FrameLayout.class);
        target.fl_indicator = Utils.findRequiredViewAsType(source, R.id.fl_indicator, "field 'fl_indicator'", FrameLayout.class);
    }

    @Override
    public void unbind() {
        SeriesDetailFragment target = this.target;
        // A second unbind throws, because the stored target is cleared the first time.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.iv = null;
        target.rv = null;
        target.tv_price_origin = null;
        target.tv_price = null;
        target.tv_desc = null;
        target.ll_buy = null;
        target.fl_iv = null;
        target.fl_indicator = null;
    }
}
