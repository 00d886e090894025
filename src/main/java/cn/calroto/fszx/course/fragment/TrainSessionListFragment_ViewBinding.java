/*
 * Binds the fragment's single RecyclerView field rv to the view with id rv in source and clears it
 * on unbind, which throws if it is called twice.
 */
package cn.calroto.fszx.course.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.calroto.fszx.R;

public class TrainSessionListFragment_ViewBinding implements Unbinder {
  private TrainSessionListFragment target;

  public TrainSessionListFragment_ViewBinding(TrainSessionListFragment target, View source) {
    this.target = target;

    // Throws if the view is absent or is not a RecyclerView.
    target.rv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'rv'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    TrainSessionListFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rv = null;
  }
}
