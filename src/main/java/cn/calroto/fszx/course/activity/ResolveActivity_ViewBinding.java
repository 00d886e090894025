/*
 * Binds ResolveActivity's recyclerView by id from a source view and nulls it on unbind, which
 * throws IllegalStateException if called a second time.
 */
package cn.calroto.fszx.course.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.calroto.fszx.R;

public class ResolveActivity_ViewBinding implements Unbinder {
  private ResolveActivity target;

  public ResolveActivity_ViewBinding(ResolveActivity target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    ResolveActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first is what makes a repeat unbind throw.
    this.target = null;

    target.recyclerView = null;
  }
}
