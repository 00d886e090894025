/*
 * Fills the holder's iv_item from the item view when constructed, and clears it again in unbind.
 */
package cn.calroto.fszx.QA.adapter;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.calroto.fszx.R;

public class QAImageAdapter$ItemViewHolder_ViewBinding implements Unbinder {
  private QAImageAdapter.ItemViewHolder target;

  public QAImageAdapter$ItemViewHolder_ViewBinding(QAImageAdapter.ItemViewHolder target,
      View source) {
    this.target = target;

    // ButterKnife throws if the layout has no view with this id or if that view is not an
    // ImageView.
    target.iv_item = Utils.findRequiredViewAsType(source, R.id.iv_item, "field 'iv_item'", ImageView.class);
  }

  @Override
  public void unbind() {
    QAImageAdapter.ItemViewHolder target = this.target;
    // The target is nulled first, so a second unbind call throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_item = null;
  }
}
