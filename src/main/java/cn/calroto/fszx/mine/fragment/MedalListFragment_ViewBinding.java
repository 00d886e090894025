/*
 * Binds the fragment's single list view by id as a required RecyclerView and clears it on unbind,
 * which throws if the binding was already released.
 */
package cn.calroto.fszx.mine.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.calroto.fszx.R;

public class MedalListFragment_ViewBinding implements Unbinder {
  private MedalListFragment target;

  public MedalListFragment_ViewBinding(MedalListFragment target, View source) {
    this.target = target;

    target.rv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'rv'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    MedalListFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rv = null;
  }
}
