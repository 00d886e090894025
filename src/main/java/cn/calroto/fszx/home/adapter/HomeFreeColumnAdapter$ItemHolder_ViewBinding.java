/*
 * Binds an ItemHolder's title text and play icon to views found by id in the inflated row, and
 * clears both again on unbind.
 */
package cn.calroto.fszx.home.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.calroto.fszx.R;

public class HomeFreeColumnAdapter$ItemHolder_ViewBinding implements Unbinder {
  private HomeFreeColumnAdapter.ItemHolder target;

  public HomeFreeColumnAdapter$ItemHolder_ViewBinding(HomeFreeColumnAdapter.ItemHolder target,
      View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view has another type, so the row
    // layout must contain both views.
    target.tv_free_column_item_title = Utils.findRequiredViewAsType(source, R.id.tv_free_column_item_title, "field 'tv_free_column_item_title'", TextView.class);
    target.iv_play_icon = Utils.findRequiredViewAsType(source, R.id.iv_play_icon, "field 'iv_play_icon'", ImageView.class);
  }

  @Override
  public void unbind() {
    HomeFreeColumnAdapter.ItemHolder target = this.target;
    // Unbinding works once; a second call throws because the target was cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_free_column_item_title = null;
    target.iv_play_icon = null;
  }
}
