/*
 * Connects a HomeCourseAdapter.ItemHolder to its ten views: the constructor finds each by id in
 * source and stores it in the matching field, and Utils.findRequiredViewAsType throws when a view
 * is missing or of the wrong class, so the course row layout must contain all ten. unbind clears
 * target first and then nulls every field; a second call finds target null and throws
 * IllegalStateException.
 */
package cn.calroto.fszx.home.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.calroto.fszx.R;

public class HomeCourseAdapter$ItemHolder_ViewBinding implements Unbinder {
    private HomeCourseAdapter.ItemHolder target;

    public HomeCourseAdapter$ItemHolder_ViewBinding(HomeCourseAdapter.ItemHolder target, View source) {
        this.target = target;
        // Each lookup stands alone; the first missing or mistyped id stops the constructor with an
        // exception, leaving later fields unset.
        target.tv_course_title = Utils.findRequiredViewAsType(source, R.id.tv_course_title, "field 'tv_course_title'", TextView.class);
        target.tv_course_description = Utils.findRequiredViewAsType(source, R.id.tv_course_description, "field 'tv_course_description'", TextView.class);
        target.tv_course_sub_title = Utils.findRequiredViewAsType(source, R.id.tv_course_sub_title, "field 'tv_course_sub_title'", TextView.class);
        target.iv_course_main = Utils.findRequiredViewAsType(source, R.id.iv_course_main, "field 'iv_course_main'", ImageView.class);
        target.tv_free = Utils.findRequiredViewAsType(source, R.id.tv_free, "field 'tv_free'", TextView.class);
        target.ll_price = Utils.findRequiredViewAsType(source, R.id.ll_price, "field 'll_price'", LinearLayout.class);
        target.tv_apply_count = Utils.findRequiredViewAsType(source, R.id.tv_apply_count, "field 'tv_apply_count'", TextView.class);
        target.tv_course_price = Utils.findRequiredViewAsType(source, R.id.tv_course_price, "field 'tv_course_price'", TextView.class);
        target.tv_course_origin_price = Utils.findRequiredViewAsType(source, R.id.tv_course_origin_price, "field 'tv_course_origin_price'", TextView.class);
        target.iv_tag = Utils.findRequiredViewAsType(source, R.id.iv_tag, "field 'iv_tag'", ImageView.class);
    }

    @Override
    public void unbind() {
        HomeCourseAdapter.ItemHolder target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            // Clearing this.target before the fields marks the binding as used, so the null check
            // above catches a repeat call.
            this.target = null;
            target.tv_course_title = null;
            target.tv_course_description = null;
            target.tv_course_sub_title = null;
            target.iv_course_main = null;
            target.tv_free = null;
            target.ll_price = null;
            target.tv_apply_count = null;
            target.tv_course_price = null;
            target.tv_course_origin_price = null;
            target.iv_tag = null;
        }
    }
}
