/*
 * Copies the views of one row of the subscribed-course list into a SubscribedAdapter.ViewHolder,
 * and later clears them. The constructor finds each view by id under the row's root view and
 * assigns it to the holder field with the same name. unbind drops the reference to the holder,
 * then sets each of those fields back to null.
 */
package cn.calroto.fszx.subscription.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.calroto.fszx.R;

import com.github.siyamed.shapeimageview.mask.PorterShapeImageView;

public class SubscribedAdapter$ViewHolder_ViewBinding implements Unbinder {
  private SubscribedAdapter.ViewHolder target;

  public SubscribedAdapter$ViewHolder_ViewBinding(SubscribedAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // Each lookup fails with an error naming the quoted field if the id is missing from the row or
    // the view has another type, so the row layout must contain all eight ids.
    target.iv_subscription = Utils.findRequiredViewAsType(source, R.id.iv_subscription, "field 'iv_subscription'", PorterShapeImageView.class);
    target.tv_subscription_title = Utils.findRequiredViewAsType(source, R.id.tv_subscription_title, "field 'tv_subscription_title'", TextView.class);
    target.tv_subscription_description = Utils.findRequiredViewAsType(source, R.id.tv_subscription_description, "field 'tv_subscription_description'", TextView.class);
    target.tv_subscription_time = Utils.findRequiredViewAsType(source, R.id.tv_subscription_time, "field 'tv_subscription_time'", TextView.class);
    target.tv_subscription_theme = Utils.findRequiredViewAsType(source, R.id.tv_subscription_theme, "field 'tv_subscription_theme'", TextView.class);
    target.tv_subscription_price = Utils.findRequiredViewAsType(source, R.id.tv_subscription_price, "field 'tv_subscription_price'", TextView.class);
    target.tv_subscription_original_price = Utils.findRequiredViewAsType(source, R.id.tv_subscription_original_price, "field 'tv_subscription_original_price'", TextView.class);
    // view_doc is declared as a plain View, so no type check is made for it.
    target.view_doc = Utils.findRequiredView(source, R.id.view_doc, "field 'view_doc'");
  }

  @Override
  public void unbind() {
    SubscribedAdapter.ViewHolder target = this.target;
    // target is cleared before the fields, so a second unbind call reaches this throw instead of
    // running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_subscription = null;
    target.tv_subscription_title = null;
    target.tv_subscription_description = null;
    target.tv_subscription_time = null;
    target.tv_subscription_theme = null;
    target.tv_subscription_price = null;
    target.tv_subscription_original_price = null;
    target.view_doc = null;
  }
}
