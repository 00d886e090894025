/*
 * Binds the five views of one purchase-history row to its holder and clears them again. The
 * constructor looks up each view by id inside the source view with Butter Knife's required lookup
 * and stores it in the holder. unbind releases the holder and nulls its fields. It can run only
 * once per binding, because a second call finds the target already null and throws.
 */
package cn.calroto.fszx.study.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.calroto.fszx.R;

public class BuyHistoryAdapter$ItemViewHolder_ViewBinding implements Unbinder {
  private BuyHistoryAdapter.ItemViewHolder target;

  public BuyHistoryAdapter$ItemViewHolder_ViewBinding(BuyHistoryAdapter.ItemViewHolder target,
      View source) {
    this.target = target;

    target.iv_image = Utils.findRequiredViewAsType(source, R.id.iv_image, "field 'iv_image'", ImageView.class);
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.tv_price = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tv_price'", TextView.class);
    target.tv_time = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tv_time'", TextView.class);
    target.ll_item = Utils.findRequiredViewAsType(source, R.id.ll_item, "field 'll_item'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    BuyHistoryAdapter.ItemViewHolder target = this.target;
    // The target is cleared before the fields are nulled, so a repeated unbind fails at once and
    // leaves the holder alone.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_image = null;
    target.tv_title = null;
    target.tv_price = null;
    target.tv_time = null;
    target.ll_item = null;
  }
}
