/*
 * Binds the three views of a TeamMemberAdapter.ItemHolder row by id and nulls them in unbind. A
 * layout missing any of these ids fails when the holder is created.
 */
package cn.calroto.fszx.salesman;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.calroto.fszx.R;

import com.facebook.drawee.view.SimpleDraweeView;

public class TeamMemberAdapter$ItemHolder_ViewBinding implements Unbinder {
  /**
   * The bound holder; null from the first unbind on.
   */
  private TeamMemberAdapter.ItemHolder target;

  public TeamMemberAdapter$ItemHolder_ViewBinding(TeamMemberAdapter.ItemHolder target,
      View source) {
    this.target = target;

    target.tv_nick_name = Utils.findRequiredViewAsType(source, R.id.tv_nick_name, "field 'tv_nick_name'", TextView.class);
    target.iv_quit = Utils.findRequiredViewAsType(source, R.id.iv_quit, "field 'iv_quit'", ImageView.class);
    target.iv_head = Utils.findRequiredViewAsType(source, R.id.iv_head, "field 'iv_head'", SimpleDraweeView.class);
  }

  @Override
  public void unbind() {
    TeamMemberAdapter.ItemHolder target = this.target;
    // Unbinding twice throws, since the first call cleared the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_nick_name = null;
    target.iv_quit = null;
    target.iv_head = null;
  }
}
