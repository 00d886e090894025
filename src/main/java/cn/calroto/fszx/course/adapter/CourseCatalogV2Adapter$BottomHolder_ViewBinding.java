/*
 * Butter Knife binder for the catalog's footer row: the constructor looks up the download image
 * and the ad image by id in the row view and stores them on the holder, and unbind clears both
 * fields again.
 */
package cn.calroto.fszx.course.adapter;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.calroto.fszx.R;

import com.facebook.drawee.view.SimpleDraweeView;

public class CourseCatalogV2Adapter$BottomHolder_ViewBinding implements Unbinder {
    private CourseCatalogV2Adapter.BottomHolder target;

    public CourseCatalogV2Adapter$BottomHolder_ViewBinding(CourseCatalogV2Adapter.BottomHolder target, View source) {
        this.target = target;

        target.iv_down = Utils.findRequiredViewAsType(source, R.id.iv_down, "field 'iv_down'", ImageView.class);
        target.iv_ad = Utils.findRequiredViewAsType(source, R.id.iv_ad, "field 'iv_ad'", SimpleDraweeView.class);
    }

    @Override
    public void unbind() {
        CourseCatalogV2Adapter.BottomHolder target = this.target;
        // Clearing target before nulling the views makes a second unbind call fail with
        // IllegalStateException instead of running again.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.iv_down = null;
        target.iv_ad = null;
    }
}
