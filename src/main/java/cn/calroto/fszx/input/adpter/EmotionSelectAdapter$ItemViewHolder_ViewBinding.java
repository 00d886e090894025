/*
 * Attaches an EmotionSelectAdapter item holder's image and container fields to the views with
 * those ids in the item view, and clears them on unbind; each lookup throws if its id is missing
 * or of another class.
 */
package cn.calroto.fszx.input.adpter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.calroto.fszx.R;

public class EmotionSelectAdapter$ItemViewHolder_ViewBinding implements Unbinder {
  private EmotionSelectAdapter.ItemViewHolder target;

  public EmotionSelectAdapter$ItemViewHolder_ViewBinding(EmotionSelectAdapter.ItemViewHolder target,
      View source) {
    this.target = target;

    target.iv_select = Utils.findRequiredViewAsType(source, R.id.iv_select, "field 'iv_select'", ImageView.class);
    target.rl_item = Utils.findRequiredViewAsType(source, R.id.rl_item, "field 'rl_item'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    EmotionSelectAdapter.ItemViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling the target first makes any later unbind throw.
    this.target = null;

    target.iv_select = null;
    target.rl_item = null;
  }
}
