/*
 * Wires the ranking header holder's five view fields to the views found by id in its inflated
 * layout, and clears them again on unbind. The constructor fills every field before the holder
 * reads any of them. unbind may run only once: a second call finds the target already null and
 * throws.
 */
package cn.calroto.fszx.mine.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.calroto.fszx.R;

public class MineTopAdapter$HeadViewHolder_ViewBinding implements Unbinder {
  private MineTopAdapter.HeadViewHolder target;

  public MineTopAdapter$HeadViewHolder_ViewBinding(MineTopAdapter.HeadViewHolder target,
      View source) {
    this.target = target;

    target.iv_tank_bg = Utils.findRequiredViewAsType(source, R.id.iv_tank_bg, "field 'iv_tank_bg'", ImageView.class);
    target.iv_portrait = Utils.findRequiredViewAsType(source, R.id.iv_portrait, "field 'iv_portrait'", ImageView.class);
    target.tv_rank = Utils.findRequiredViewAsType(source, R.id.tv_rank, "field 'tv_rank'", TextView.class);
    target.iv_top = Utils.findRequiredViewAsType(source, R.id.iv_top, "field 'iv_top'", ImageView.class);
    target.tv_grade = Utils.findRequiredViewAsType(source, R.id.tv_grade, "field 'tv_grade'", TextView.class);
  }

  @Override
  public void unbind() {
    MineTopAdapter.HeadViewHolder target = this.target;
    // The target is read and dropped before its fields are nulled, so a repeated unbind fails fast
    // instead of clearing a holder that was already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_tank_bg = null;
    target.iv_portrait = null;
    target.tv_rank = null;
    target.iv_top = null;
    target.tv_grade = null;
  }
}
