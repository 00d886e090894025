/*
 * Fills SalesmanRankAdapter's item holder with its rank, avatar, name and count views, looked up
 * by id when the binding is built. unbind clears those four fields and throws if it is called a
 * second time.
 */
package cn.calroto.fszx.mine.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.calroto.fszx.R;

import com.facebook.drawee.view.SimpleDraweeView;

public class SalesmanRankAdapter$ItemHolder_ViewBinding implements Unbinder {
  private SalesmanRankAdapter.ItemHolder target;

  public SalesmanRankAdapter$ItemHolder_ViewBinding(SalesmanRankAdapter.ItemHolder target,
      View source) {
    this.target = target;

    // Each lookup throws if the id is missing from the row layout or the view has the wrong type.
    target.tv_rank = Utils.findRequiredViewAsType(source, R.id.tv_rank, "field 'tv_rank'", TextView.class);
    target.iv_team_head = Utils.findRequiredViewAsType(source, R.id.iv_team_head, "field 'iv_team_head'", SimpleDraweeView.class);
    target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);
    target.count = Utils.findRequiredViewAsType(source, R.id.count, "field 'count'", TextView.class);
  }

  @Override
  public void unbind() {
    SalesmanRankAdapter.ItemHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_rank = null;
    target.iv_team_head = null;
    target.tv_name = null;
    target.count = null;
  }
}
