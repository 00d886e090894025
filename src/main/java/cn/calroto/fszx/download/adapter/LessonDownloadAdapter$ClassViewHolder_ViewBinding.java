/*
 * Looks up the six child views of a lesson row by id and stores them in the holder's fields, then
 * clears them on unbind. Each lookup requires the view to exist with the given type, so a missing
 * or mistyped id fails as soon as the binding is built.
 */
package cn.calroto.fszx.download.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.calroto.fszx.R;
import cn.calroto.fszx.ui.widget.CheckBoxView;

public class LessonDownloadAdapter$ClassViewHolder_ViewBinding implements Unbinder {
  private LessonDownloadAdapter.ClassViewHolder target;

  /**
   * The quoted description names the field in the error raised when a view is missing or has
   * another type.
   */
  public LessonDownloadAdapter$ClassViewHolder_ViewBinding(LessonDownloadAdapter.ClassViewHolder target, View source) {
    this.target = target;

    target.iv_icon = Utils.findRequiredViewAsType(source, R.id.iv_icon, "field 'iv_icon'", ImageView.class);
    target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);
    target.tv_schedule = Utils.findRequiredViewAsType(source, R.id.tv_schedule, "field 'tv_schedule'", TextView.class);
    target.rl_info = Utils.findRequiredViewAsType(source, R.id.rl_info, "field 'rl_info'", RelativeLayout.class);
    target.iv_checkbox = Utils.findRequiredViewAsType(source, R.id.iv_checkbox, "field 'iv_checkbox'", ImageView.class);
    target.checkbox = Utils.findRequiredViewAsType(source, R.id.checkbox, "field 'checkbox'", CheckBoxView.class);
  }

  @Override
  public void unbind() {
    LessonDownloadAdapter.ClassViewHolder target = this.target;
    // The first unbind nulls target, so a second call ends here instead of clearing the fields
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_icon = null;
    target.tv_name = null;
    target.tv_schedule = null;
    target.rl_info = null;
    target.iv_checkbox = null;
    target.checkbox = null;
  }
}
