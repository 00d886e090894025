/*
 * Connects the eight views of a course search row to a CourseSection.ItemViewHolder and releases
 * them on unbind. Seven are looked up with a type check; the content container is looked up as a
 * plain View. unbind nulls every field and rejects a second call with IllegalStateException.
 */
package cn.calroto.fszx.search.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.calroto.fszx.R;

public class CourseSection$ItemViewHolder_ViewBinding implements Unbinder {

  private CourseSection.ItemViewHolder target;

  public CourseSection$ItemViewHolder_ViewBinding(CourseSection.ItemViewHolder target,
      View source) {
    this.target = target;

    target.iv_course = Utils.findRequiredViewAsType(source, R.id.iv_course, "field 'iv_course'",
        ImageView.class);
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'",
        TextView.class);
    target.tv_subtitle = Utils.findRequiredViewAsType(source, R.id.tv_subtitle, "field 'tv_subtitle'",
        TextView.class);
    target.tv_speaker = Utils.findRequiredViewAsType(source, R.id.tv_speaker, "field 'tv_speaker'",
        TextView.class);
    target.tv_registration_number = Utils.findRequiredViewAsType(source,
        R.id.tv_registration_number, "field 'tv_registration_number'", TextView.class);
    target.tv_content_title = Utils.findRequiredViewAsType(source, R.id.tv_content_title,
        "field 'tv_content_title'", TextView.class);
    target.tv_content_des = Utils.findRequiredViewAsType(source, R.id.tv_content_des,
        "field 'tv_content_des'", TextView.class);
    // ll_content is fetched without a type argument because the holder only needs it as a View
    // whose visibility is toggled. Any widget class under that id satisfies it.
    target.ll_content = Utils.findRequiredView(source, R.id.ll_content, "field 'll_content'");
  }

  @Override
  public void unbind() {
    CourseSection.ItemViewHolder target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    // Nulling target first is what makes a repeated unbind fail fast at the check above.
    this.target = null;

    // All eight fields are cleared, matching the eight assignments in the constructor. A view
    // added to one list must be added to the other.
    target.iv_course = null;
    target.tv_title = null;
    target.tv_subtitle = null;
    target.tv_speaker = null;
    target.tv_registration_number = null;
    target.tv_content_title = null;
    target.tv_content_des = null;
    target.ll_content = null;
  }
}
