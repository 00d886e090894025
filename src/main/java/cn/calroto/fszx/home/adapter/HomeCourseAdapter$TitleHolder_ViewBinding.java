/*
 * Connects a HomeCourseAdapter.TitleHolder to its title text and icon: both are found by id in
 * source and must exist with the right class, or Utils.findRequiredViewAsType throws. unbind nulls
 * target and both fields, and a second call throws IllegalStateException.
 */
package cn.calroto.fszx.home.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.calroto.fszx.R;

public class HomeCourseAdapter$TitleHolder_ViewBinding implements Unbinder {
    private HomeCourseAdapter.TitleHolder target;

    public HomeCourseAdapter$TitleHolder_ViewBinding(HomeCourseAdapter.TitleHolder target, View source) {
        this.target = target;
        target.tv_free_column_title0 = Utils.findRequiredViewAsType(source, R.id.tv_free_column_title0, "field 'tv_free_column_title0'", TextView.class);
        target.iv_icon = Utils.findRequiredViewAsType(source, R.id.iv_icon, "field 'iv_icon'", ImageView.class);
    }

    @Override
    public void unbind() {
        HomeCourseAdapter.TitleHolder target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            // Nulling target first is what makes the check above fail on any later unbind.
            this.target = null;
            target.tv_free_column_title0 = null;
            target.iv_icon = null;
        }
    }
}
