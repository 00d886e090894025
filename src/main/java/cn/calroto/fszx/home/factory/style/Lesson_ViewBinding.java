/*
 * Butter Knife binding for Lesson that fills rl_home_course and rv_course from the inflated view,
 * failing if either id is missing or has the wrong view type.
 */
package cn.calroto.fszx.home.factory.style;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.calroto.fszx.R;

public class Lesson_ViewBinding implements Unbinder {
  private Lesson target;

  public Lesson_ViewBinding(Lesson target, View source) {
    this.target = target;

    target.rl_home_course = Utils.findRequiredViewAsType(source, R.id.rl_home_course, "field 'rl_home_course'", RelativeLayout.class);
    target.rv_course = Utils.findRequiredViewAsType(source, R.id.rv_course, "field 'rv_course'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    Lesson target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target before the fields makes a second unbind hit the check above and throw; the
    // fields are then released so Lesson no longer holds the views.
    this.target = null;

    target.rl_home_course = null;
    target.rv_course = null;
  }
}
