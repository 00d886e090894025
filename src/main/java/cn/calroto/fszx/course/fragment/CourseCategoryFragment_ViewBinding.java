/*
 * Binds the fragment's single grid field by id when constructed, and sets it back to null on
 * unbind.
 */
package cn.calroto.fszx.course.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;

import cn.calroto.fszx.R;

public class CourseCategoryFragment_ViewBinding implements Unbinder {
  private CourseCategoryFragment target;

  public CourseCategoryFragment_ViewBinding(CourseCategoryFragment target, View source) {
    this.target = target;

    target.rv = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.rv, "field 'rv'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    CourseCategoryFragment target = this.target;
    // Unbinding twice throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rv = null;
  }
}
