/*
 * Adds Story's rv, typed as AutoPlayRecyclerView, to the title-row bindings, which the parent
 * constructor binds first.
 */
package cn.calroto.fszx.home.factory.style.style2020;

import android.view.View;

import butterknife.internal.Utils;

import cn.calroto.fszx.R;

import com.leochuan.AutoPlayRecyclerView;

public class Story_ViewBinding extends TitleViewHolder_ViewBinding {
  private Story target;

  public Story_ViewBinding(Story target, View source) {
    super(target, source);

    this.target = target;

    // The lookup fails if the view with id rv is not an AutoPlayRecyclerView.
    target.rv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'rv'", AutoPlayRecyclerView.class);
  }

  @Override
  public void unbind() {
    Story target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rv = null;

    super.unbind();
  }
}
