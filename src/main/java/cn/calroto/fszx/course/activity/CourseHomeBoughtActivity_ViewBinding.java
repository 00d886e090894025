/*
 * Binds the views of the purchased-course home screen into the activity's fields and wires two
 * click handlers, then reverses all of it in unbind. The constructor looks up every required view
 * in the source view by id, casting each to the type the field needs. It keeps the two clickable
 * views in its own fields so unbind can detach their listeners later. unbind works once: it clears
 * the target reference first, so a second call finds it null and throws.
 */
package cn.calroto.fszx.course.activity;

import android.support.v4.widget.NestedScrollView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.calroto.fszx.QA.view.UnfoldRecycleView;
import cn.calroto.fszx.R;
import cn.calroto.fszx.course.view.TrackMatteCommonView;

public class CourseHomeBoughtActivity_ViewBinding implements Unbinder {
  /**
   * The bound activity; set to null by unbind, which is how a repeated unbind is detected.
   */
  private CourseHomeBoughtActivity target;

  /**
   * Kept only so unbind can remove the click listener set on this view.
   */
  private View salesmanView;

  private View knowView;

  public CourseHomeBoughtActivity_ViewBinding(final CourseHomeBoughtActivity target, View source) {
    this.target = target;

    View view;
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.course_rv_catalogue, "field 'mRecyclerView'", UnfoldRecycleView.class);
    target.course_home_sv_content = Utils.findRequiredViewAsType(source, R.id.course_home_sv_content, "field 'course_home_sv_content'", NestedScrollView.class);
    target.loadingView = Utils.findRequiredView(source, R.id.loadingView, "field 'loadingView'");
    target.course_home_img_cover = Utils.findRequiredViewAsType(source, R.id.course_home_img_cover, "field 'course_home_img_cover'", ImageView.class);
    target.mFLStudyGroup = Utils.findRequiredViewAsType(source, R.id.fl_study_group, "field 'mFLStudyGroup'", FrameLayout.class);
    target.mFLCourseDetail = Utils.findRequiredViewAsType(source, R.id.fl_course_detail, "field 'mFLCourseDetail'", FrameLayout.class);
    target.mFLCourseList = Utils.findRequiredViewAsType(source, R.id.fl_course_list, "field 'mFLCourseList'", FrameLayout.class);
    target.mLLBottom = Utils.findRequiredViewAsType(source, R.id.ll_bottom, "field 'mLLBottom'", LinearLayout.class);
    target.course_matte_group = Utils.findRequiredViewAsType(source, R.id.course_matte_group, "field 'course_matte_group'", TrackMatteCommonView.class);
    target.rl_introduce = Utils.findRequiredViewAsType(source, R.id.rl_introduce, "field 'rl_introduce'", RelativeLayout.class);
    target.rl_matte = Utils.findRequiredViewAsType(source, R.id.rl_matte, "field 'rl_matte'", RelativeLayout.class);
    // The view is looked up once, cast for the field, and then given the click listener. The
    // description names both the field and the method so a lookup failure reports both uses.
    view = Utils.findRequiredView(source, R.id.btn_salesman, "field 'btn_salesman' and method 'salesman'");
    target.btn_salesman = Utils.castView(view, R.id.btn_salesman, "field 'btn_salesman'", ImageView.class);
    salesmanView = view;
    // Each anonymous listener captures the final target, so the activity stays reachable from the
    // view until unbind clears the listener.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.salesman();
      }
    });
    // This view has no field, only a click method, so it is found without a cast and kept only for
    // listener removal.
    view = Utils.findRequiredView(source, R.id.iv_know, "method 'onMyKnow'");
    knowView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onMyKnow();
      }
    });
  }

  @Override
  public void unbind() {
    CourseHomeBoughtActivity target = this.target;
    // Guards against a second unbind after the target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.course_home_sv_content = null;
    target.loadingView = null;
    target.course_home_img_cover = null;
    target.mFLStudyGroup = null;
    target.mFLCourseDetail = null;
    target.mFLCourseList = null;
    target.mLLBottom = null;
    target.course_matte_group = null;
    target.rl_introduce = null;
    target.rl_matte = null;
    target.btn_salesman = null;

    // Listeners are removed so the views no longer hold the captured activity through the
    // anonymous listener classes.
    salesmanView.setOnClickListener(null);
    salesmanView = null;
    knowView.setOnClickListener(null);
    knowView = null;
  }
}
