/*
 * Binds the eight row views of TeamLeaderAdapter.ItemHolder by id when constructed and nulls them
 * in unbind. Each lookup is required, so a row layout missing one of these ids fails when the
 * holder is made.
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

public class TeamLeaderAdapter$ItemHolder_ViewBinding implements Unbinder {
  /**
   * The holder whose fields are bound; null once unbind has run.
   */
  private TeamLeaderAdapter.ItemHolder target;

  public TeamLeaderAdapter$ItemHolder_ViewBinding(TeamLeaderAdapter.ItemHolder target,
      View source) {
    this.target = target;

    target.tv_date = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'tv_date'", TextView.class);
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.tv_tody_income = Utils.findRequiredViewAsType(source, R.id.tv_tody_income, "field 'tv_tody_income'", TextView.class);
    target.tv_total_income = Utils.findRequiredViewAsType(source, R.id.tv_total_income, "field 'tv_total_income'", TextView.class);
    target.iv_head = Utils.findRequiredViewAsType(source, R.id.iv_head, "field 'iv_head'", SimpleDraweeView.class);
    target.iv_quit = Utils.findRequiredViewAsType(source, R.id.iv_quit, "field 'iv_quit'", ImageView.class);
    // group2 is the Group that the adapter toggles on each row to show or hide the leader-only
    // statistics.
    target.group2 = Utils.findRequiredViewAsType(source, R.id.group2, "field 'group2'", Group.class);
    target.tv_start_time = Utils.findRequiredViewAsType(source, R.id.tv_start_time, "field 'tv_start_time'", TextView.class);
  }

  @Override
  public void unbind() {
    TeamLeaderAdapter.ItemHolder target = this.target;
    // Calling unbind twice throws, because the first call nulls this reference.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_date = null;
    target.tv_title = null;
    target.tv_tody_income = null;
    target.tv_total_income = null;
    target.iv_head = null;
    target.iv_quit = null;
    target.group2 = null;
    target.tv_start_time = null;
  }
}
