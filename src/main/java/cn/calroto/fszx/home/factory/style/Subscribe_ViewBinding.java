/*
 * Butter Knife binding for Subscribe, layered on the title binding: the parent constructor runs
 * first, then this one binds its own list; unbind clears it and then defers to the parent.
 */
package cn.calroto.fszx.home.factory.style;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.internal.Utils;

import cn.calroto.fszx.R;
import cn.calroto.fszx.home.factory.style.style2020.TitleViewHolder_ViewBinding;

public class Subscribe_ViewBinding extends TitleViewHolder_ViewBinding {
  private Subscribe target;

  public Subscribe_ViewBinding(Subscribe target, View source) {
    super(target, source);
    this.target = target;

    // The field name differs from the id: rv_subscription is bound from R.id.rv.
    target.rv_subscription = Utils.findRequiredViewAsType(source, R.id.rv, "field 'rv_subscription'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    Subscribe target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rv_subscription = null;

    super.unbind();
  }
}
