/*
 * Fills the holder's portrait image, level badge and portrait container from the item view, and
 * nulls all three again in unbind.
 */
package cn.calroto.fszx.QA.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.calroto.fszx.R;

public class QATeacherListAdapter$ItemViewHolder_ViewBinding implements Unbinder {
  private QATeacherListAdapter.ItemViewHolder target;

  public QATeacherListAdapter$ItemViewHolder_ViewBinding(QATeacherListAdapter.ItemViewHolder target,
      View source) {
    this.target = target;

    // ButterKnife throws if an id is missing or if a view's type does not match its field, so
    // these three must stay in step with item_portrait.
    target.iv_portrait = Utils.findRequiredViewAsType(source, R.id.iv_portrait, "field 'iv_portrait'", ImageView.class);
    target.iv_level = Utils.findRequiredViewAsType(source, R.id.iv_level, "field 'iv_level'", ImageView.class);
    target.rl_portrait = Utils.findRequiredViewAsType(source, R.id.rl_portrait, "field 'rl_portrait'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    QATeacherListAdapter.ItemViewHolder target = this.target;
    // A second unbind throws, because the target is cleared before the fields are.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_portrait = null;
    target.iv_level = null;
    target.rl_portrait = null;
  }
}
