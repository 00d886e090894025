/*
 * Binds the RecyclerView and FrameLayout of CourseListSingleActivity by id and clears both in
 * unbind. Each lookup throws if the view is missing or has another type. The first unbind nulls
 * the target, so a second call throws.
 */
package cn.calroto.fszx.course.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.calroto.fszx.R;

public class CourseListSingleActivity_ViewBinding implements Unbinder {
  private CourseListSingleActivity target;

  public CourseListSingleActivity_ViewBinding(CourseListSingleActivity target, View source) {
    this.target = target;

    target.rv_selection = Utils.findRequiredViewAsType(source, R.id.rv_selection, "field 'rv_selection'", RecyclerView.class);
    target.fl = Utils.findRequiredViewAsType(source, R.id.fl, "field 'fl'", FrameLayout.class);
  }

  @Override
  public void unbind() {
    CourseListSingleActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rv_selection = null;
    target.fl = null;
  }
}
