/*
 * Binds the image and five text views of a CategoryAdapter.ViewHolder from an inflated row and
 * later releases them. Each lookup is by resource id and checks the widget class, throwing with
 * the field name if the view is missing. unbind nulls the holder reference and every field, and
 * throws if called twice.
 */
package cn.calroto.fszx.subscription.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.calroto.fszx.R;

import com.github.siyamed.shapeimageview.mask.PorterShapeImageView;

public class CategoryAdapter$ViewHolder_ViewBinding implements Unbinder {
  private CategoryAdapter.ViewHolder target;

  public CategoryAdapter$ViewHolder_ViewBinding(CategoryAdapter.ViewHolder target, View source) {
    this.target = target;

    // The image view must be a PorterShapeImageView from the shape image view library; a plain
    // ImageView at that id fails the type check.
    target.iv_subscription = Utils.findRequiredViewAsType(source, R.id.iv_subscription, "field 'iv_subscription'", PorterShapeImageView.class);
    target.tv_subscription_title = Utils.findRequiredViewAsType(source, R.id.tv_subscription_title, "field 'tv_subscription_title'", TextView.class);
    target.tv_subscription_description = Utils.findRequiredViewAsType(source, R.id.tv_subscription_description, "field 'tv_subscription_description'", TextView.class);
    target.tv_subscription_display = Utils.findRequiredViewAsType(source, R.id.tv_subscription_display, "field 'tv_subscription_display'", TextView.class);
    target.tv_subscription_price = Utils.findRequiredViewAsType(source, R.id.tv_subscription_price, "field 'tv_subscription_price'", TextView.class);
    target.tv_subscription_original_price = Utils.findRequiredViewAsType(source, R.id.tv_subscription_original_price, "field 'tv_subscription_original_price'", TextView.class);
  }

  @Override
  public void unbind() {
    CategoryAdapter.ViewHolder target = this.target;
    // A second unbind fails here because the first one already cleared the holder reference.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so the binding no longer points at the holder.
    this.target = null;

    target.iv_subscription = null;
    target.tv_subscription_title = null;
    target.tv_subscription_description = null;
    target.tv_subscription_display = null;
    target.tv_subscription_price = null;
    target.tv_subscription_original_price = null;
  }
}
