/*
 * Connects the four views of a shop search row to a ShopSection.ItemViewHolder and releases them.
 * The constructor looks up the image, title, description and count views by id in the row,
 * checking each one's widget type. unbind nulls all four, and a second unbind throws
 * IllegalStateException because the target is already gone.
 */
package cn.calroto.fszx.search.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.calroto.fszx.R;

public class ShopSection$ItemViewHolder_ViewBinding implements Unbinder {

  private ShopSection.ItemViewHolder target;

  public ShopSection$ItemViewHolder_ViewBinding(ShopSection.ItemViewHolder target, View source) {
    this.target = target;

    target.iv_course = Utils.findRequiredViewAsType(source, R.id.iv_course, "field 'iv_course'",
        ImageView.class);
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'",
        TextView.class);
    // tv_des must be a TextView in item_search_shop, since ShopSection writes the product summary
    // into it.
    target.tv_des = Utils.findRequiredViewAsType(source, R.id.tv_des, "field 'tv_des'", TextView.class);
    target.tv_registration_number = Utils.findRequiredViewAsType(source,
        R.id.tv_registration_number, "field 'tv_registration_number'", TextView.class);
  }

  @Override
  public void unbind() {
    ShopSection.ItemViewHolder target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    // Clearing target first turns any repeated unbind into an immediate exception.
    this.target = null;

    target.iv_course = null;
    target.tv_title = null;
    target.tv_des = null;
    target.tv_registration_number = null;
  }
}
