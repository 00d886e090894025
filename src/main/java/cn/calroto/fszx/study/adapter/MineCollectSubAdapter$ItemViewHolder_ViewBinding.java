/*
 * Binds the seven row views of MineCollectSubAdapter's ItemViewHolder by resource id and class,
 * and later releases them. Construction keeps the holder and assigns each field from the source
 * view. unbind nulls target before the fields, so calling it a second time throws
 * IllegalStateException instead of clearing twice.
 */
package cn.calroto.fszx.study.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.calroto.fszx.R;
import cn.calroto.fszx.ui.view.CustomPorterShapeImageView;
import cn.calroto.fszx.ui.widget.CheckBoxView;

public class MineCollectSubAdapter$ItemViewHolder_ViewBinding implements Unbinder {
  private MineCollectSubAdapter.ItemViewHolder target;

  public MineCollectSubAdapter$ItemViewHolder_ViewBinding(MineCollectSubAdapter.ItemViewHolder target,
      View source) {
    this.target = target;

    // Each lookup is mandatory: a missing id, or a view of a different class, fails the binding
    // with an exception naming the field in the quoted description.
    target.iv_image = Utils.findRequiredViewAsType(source, R.id.iv_image, "field 'iv_image'", CustomPorterShapeImageView.class);
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.tv_time = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tv_time'", TextView.class);
    target.ll_item = Utils.findRequiredViewAsType(source, R.id.ll_item, "field 'll_item'", LinearLayout.class);
    target.tv_read = Utils.findRequiredViewAsType(source, R.id.tv_read, "field 'tv_read'", TextView.class);
    target.checkbox = Utils.findRequiredViewAsType(source, R.id.checkbox, "field 'checkbox'", CheckBoxView.class);
    target.iv_checkbox = Utils.findRequiredViewAsType(source, R.id.iv_checkbox, "field 'iv_checkbox'", ImageView.class);
  }

  @Override
  public void unbind() {
    MineCollectSubAdapter.ItemViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_image = null;
    target.tv_title = null;
    target.tv_time = null;
    target.ll_item = null;
    target.tv_read = null;
    target.checkbox = null;
    target.iv_checkbox = null;
  }
}
