/*
 * Connects the nine views of one nested purchase-history row to its holder: five row views plus
 * the gift box, count, button and detail link. unbind nulls them all and throws if it is called
 * twice. Each lookup is required, so both layouts that BuyHistoryAllSonAdapter can inflate must
 * contain all nine ids.
 */
package cn.calroto.fszx.study.adapter;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.calroto.fszx.R;

public class BuyHistoryAllSonAdapter$ItemViewHolder_ViewBinding implements Unbinder {
  private BuyHistoryAllSonAdapter.ItemViewHolder target;

  public BuyHistoryAllSonAdapter$ItemViewHolder_ViewBinding(
      BuyHistoryAllSonAdapter.ItemViewHolder target, View source) {
    this.target = target;

    // All nine lookups run whatever the row type is, so the purchase layout must also carry the
    // gift views, even though purchase rows hide them.
    target.iv_image = Utils.findRequiredViewAsType(source, R.id.iv_image, "field 'iv_image'", ImageView.class);
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.tv_price = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tv_price'", TextView.class);
    target.tv_time = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tv_time'", TextView.class);
    target.ll_item = Utils.findRequiredViewAsType(source, R.id.ll_item, "field 'll_item'", LinearLayout.class);
    // ll_gift and tv_gift_detail are the two views whose visibility the adapter toggles; tv_count
    // and btn_gift sit inside the gift box.
    target.ll_gift = Utils.findRequiredViewAsType(source, R.id.ll_gift, "field 'll_gift'", LinearLayout.class);
    target.tv_count = Utils.findRequiredViewAsType(source, R.id.tv_count, "field 'tv_count'", TextView.class);
    target.btn_gift = Utils.findRequiredViewAsType(source, R.id.btn_gift, "field 'btn_gift'", Button.class);
    target.tv_gift_detail = Utils.findRequiredViewAsType(source, R.id.tv_gift_detail, "field 'tv_gift_detail'", TextView.class);
  }

  @Override
  public void unbind() {
    BuyHistoryAllSonAdapter.ItemViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any second unbind throw before touching the fields.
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
