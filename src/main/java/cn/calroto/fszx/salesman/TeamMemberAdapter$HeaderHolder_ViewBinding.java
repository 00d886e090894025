/*
 * Binds the four header views of TeamMemberAdapter.HeaderHolder by id when constructed and nulls
 * them again in unbind. Every lookup is required, so a missing id makes holder creation fail.
 */
package cn.calroto.fszx.salesman;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.calroto.fszx.R;

import com.facebook.drawee.view.SimpleDraweeView;

public class TeamMemberAdapter$HeaderHolder_ViewBinding implements Unbinder {
  private TeamMemberAdapter.HeaderHolder target;

  /**
   * Keeps the holder so that unbind can clear its fields later.
   */
  public TeamMemberAdapter$HeaderHolder_ViewBinding(TeamMemberAdapter.HeaderHolder target,
      View source) {
    this.target = target;

    target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);
    target.iv_head = Utils.findRequiredViewAsType(source, R.id.iv_head, "field 'iv_head'", SimpleDraweeView.class);
    target.tv_members = Utils.findRequiredViewAsType(source, R.id.tv_members, "field 'tv_members'", TextView.class);
    target.iv_quit = Utils.findRequiredViewAsType(source, R.id.iv_quit, "field 'iv_quit'", ImageView.class);
  }

  @Override
  public void unbind() {
    TeamMemberAdapter.HeaderHolder target = this.target;
    // A repeated unbind throws, because the first call nulled the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_name = null;
    target.iv_head = null;
    target.tv_members = null;
    target.iv_quit = null;
  }
}
