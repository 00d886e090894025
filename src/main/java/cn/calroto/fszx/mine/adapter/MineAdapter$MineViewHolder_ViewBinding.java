/*
 * Looks up the ten views of a menu row by id in the inflated source and stores them in the row
 * holder's fields, with no click handling; unbind clears those fields once and throws if called
 * again.
 */
package cn.calroto.fszx.mine.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.calroto.fszx.R;

public class MineAdapter$MineViewHolder_ViewBinding implements Unbinder {
  private MineAdapter.MineViewHolder target;

  public MineAdapter$MineViewHolder_ViewBinding(MineAdapter.MineViewHolder target,
      View source) {
    this.target = target;

    // Each lookup throws if the id is missing from source. Typed lookups also throw on a type
    // mismatch, while the last four are kept as plain View.
    target.rl_item = Utils.findRequiredViewAsType(source, R.id.rl_item, "field 'rl_item'", RelativeLayout.class);
    target.iv_icon = Utils.findRequiredViewAsType(source, R.id.iv_icon, "field 'iv_icon'", ImageView.class);
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.tv_angle = Utils.findRequiredViewAsType(source, R.id.tv_angle, "field 'tv_angle'", TextView.class);
    target.tv_version = Utils.findRequiredViewAsType(source, R.id.tv_version, "field 'tv_version'", TextView.class);
    target.tv_prompt = Utils.findRequiredViewAsType(source, R.id.tv_prompt, "field 'tv_prompt'", TextView.class);
    target.thin_line = Utils.findRequiredView(source, R.id.thin_line, "field 'thin_line'");
    target.bold_line = Utils.findRequiredView(source, R.id.bold_line, "field 'bold_line'");
    target.ll_item = Utils.findRequiredView(source, R.id.ll_item, "field 'll_item'");
    target.view_doc = Utils.findRequiredView(source, R.id.view_doc, "field 'view_doc'");
  }

  @Override
  public void unbind() {
    MineAdapter.MineViewHolder target = this.target;
    // Nulling target before the fields are cleared makes a repeated unbind throw rather than run
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rl_item = null;
    target.iv_icon = null;
    target.tv_title = null;
    target.tv_angle = null;
    target.tv_version = null;
    target.tv_prompt = null;
    target.thin_line = null;
    target.bold_line = null;
    target.ll_item = null;
    target.view_doc = null;
  }
}
