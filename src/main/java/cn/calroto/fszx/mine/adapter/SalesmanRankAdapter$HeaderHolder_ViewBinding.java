/*
 * Connects SalesmanRankAdapter's header holder to its layout. The constructor looks up each of
 * fifteen views by id and stores it in the holder's matching field, and unbind clears them again.
 * One binding serves one holder, and unbind may run only once.
 */
package cn.calroto.fszx.mine.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.calroto.fszx.R;

import com.facebook.drawee.view.SimpleDraweeView;

public class SalesmanRankAdapter$HeaderHolder_ViewBinding implements Unbinder {
  /**
   * The holder being bound; null once unbind has run.
   */
  private SalesmanRankAdapter.HeaderHolder target;

  public SalesmanRankAdapter$HeaderHolder_ViewBinding(SalesmanRankAdapter.HeaderHolder target,
      View source) {
    this.target = target;

    // findRequiredViewAsType throws when the id is absent or the view is another type; the quoted
    // field text names the field in that error message.
    target.iv_head = Utils.findRequiredViewAsType(source, R.id.iv_head, "field 'iv_head'", SimpleDraweeView.class);
    target.tv_user_name = Utils.findRequiredViewAsType(source, R.id.tv_user_name, "field 'tv_user_name'", TextView.class);
    target.tv_user_rank = Utils.findRequiredViewAsType(source, R.id.tv_user_rank, "field 'tv_user_rank'", TextView.class);
    target.tv_user_score = Utils.findRequiredViewAsType(source, R.id.tv_user_score, "field 'tv_user_score'", TextView.class);
    target.iv_my_team = Utils.findRequiredViewAsType(source, R.id.iv_my_team, "field 'iv_my_team'", ImageView.class);
    target.iv_reward = Utils.findRequiredViewAsType(source, R.id.iv_reward, "field 'iv_reward'", ImageView.class);
    target.iv_rank2_head = Utils.findRequiredViewAsType(source, R.id.iv_rank2_head, "field 'iv_rank2_head'", SimpleDraweeView.class);
    target.tv_rank2_name = Utils.findRequiredViewAsType(source, R.id.tv_rank2_name, "field 'tv_rank2_name'", TextView.class);
    target.tv_rank2_count = Utils.findRequiredViewAsType(source, R.id.tv_rank2_count, "field 'tv_rank2_count'", TextView.class);
    target.iv_rank1_head = Utils.findRequiredViewAsType(source, R.id.iv_rank1_head, "field 'iv_rank1_head'", SimpleDraweeView.class);
    target.tv_rank1_count = Utils.findRequiredViewAsType(source, R.id.tv_rank1_count, "field 'tv_rank1_count'", TextView.class);
    target.tv_rank1_name = Utils.findRequiredViewAsType(source, R.id.tv_rank1_name, "field 'tv_rank1_name'", TextView.class);
    target.iv_rank3_head = Utils.findRequiredViewAsType(source, R.id.iv_rank3_head, "field 'iv_rank3_head'", SimpleDraweeView.class);
    target.tv_rank3_name = Utils.findRequiredViewAsType(source, R.id.tv_rank3_name, "field 'tv_rank3_name'", TextView.class);
    target.tv_rank3_count = Utils.findRequiredViewAsType(source, R.id.tv_rank3_count, "field 'tv_rank3_count'", TextView.class);
  }

  @Override
  public void unbind() {
    // Copying and clearing target first makes a second unbind throw instead of nulling the fields
    // twice.
    SalesmanRankAdapter.HeaderHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields stops the holder from keeping references to the views after unbinding.
    target.iv_head = null;
    target.tv_user_name = null;
    target.tv_user_rank = null;
    target.tv_user_score = null;
    target.iv_my_team = null;
    target.iv_reward = null;
    target.iv_rank2_head = null;
    target.tv_rank2_name = null;
    target.tv_rank2_count = null;
    target.iv_rank1_head = null;
    target.tv_rank1_count = null;
    target.tv_rank1_name = null;
    target.iv_rank3_head = null;
    target.tv_rank3_name = null;
    target.tv_rank3_count = null;
  }
}
