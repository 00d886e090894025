/*
 * Binds the eleven header views of TeamLeaderAdapter.HeaderHolder by id in the constructor and
 * clears all of them in unbind, so a holder's fields are usable only between those two calls. Each
 * lookup is required, so a header layout that lacks any of these ids fails as soon as the holder
 * is created.
 */
package cn.calroto.fszx.salesman;

import android.support.constraint.Group;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.calroto.fszx.R;

import com.facebook.drawee.view.SimpleDraweeView;

public class TeamLeaderAdapter$HeaderHolder_ViewBinding implements Unbinder {
  /**
   * The holder being bound. unbind sets this to null, and that null marks the bindings as cleared.
   */
  private TeamLeaderAdapter.HeaderHolder target;

  public TeamLeaderAdapter$HeaderHolder_ViewBinding(TeamLeaderAdapter.HeaderHolder target,
      View source) {
    this.target = target;

    target.iv_head = Utils.findRequiredViewAsType(source, R.id.iv_head, "field 'iv_head'", SimpleDraweeView.class);
    target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);
    target.tv_members = Utils.findRequiredViewAsType(source, R.id.tv_members, "field 'tv_members'", TextView.class);
    target.tv_balance_today = Utils.findRequiredViewAsType(source, R.id.tv_balance_today, "field 'tv_balance_today'", TextView.class);
    target.tv_balance_total = Utils.findRequiredViewAsType(source, R.id.tv_balance_total, "field 'tv_balance_total'", TextView.class);
    target.tv_team_score = Utils.findRequiredViewAsType(source, R.id.tv_team_score, "field 'tv_team_score'", TextView.class);
    target.iv_reword = Utils.findRequiredViewAsType(source, R.id.iv_reword, "field 'iv_reword'", ImageView.class);
    target.iv_poster = Utils.findRequiredViewAsType(source, R.id.iv_poster, "field 'iv_poster'", ImageView.class);
    target.tv_content = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tv_content'", TextView.class);
    target.iv_qrcode = Utils.findRequiredViewAsType(source, R.id.iv_qrcode, "field 'iv_qrcode'", ImageView.class);
    // The field named group is bound to the view with id group3.
    target.group = Utils.findRequiredViewAsType(source, R.id.group3, "field 'group'", Group.class);
  }

  @Override
  public void unbind() {
    TeamLeaderAdapter.HeaderHolder target = this.target;
    // A second unbind finds the target already null and throws instead of repeating the clearing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_head = null;
    target.tv_name = null;
    target.tv_members = null;
    target.tv_balance_today = null;
    target.tv_balance_total = null;
    target.tv_team_score = null;
    target.iv_reword = null;
    target.iv_poster = null;
    target.tv_content = null;
    target.iv_qrcode = null;
    target.group = null;
  }
}
