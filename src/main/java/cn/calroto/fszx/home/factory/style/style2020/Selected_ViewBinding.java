/*
 * Adds Selected's rv RecyclerView to the title-row bindings, which the parent constructor binds
 * first.
 */
package cn.calroto.fszx.home.factory.style.style2020;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.internal.Utils;

import cn.calroto.fszx.R;

public class Selected_ViewBinding extends TitleViewHolder_ViewBinding {
  private Selected target;

  public Selected_ViewBinding(Selected target, View source) {
    super(target, source);

    this.target = target;

    target.rv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'rv'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    Selected target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The own field is cleared before super.unbind clears the title fields. Each class keeps its
    // own target, so each check passes once.
    target.rv = null;

    super.unbind();
  }
}
