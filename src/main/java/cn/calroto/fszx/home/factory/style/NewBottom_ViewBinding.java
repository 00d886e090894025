/*
 * Butter Knife binding for NewBottom, layered on the title binding: the parent constructor runs
 * first, then rv is looked up by id and must be an AutoPlayRecyclerView.
 */
package cn.calroto.fszx.home.factory.style;

import android.view.View;

import butterknife.internal.Utils;

import cn.calroto.fszx.R;
import cn.calroto.fszx.home.factory.style.style2020.TitleViewHolder_ViewBinding;

import com.leochuan.AutoPlayRecyclerView;

public class NewBottom_ViewBinding extends TitleViewHolder_ViewBinding {
  private NewBottom target;

  public NewBottom_ViewBinding(NewBottom target, View source) {
    super(target, source);
    this.target = target;

    target.rv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'rv'", AutoPlayRecyclerView.class);
  }

  @Override
  public void unbind() {
    NewBottom target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rv = null;

    // The parent unbind runs last, after this class has cleared its own field and nulled its
    // target.
    super.unbind();
  }
}
