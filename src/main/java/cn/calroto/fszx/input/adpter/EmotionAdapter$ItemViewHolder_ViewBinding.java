/*
 * Attaches an EmotionAdapter item holder's image, title and container fields to the views with
 * those ids in the item view, and clears them again on unbind.
 */
package cn.calroto.fszx.input.adpter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.calroto.fszx.R;

public class EmotionAdapter$ItemViewHolder_ViewBinding implements Unbinder {
  private EmotionAdapter.ItemViewHolder target;

  public EmotionAdapter$ItemViewHolder_ViewBinding(EmotionAdapter.ItemViewHolder target,
      View source) {
    this.target = target;

    // Each lookup throws if its id is absent or the view is not of the given class, so a layout
    // change shows up as soon as the holder is built.
    target.iv_image = Utils.findRequiredViewAsType(source, R.id.iv_image, "field 'iv_image'", ImageView.class);
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.ll_item = Utils.findRequiredViewAsType(source, R.id.ll_item, "field 'll_item'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    EmotionAdapter.ItemViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_image = null;
    target.tv_title = null;
    target.ll_item = null;
  }
}
