/*
 * Connects the seven views of one saved-lesson row to its holder: the clickable frame, the delete
 * icon, the media-type icon and four text views. Each is found by a required id lookup in the
 * source view. unbind nulls every field and throws IllegalStateException if the bindings were
 * already cleared.
 */
package cn.calroto.fszx.study.adapter;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.calroto.fszx.R;

public class CollectCourseAdapter$CourseHolder_ViewBinding implements Unbinder {
  private CollectCourseAdapter.CourseHolder target;

  public CollectCourseAdapter$CourseHolder_ViewBinding(CollectCourseAdapter.CourseHolder target,
      View source) {
    this.target = target;

    // The frame takes the row click, and the delete icon is shown only in edit mode by
    // CollectCourseAdapter.
    target.fl_all = Utils.findRequiredViewAsType(source, R.id.fl_all, "field 'fl_all'", FrameLayout.class);
    target.myImageView_delete = Utils.findRequiredViewAsType(source, R.id.myImageView_delete, "field 'myImageView_delete'", ImageView.class);
    target.img_type = Utils.findRequiredViewAsType(source, R.id.img_type, "field 'img_type'", ImageView.class);
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.tv_time = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tv_time'", TextView.class);
    target.tv_class_title = Utils.findRequiredViewAsType(source, R.id.tv_class_title, "field 'tv_class_title'", TextView.class);
    target.tv_lesson_title = Utils.findRequiredViewAsType(source, R.id.tv_lesson_title, "field 'tv_lesson_title'", TextView.class);
  }

  @Override
  public void unbind() {
    CollectCourseAdapter.CourseHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any second unbind fail before the fields change.
    this.target = null;

    target.fl_all = null;
    target.myImageView_delete = null;
    target.img_type = null;
    target.tv_title = null;
    target.tv_time = null;
    target.tv_class_title = null;
    target.tv_lesson_title = null;
  }
}
