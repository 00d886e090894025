/*
 * Binds the five views of a course invite row to InviteDetailCourseAdapter.InviteDetailHolder and
 * nulls them on unbind. Every id must resolve in the constructor, and unbind may run only once.
 */
package cn.calroto.fszx.course.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.calroto.fszx.R;

/**
 * Holder that receives the views. It is null once unbound.
 */
public class InviteDetailCourseAdapter$InviteDetailHolder_ViewBinding implements Unbinder {
  private InviteDetailCourseAdapter.InviteDetailHolder target;

  public InviteDetailCourseAdapter$InviteDetailHolder_ViewBinding(
      InviteDetailCourseAdapter.InviteDetailHolder target, View source) {
    this.target = target;

    // A missing id, or a view of another type, throws IllegalStateException naming the field when
    // the holder is created, not when the field is first used.
    target.iv_head = Utils.findRequiredViewAsType(source, R.id.iv_head, "field 'iv_head'", ImageView.class);
    target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);
    target.tv_date = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'tv_date'", TextView.class);
    target.tv_make_money = Utils.findRequiredViewAsType(source, R.id.tv_make_money, "field 'tv_make_money'", TextView.class);
    target.tv_point_values = Utils.findRequiredViewAsType(source, R.id.tv_point_values, "field 'tv_point_values'", TextView.class);
  }

  @Override
  public void unbind() {
    InviteDetailCourseAdapter.InviteDetailHolder target = this.target;
    // target is cleared first, so a second unbind fails at this check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_head = null;
    target.tv_name = null;
    target.tv_date = null;
    target.tv_make_money = null;
    target.tv_point_values = null;
  }
}
