/*
 * Finds the text and background views of a learning record row and stores them on
 * LearningRecordAdapter.ViewHolder. unbind nulls them and may run only once.
 */
package cn.calroto.fszx.course.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.calroto.fszx.R;

public class LearningRecordAdapter$ViewHolder_ViewBinding implements Unbinder {
  private LearningRecordAdapter.ViewHolder target;

  public LearningRecordAdapter$ViewHolder_ViewBinding(LearningRecordAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // Throws IllegalStateException naming the field if either id is missing or refers to the wrong
    // view type.
    target.tv_content = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tv_content'", TextView.class);
    target.iv_bg = Utils.findRequiredViewAsType(source, R.id.iv_bg, "field 'iv_bg'", ImageView.class);
  }

  @Override
  public void unbind() {
    LearningRecordAdapter.ViewHolder target = this.target;
    // The first unbind nulled target, so a repeated call is caught here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_content = null;
    target.iv_bg = null;
  }
}
