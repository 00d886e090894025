/*
 * Looks up the four views of a study group row, stores them on
 * GroupListLoadMoreAdapter.GroupListHolder and clears them again on unbind. A second unbind
 * throws.
 */
package cn.calroto.fszx.course.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.calroto.fszx.R;

public class GroupListLoadMoreAdapter$GroupListHolder_ViewBinding implements Unbinder {
  private GroupListLoadMoreAdapter.GroupListHolder target;

  public GroupListLoadMoreAdapter$GroupListHolder_ViewBinding(
      GroupListLoadMoreAdapter.GroupListHolder target, View source) {
    this.target = target;

    // Each lookup throws IllegalStateException naming the field if the id is missing from the row
    // or the view is of a different type.
    target.rl_head = Utils.findRequiredViewAsType(source, R.id.rl_head, "field 'rl_head'", RelativeLayout.class);
    target.iv_icon = Utils.findRequiredViewAsType(source, R.id.iv_icon, "field 'iv_icon'", ImageView.class);
    target.tv_team = Utils.findRequiredViewAsType(source, R.id.tv_team, "field 'tv_team'", TextView.class);
    target.tv_number = Utils.findRequiredViewAsType(source, R.id.tv_number, "field 'tv_number'", TextView.class);
  }

  @Override
  public void unbind() {
    GroupListLoadMoreAdapter.GroupListHolder target = this.target;
    // target was nulled by the first call, so a repeated unbind is caught here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rl_head = null;
    target.iv_icon = null;
    target.tv_team = null;
    target.tv_number = null;
  }
}
