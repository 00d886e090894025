/*
 * Connects the ten view fields of the course catalogue fragment to views by id within the given
 * root view, casting each to its declared type, and sets them all back to null in unbind. The
 * constructor fills the fields of the target passed in, so the root view must already contain
 * these ids before the fragment touches any of the fields.
 */
package cn.calroto.fszx.course.fragment;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import cn.calroto.fszx.R;
import cn.calroto.fszx.download.view.MineProgressCircleClassView;

import com.facebook.drawee.view.SimpleDraweeView;

public class CourseChildExpandableFragment_ViewBinding implements Unbinder {
  private CourseChildExpandableFragment target;

  public CourseChildExpandableFragment_ViewBinding(CourseChildExpandableFragment target,
      View source) {
    this.target = target;

    // Each lookup passes the field name, so a missing or wrongly typed view is reported against
    // that field.
    target.cp_progress_circle = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.cp_progress_circle, "field 'cp_progress_circle'", MineProgressCircleClassView.class);
    target.tv_progress = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.tv_progress, "field 'tv_progress'", TextView.class);
    target.ll_prove = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.ll_prove, "field 'll_prove'", LinearLayout.class);
    target.img_over = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.img_over, "field 'img_over'", ImageView.class);
    target.tv_title = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.tv_number_time = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.tv_number_time, "field 'tv_number_time'", TextView.class);
    target.rv = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.rv, "field 'rv'", RecyclerView.class);
    target.iv_down = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.iv_down, "field 'iv_down'", ImageView.class);
    target.iv_ad = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.iv_ad, "field 'iv_ad'", SimpleDraweeView.class);
    target.srl = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.srl, "field 'srl'", SwipeRefreshLayout.class);
  }

  @Override
  public void unbind() {
    CourseChildExpandableFragment target = this.target;
    // A second unbind throws. target is cleared first, so the binding stops referencing the
    // fragment.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields lets the fragment's null checks on rv and srl detect that the views are
    // gone.
    target.cp_progress_circle = null;
    target.tv_progress = null;
    target.ll_prove = null;
    target.img_over = null;
    target.tv_title = null;
    target.tv_number_time = null;
    target.rv = null;
    target.iv_down = null;
    target.iv_ad = null;
    target.srl = null;
  }
}
