/*
 * Adds VodV2's rv RecyclerView to the title-row bindings, which the parent constructor binds
 * first.
 */
package cn.calroto.fszx.home.factory.style.style2020;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.internal.Utils;

import cn.calroto.fszx.R;

public class VodV2_ViewBinding extends TitleViewHolder_ViewBinding {
  private VodV2 target;

  public VodV2_ViewBinding(VodV2 target, View source) {
    super(target, source);

    this.target = target;

    target.rv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'rv'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    VodV2 target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The own field is cleared before super.unbind clears the title fields. Each class tracks its
    // own target.
    target.rv = null;

    super.unbind();
  }
}
