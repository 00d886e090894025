/*
 * ButterKnife binder for CourseIntroFragment. The constructor looks up every annotated view in the
 * inflated root, checks its type and assigns it to the matching fragment field, then finds the
 * course label and attaches a debouncing click listener that calls onShowWindowIntro. It keeps the
 * label view so unbind can detach that listener later. unbind forgets the target first, so a
 * second call throws, then nulls every field and removes the click listener.
 */
package cn.calroto.fszx.course.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.calroto.fszx.R;
import cn.calroto.fszx.course.view.TextTimeView;
import cn.calroto.fszx.ui.view.ProgressWebView;

public class CourseIntroFragment_ViewBinding implements Unbinder {
  private CourseIntroFragment target;

  /**
   * Kept only so unbind can remove the click listener it attached to the label.
   */
  private View courseIntroLabelView;

  @UiThread
  public CourseIntroFragment_ViewBinding(final CourseIntroFragment target, View source) {
    this.target = target;

    // Reused as a temporary holder for the label view looked up for the click binding.
    View view;
    // Each lookup throws if the id is absent or the view is not of the given class, and the quoted
    // field name appears in that error.
    target.mScrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'mScrollView'", NestedScrollView.class);
    target.course_intro_tv_price = Utils.findRequiredViewAsType(source, R.id.course_intro_tv_price, "field 'course_intro_tv_price'", TextView.class);
    target.course_intro_tv_original = Utils.findRequiredViewAsType(source, R.id.course_intro_tv_original, "field 'course_intro_tv_original'", TextView.class);
    target.course_intro_tv_reckon_time = Utils.findRequiredViewAsType(source, R.id.course_intro_tv_reckon_time, "field 'course_intro_tv_reckon_time'", TextTimeView.class);
    target.course_intro_tv_enroll_info = Utils.findRequiredViewAsType(source, R.id.course_intro_tv_enroll_info, "field 'course_intro_tv_enroll_info'", TextView.class);
    target.course_intro_img_forget_cry = Utils.findRequiredViewAsType(source, R.id.course_intro_img_forget_cry, "field 'course_intro_img_forget_cry'", ImageView.class);
    target.course_intro_rv_teacher = Utils.findRequiredViewAsType(source, R.id.course_intro_rv_teacher, "field 'course_intro_rv_teacher'", RecyclerView.class);
    target.course_intro_tv_tips = Utils.findRequiredViewAsType(source, R.id.course_intro_tv_tips, "field 'course_intro_tv_tips'", TextView.class);
    target.course_intro_tv_target = Utils.findRequiredViewAsType(source, R.id.course_intro_tv_target, "field 'course_intro_tv_target'", TextView.class);
    target.course_intro_tv_type = Utils.findRequiredViewAsType(source, R.id.course_intro_tv_type, "field 'course_intro_tv_type'", TextView.class);
    target.course_intro_tv_suitable = Utils.findRequiredViewAsType(source, R.id.course_intro_tv_suitable, "field 'course_intro_tv_suitable'", TextView.class);
    target.course_intro_tv_title = Utils.findRequiredViewAsType(source, R.id.course_intro_tv_title, "field 'course_intro_tv_title'", TextView.class);
    target.course_intro_tv_character = Utils.findRequiredViewAsType(source, R.id.course_intro_tv_character, "field 'course_intro_tv_character'", TextView.class);
    // findRequiredView without a type is enough because view_line is declared as a plain View.
    target.view_line = Utils.findRequiredView(source, R.id.view_line, "field 'view_line'");
    target.ll_price = Utils.findRequiredViewAsType(source, R.id.ll_price, "field 'll_price'", LinearLayout.class);
    target.img_price = Utils.findRequiredViewAsType(source, R.id.img_price, "field 'img_price'", ImageView.class);
    // The field named mProgressFrame is bound from R.id.webView and must be a ProgressWebView, not
    // the bridge WebView it contains.
    target.mProgressFrame = Utils.findRequiredViewAsType(source, R.id.webView, "field 'mProgressFrame'", ProgressWebView.class);
    // The "method 'onShowWindowIntro'" text is only used in the error raised when the label id is
    // missing.
    view = Utils.findRequiredView(source, R.id.course_intro_label, "method 'onShowWindowIntro'");
    courseIntroLabelView = view;
    // ButterKnife's debouncing listener ignores a second click delivered before it re-enables
    // itself on the main thread, so a quick double tap does not open two popups.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // target is final so this listener can capture it; the fragment method runs on each
        // accepted click.
        target.onShowWindowIntro();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    CourseIntroFragment target = this.target;
    // Clearing target at the start is what makes a repeated unbind fail with this exception.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mScrollView = null;
    target.course_intro_tv_price = null;
    target.course_intro_tv_original = null;
    target.course_intro_tv_reckon_time = null;
    target.course_intro_tv_enroll_info = null;
    target.course_intro_img_forget_cry = null;
    target.course_intro_rv_teacher = null;
    target.course_intro_tv_tips = null;
    target.course_intro_tv_target = null;
    target.course_intro_tv_type = null;
    target.course_intro_tv_suitable = null;
    target.course_intro_tv_title = null;
    target.course_intro_tv_character = null;
    target.view_line = null;
    target.ll_price = null;
    target.img_price = null;
    target.mProgressFrame = null;

    // Removing the listener drops the last reference from the label view back to the fragment
    // before the field is cleared.
    courseIntroLabelView.setOnClickListener(null);
    courseIntroLabelView = null;
  }
}
