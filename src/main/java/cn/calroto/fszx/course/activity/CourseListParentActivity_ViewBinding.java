/*
 * Binds the view pager and tab strip of CourseListParentActivity by id and clears both in unbind.
 * findRequiredViewAsType throws if either view is missing or of another type. unbind nulls the
 * target first, so calling it twice throws.
 */
package cn.calroto.fszx.course.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.calroto.fszx.R;
import cn.calroto.fszx.ui.view.LockedViewPager;
import cn.calroto.fszx.ui.view.PagerSlidingTabStrip;

public class CourseListParentActivity_ViewBinding implements Unbinder {
  private CourseListParentActivity target;

  public CourseListParentActivity_ViewBinding(CourseListParentActivity target, View source) {
    this.target = target;

    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'mViewPager'", LockedViewPager.class);
    target.mTabStrip = Utils.findRequiredViewAsType(source, R.id.tabStripView, "field 'mTabStrip'", PagerSlidingTabStrip.class);
  }

  @Override
  public void unbind() {
    CourseListParentActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mViewPager = null;
    target.mTabStrip = null;
  }
}
