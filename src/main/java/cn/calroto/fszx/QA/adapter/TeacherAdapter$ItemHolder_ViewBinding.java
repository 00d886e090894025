/*
 * Fills the holder's six views from the item view on construction and nulls them all in unbind.
 */
package cn.calroto.fszx.QA.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.calroto.fszx.R;

public class TeacherAdapter$ItemHolder_ViewBinding implements Unbinder {
  private TeacherAdapter.ItemHolder target;

  public TeacherAdapter$ItemHolder_ViewBinding(TeacherAdapter.ItemHolder target, View source) {
    this.target = target;

    // ButterKnife throws if an id is missing from item_teacher_select or if a view's type does not
    // match its field.
    target.ll_item = Utils.findRequiredViewAsType(source, R.id.ll_item, "field 'll_item'", LinearLayout.class);
    target.iv_image = Utils.findRequiredViewAsType(source, R.id.iv_image, "field 'iv_image'", ImageView.class);
    target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);
    target.tv_price = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tv_price'", TextView.class);
    target.iv_select = Utils.findRequiredViewAsType(source, R.id.iv_select, "field 'iv_select'", ImageView.class);
    target.iv_background = Utils.findRequiredViewAsType(source, R.id.iv_background, "field 'iv_background'", ImageView.class);
  }

  @Override
  public void unbind() {
    TeacherAdapter.ItemHolder target = this.target;
    // A second unbind throws, because the target is cleared first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ll_item = null;
    target.iv_image = null;
    target.tv_name = null;
    target.tv_price = null;
    target.iv_select = null;
    target.iv_background = null;
  }
}
