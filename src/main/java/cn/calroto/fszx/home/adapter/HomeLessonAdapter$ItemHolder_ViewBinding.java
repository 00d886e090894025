/*
 * Binds the fifteen views of a lesson list row onto a HomeLessonAdapter.ItemHolder and later
 * clears them. The constructor looks up each view by its resource id inside the row's root view
 * and stores it in the holder's matching field. unbind() reverses this by nulling every field, and
 * it can run only once per binding.
 */
package cn.calroto.fszx.home.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.calroto.fszx.R;

public class HomeLessonAdapter$ItemHolder_ViewBinding implements Unbinder {
  /**
   * Holder whose fields are filled; set to null by unbind, which is what marks this binding as
   * cleared.
   */
  private HomeLessonAdapter.ItemHolder target;

  /**
   * Each lookup throws IllegalStateException, with the quoted field text in its message, if the id
   * is not in the row's layout or the view has a different class. So a layout missing any of these
   * ids fails here, at construction.
   */
  public HomeLessonAdapter$ItemHolder_ViewBinding(HomeLessonAdapter.ItemHolder target, View source) {
    this.target = target;

    target.tv_course_title = Utils.findRequiredViewAsType(source, R.id.tv_course_title, "field 'tv_course_title'", TextView.class);
    target.tv_course_description = Utils.findRequiredViewAsType(source, R.id.tv_course_description, "field 'tv_course_description'", TextView.class);
    target.tv_course_sub_title = Utils.findRequiredViewAsType(source, R.id.tv_course_sub_title, "field 'tv_course_sub_title'", TextView.class);
    target.iv_course_main = Utils.findRequiredViewAsType(source, R.id.iv_course_main, "field 'iv_course_main'", ImageView.class);
    target.tv_free = Utils.findRequiredViewAsType(source, R.id.tv_free, "field 'tv_free'", TextView.class);
    target.ll_price = Utils.findRequiredViewAsType(source, R.id.ll_price, "field 'll_price'", LinearLayout.class);
    target.tv_apply_count = Utils.findRequiredViewAsType(source, R.id.tv_apply_count, "field 'tv_apply_count'", TextView.class);
    target.tv_course_origin_price = Utils.findRequiredViewAsType(source, R.id.tv_course_origin_price, "field 'tv_course_origin_price'", TextView.class);
    target.iv_tag = Utils.findRequiredViewAsType(source, R.id.iv_tag, "field 'iv_tag'", ImageView.class);
    target.tv_vip_price = Utils.findRequiredViewAsType(source, R.id.tv_vip_price, "field 'tv_vip_price'", TextView.class);
    target.ll_tags = Utils.findRequiredViewAsType(source, R.id.ll_tags, "field 'll_tags'", LinearLayout.class);
    target.tv_tag1 = Utils.findRequiredViewAsType(source, R.id.tv_tag1, "field 'tv_tag1'", TextView.class);
    target.tv_tag2 = Utils.findRequiredViewAsType(source, R.id.tv_tag2, "field 'tv_tag2'", TextView.class);
    target.tv_tag3 = Utils.findRequiredViewAsType(source, R.id.tv_tag3, "field 'tv_tag3'", TextView.class);
    target.tv_tag4 = Utils.findRequiredViewAsType(source, R.id.tv_tag4, "field 'tv_tag4'", TextView.class);
  }

  @Override
  public void unbind() {
    // The target is copied to a local before the field is cleared, so the views can still be
    // nulled below.
    HomeLessonAdapter.ItemHolder target = this.target;
    // A second unbind call finds target already null and throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the views lets the holder stop referencing the row's view tree.
    target.tv_course_title = null;
    target.tv_course_description = null;
    target.tv_course_sub_title = null;
    target.iv_course_main = null;
    target.tv_free = null;
    target.ll_price = null;
    target.tv_apply_count = null;
    target.tv_course_origin_price = null;
    target.iv_tag = null;
    target.tv_vip_price = null;
    target.ll_tags = null;
    target.tv_tag1 = null;
    target.tv_tag2 = null;
    target.tv_tag3 = null;
    target.tv_tag4 = null;
  }
}
