/*
 * Binds the nine view fields of a BuyRecordMoreAdapter.ItemViewHolder to views found by resource
 * id under a row view, and later clears them. The holder's constructor triggers this through
 * ButterKnife.bind. The target reference is the shared state: it is set once in the constructor
 * and nulled by unbind(), so each instance can unbind only once.
 */
package cn.calroto.fszx.course.adapter;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.calroto.fszx.R;

public class BuyRecordMoreAdapter$ItemViewHolder_ViewBinding implements Unbinder {
  /**
   * Holder whose fields are filled; null once unbind() has run, which is how a second call is
   * detected.
   */
  private BuyRecordMoreAdapter.ItemViewHolder target;

  public BuyRecordMoreAdapter$ItemViewHolder_ViewBinding(BuyRecordMoreAdapter.ItemViewHolder target,
      View source) {
    this.target = target;

    // Each lookup is required: a layout missing any of these ids makes binding fail instead of
    // leaving a null field, so both inflated layouts must contain all nine ids.
    target.iv_image = Utils.findRequiredViewAsType(source, R.id.iv_image, "field 'iv_image'", ImageView.class);
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.tv_price = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tv_price'", TextView.class);
    target.tv_time = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tv_time'", TextView.class);
    target.ll_item = Utils.findRequiredViewAsType(source, R.id.ll_item, "field 'll_item'", LinearLayout.class);
    target.ll_gift = Utils.findRequiredViewAsType(source, R.id.ll_gift, "field 'll_gift'", LinearLayout.class);
    target.tv_count = Utils.findRequiredViewAsType(source, R.id.tv_count, "field 'tv_count'", TextView.class);
    target.btn_gift = Utils.findRequiredViewAsType(source, R.id.btn_gift, "field 'btn_gift'", Button.class);
    target.tv_gift_detail = Utils.findRequiredViewAsType(source, R.id.tv_gift_detail, "field 'tv_gift_detail'", TextView.class);
  }

  @Override
  public void unbind() {
    BuyRecordMoreAdapter.ItemViewHolder target = this.target;
    // Calling unbind() twice throws here instead of silently re-clearing fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_image = null;
    target.tv_title = null;
    target.tv_price = null;
    target.tv_time = null;
    target.ll_item = null;
    target.ll_gift = null;
    target.tv_count = null;
    target.btn_gift = null;
    target.tv_gift_detail = null;
  }
}
