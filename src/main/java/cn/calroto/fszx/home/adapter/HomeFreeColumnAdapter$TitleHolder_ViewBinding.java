/*
 * Binds a TitleHolder's heading text and icon to views found by id in the inflated title row, and
 * clears both again on unbind.
 */
package cn.calroto.fszx.home.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.calroto.fszx.R;

public class HomeFreeColumnAdapter$TitleHolder_ViewBinding implements Unbinder {
  private HomeFreeColumnAdapter.TitleHolder target;

  public HomeFreeColumnAdapter$TitleHolder_ViewBinding(HomeFreeColumnAdapter.TitleHolder target,
      View source) {
    this.target = target;

    // Each lookup throws when the id is absent or the view is not of the given class, so a layout
    // change surfaces here at holder creation.
    target.tv_free_column_title0 = Utils.findRequiredViewAsType(source, R.id.tv_free_column_title0, "field 'tv_free_column_title0'", TextView.class);
    target.iv_icon = Utils.findRequiredViewAsType(source, R.id.iv_icon, "field 'iv_icon'", ImageView.class);
  }

  @Override
  public void unbind() {
    HomeFreeColumnAdapter.TitleHolder target = this.target;
    // The target is nulled before the fields, so any later unbind call throws at once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_free_column_title0 = null;
    target.iv_icon = null;
  }
}
