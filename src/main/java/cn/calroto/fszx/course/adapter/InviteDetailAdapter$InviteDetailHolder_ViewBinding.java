/*
 * Binds the five views of an invite reward row to InviteDetailAdapter.InviteDetailHolder and nulls
 * them on unbind, which may be called only once.
 */
package cn.calroto.fszx.course.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.calroto.fszx.R;

/**
 * Holder whose fields the constructor sets. It becomes null after unbind.
 */
public class InviteDetailAdapter$InviteDetailHolder_ViewBinding implements Unbinder {
  private InviteDetailAdapter.InviteDetailHolder target;

  public InviteDetailAdapter$InviteDetailHolder_ViewBinding(
      InviteDetailAdapter.InviteDetailHolder target, View source) {
    this.target = target;

    // Each lookup throws IllegalStateException naming the field when the id is missing or the view
    // is of another type, so a holder cannot be built from a layout lacking any of these ids.
    target.iv_head = Utils.findRequiredViewAsType(source, R.id.iv_head, "field 'iv_head'", ImageView.class);
    target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);
    target.tv_date = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'tv_date'", TextView.class);
    target.tv_make_money = Utils.findRequiredViewAsType(source, R.id.tv_make_money, "field 'tv_make_money'", TextView.class);
    target.tv_point_values = Utils.findRequiredViewAsType(source, R.id.tv_point_values, "field 'tv_point_values'", TextView.class);
  }

  @Override
  public void unbind() {
    InviteDetailAdapter.InviteDetailHolder target = this.target;
    // target is nulled before the fields, so a repeated unbind is rejected here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_head = null;
    target.tv_name = null;
    target.tv_date = null;
    target.tv_make_money = null;
    target.tv_point_values = null;
  }
}
