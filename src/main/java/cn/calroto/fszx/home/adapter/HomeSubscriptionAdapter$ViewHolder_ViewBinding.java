/*
 * Binds the nine views of a subscription column row onto a HomeSubscriptionAdapter.ViewHolder and
 * later clears them. The constructor resolves each id in the row's root view and assigns it to the
 * holder's field. unbind() nulls every field once.
 */
package cn.calroto.fszx.home.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.calroto.fszx.R;

public class HomeSubscriptionAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Non-null while bound; unbind sets it to null to record that the bindings are gone.
   */
  private HomeSubscriptionAdapter.ViewHolder target;

  /**
   * Each lookup throws IllegalStateException naming the quoted field if the id is absent from the
   * row or the view has another class, so a layout without one of these ids fails here, when the
   * holder is built.
   */
  public HomeSubscriptionAdapter$ViewHolder_ViewBinding(HomeSubscriptionAdapter.ViewHolder target, View source) {
    this.target = target;

    target.iv_subscription = Utils.findRequiredViewAsType(source, R.id.iv_subscription, "field 'iv_subscription'", ImageView.class);
    target.tv_subscription_title = Utils.findRequiredViewAsType(source, R.id.tv_subscription_title, "field 'tv_subscription_title'", TextView.class);
    target.tv_subscription_description = Utils.findRequiredViewAsType(source, R.id.tv_subscription_description, "field 'tv_subscription_description'", TextView.class);
    target.tv_subscription_content = Utils.findRequiredViewAsType(source, R.id.tv_subscription_content, "field 'tv_subscription_content'", TextView.class);
    target.tv_price = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tv_price'", TextView.class);
    target.tv_origin_price = Utils.findRequiredViewAsType(source, R.id.tv_origin_price, "field 'tv_origin_price'", TextView.class);
    target.tv_update_time = Utils.findRequiredViewAsType(source, R.id.tv_update_time, "field 'tv_update_time'", TextView.class);
    target.tv_free = Utils.findRequiredViewAsType(source, R.id.tv_free, "field 'tv_free'", TextView.class);
    target.ll_price = Utils.findRequiredViewAsType(source, R.id.ll_price, "field 'll_price'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    // Reads the target into a local before clearing the field, so the views can still be reset
    // below.
    HomeSubscriptionAdapter.ViewHolder target = this.target;
    // Calling unbind twice throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Releases the holder's references to the row's views.
    target.iv_subscription = null;
    target.tv_subscription_title = null;
    target.tv_subscription_description = null;
    target.tv_subscription_content = null;
    target.tv_price = null;
    target.tv_origin_price = null;
    target.tv_update_time = null;
    target.tv_free = null;
    target.ll_price = null;
  }
}
