/*
 * Connects the fragment's three view fields to their views by id within the given root view, and
 * clears them again on unbind.
 */
package cn.calroto.fszx.course.fragment;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;

import cn.calroto.fszx.R;

public class AvailableGiftFragment_ViewBinding implements Unbinder {
  private AvailableGiftFragment target;

  public AvailableGiftFragment_ViewBinding(AvailableGiftFragment target, View source) {
    this.target = target;

    // Each lookup passes the field name, so a missing or wrongly typed view is reported against
    // that field.
    target.srl_load = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.srl_load, "field 'srl_load'", SwipeRefreshLayout.class);
    target.rv_list = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'rv_list'", RecyclerView.class);
    target.empty_layout = butterknife.internal.Utils.findRequiredView(source, R.id.empty_layout, "field 'empty_layout'");
  }

  @Override
  public void unbind() {
    AvailableGiftFragment target = this.target;
    // A second unbind is rejected with an exception. target is cleared first, so the binding stops
    // referencing the fragment.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.srl_load = null;
    target.rv_list = null;
    target.empty_layout = null;
  }
}
