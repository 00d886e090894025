/*
 * Butter Knife binder for the catalog's header row: the constructor fetches six required views by
 * id from the row view and writes them into the holder's fields, and unbind nulls each one so the
 * holder no longer refers to the view tree. Each lookup throws if its id is absent or the view has
 * another type, and the quoted field name appears in that error.
 */
package cn.calroto.fszx.course.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.calroto.fszx.R;
import cn.calroto.fszx.download.view.MineProgressCircleClassView;

public class CourseCatalogV2Adapter$HeadHolder_ViewBinding implements Unbinder {
    private CourseCatalogV2Adapter.HeadHolder target;

    public CourseCatalogV2Adapter$HeadHolder_ViewBinding(CourseCatalogV2Adapter.HeadHolder target, View source) {
        this.target = target;

        target.cp_progress_circle = Utils.findRequiredViewAsType(source, R.id.cp_progress_circle, "field 'cp_progress_circle'", MineProgressCircleClassView.class);
        target.tv_progress = Utils.findRequiredViewAsType(source, R.id.tv_progress, "field 'tv_progress'", TextView.class);
        target.ll_prove = Utils.findRequiredViewAsType(source, R.id.ll_prove, "field 'll_prove'", LinearLayout.class);
        target.img_over = Utils.findRequiredViewAsType(source, R.id.img_over, "field 'img_over'", ImageView.class);
        target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
        target.tv_number_time = Utils.findRequiredViewAsType(source, R.id.tv_number_time, "field 'tv_number_time'", TextView.class);
    }

    @Override
    public void unbind() {
        CourseCatalogV2Adapter.HeadHolder target = this.target;
        // A null target means unbind already ran, so this binder cannot be used again.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.cp_progress_circle = null;
        target.tv_progress = null;
        target.ll_prove = null;
        target.img_over = null;
        target.tv_title = null;
        target.tv_number_time = null;
    }
}
