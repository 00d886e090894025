/*
 * Butter Knife binding that assigns LessonType's rv from rv_lesson_type in the inflated view,
 * failing if it is absent or not a RecyclerView; unbind nulls it and throws on a repeat.
 */
package cn.calroto.fszx.home.factory.style;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.calroto.fszx.R;

public class LessonType_ViewBinding implements Unbinder {
  private LessonType target;

  public LessonType_ViewBinding(LessonType target, View source) {
    this.target = target;

    target.rv = Utils.findRequiredViewAsType(source, R.id.rv_lesson_type, "field 'rv'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    LessonType target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rv = null;
  }
}
