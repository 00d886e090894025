/*
 * Connects the four views of one grouped purchase-history row: the group title, the nested list,
 * the "more" link and the row container. It does this by a required id lookup in the source view.
 * unbind nulls them and may run only once, since the second call throws IllegalStateException.
 */
package cn.calroto.fszx.study.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.calroto.fszx.R;

public class BuyHistoryAllAdapter$ItemViewHolder_ViewBinding implements Unbinder {
  private BuyHistoryAllAdapter.ItemViewHolder target;

  public BuyHistoryAllAdapter$ItemViewHolder_ViewBinding(BuyHistoryAllAdapter.ItemViewHolder target,
      View source) {
    this.target = target;

    target.tv_course = Utils.findRequiredViewAsType(source, R.id.tv_course, "field 'tv_course'", TextView.class);
    target.rv_list = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'rv_list'", RecyclerView.class);
    target.tv_more = Utils.findRequiredViewAsType(source, R.id.tv_more, "field 'tv_more'", TextView.class);
    target.rl_item = Utils.findRequiredViewAsType(source, R.id.rl_item, "field 'rl_item'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    BuyHistoryAllAdapter.ItemViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_course = null;
    target.rv_list = null;
    target.tv_more = null;
    target.rl_item = null;
  }
}
