/*
 * Connects the sixteen view fields of CourseListLoadMoreAdapter.CourseHolder to the views inside
 * one course row, and later detaches them. The constructor looks up each view by id under the
 * source view and stores it in the holder. unbind drops the holder reference first and then nulls
 * each field, so it can succeed only once per binding object.
 */
package cn.calroto.fszx.course.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.calroto.fszx.R;

public class CourseListLoadMoreAdapter$CourseHolder_ViewBinding implements Unbinder {
  /**
   * Holder being bound. It is set in the constructor and nulled by unbind, which uses the null to
   * detect a second call.
   */
  private CourseListLoadMoreAdapter.CourseHolder target;

  public CourseListLoadMoreAdapter$CourseHolder_ViewBinding(CourseListLoadMoreAdapter.CourseHolder target,
      View source) {
    this.target = target;

    // Each lookup searches the source view's tree for the id and casts the result to the given
    // class. If the id is absent or the view has another type, the library raises an error that
    // names the quoted field.
    target.rl_all_list_course = Utils.findRequiredViewAsType(source, R.id.rl_all_list_course, "field 'rl_all_list_course'", RelativeLayout.class);
    target.iv_course = Utils.findRequiredViewAsType(source, R.id.iv_course, "field 'iv_course'", ImageView.class);
    target.iv_tag = Utils.findRequiredViewAsType(source, R.id.iv_tag, "field 'iv_tag'", ImageView.class);
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.tv_subtitle = Utils.findRequiredViewAsType(source, R.id.tv_subtitle, "field 'tv_subtitle'", TextView.class);
    target.tv_speaker = Utils.findRequiredViewAsType(source, R.id.tv_speaker, "field 'tv_speaker'", TextView.class);
    target.tv_total_class = Utils.findRequiredViewAsType(source, R.id.tv_total_class, "field 'tv_total_class'", TextView.class);
    target.tv_registration_number = Utils.findRequiredViewAsType(source, R.id.tv_registration_number, "field 'tv_registration_number'", TextView.class);
    target.tv_vip_price = Utils.findRequiredViewAsType(source, R.id.tv_vip_price, "field 'tv_vip_price'", TextView.class);
    target.tv_course_origin_price = Utils.findRequiredViewAsType(source, R.id.tv_course_origin_price, "field 'tv_course_origin_price'", TextView.class);
    target.tv_status = Utils.findRequiredViewAsType(source, R.id.tv_status, "field 'tv_status'", TextView.class);
    target.ll_tags = Utils.findRequiredViewAsType(source, R.id.ll_tags, "field 'll_tags'", LinearLayout.class);
    target.tv_tag1 = Utils.findRequiredViewAsType(source, R.id.tv_tag1, "field 'tv_tag1'", TextView.class);
    target.tv_tag2 = Utils.findRequiredViewAsType(source, R.id.tv_tag2, "field 'tv_tag2'", TextView.class);
    target.tv_tag3 = Utils.findRequiredViewAsType(source, R.id.tv_tag3, "field 'tv_tag3'", TextView.class);
    target.tv_tag4 = Utils.findRequiredViewAsType(source, R.id.tv_tag4, "field 'tv_tag4'", TextView.class);
  }

  @Override
  public void unbind() {
    CourseListLoadMoreAdapter.CourseHolder target = this.target;
    // A second unbind fails here instead of clearing an already cleared holder again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields lets the row's views be released even while the holder object is still
    // referenced.
    target.rl_all_list_course = null;
    target.iv_course = null;
    target.iv_tag = null;
    target.tv_title = null;
    target.tv_subtitle = null;
    target.tv_speaker = null;
    target.tv_total_class = null;
    target.tv_registration_number = null;
    target.tv_vip_price = null;
    target.tv_course_origin_price = null;
    target.tv_status = null;
    target.ll_tags = null;
    target.tv_tag1 = null;
    target.tv_tag2 = null;
    target.tv_tag3 = null;
    target.tv_tag4 = null;
  }
}
