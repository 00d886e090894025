/*
 * Butter Knife binding for CourseDetailActivity. The constructor looks up every view field from
 * the inflated layout and attaches debounced click listeners that call the activity's handlers;
 * unbind reverses both, nulling the fields and detaching the listeners. Views that carry a
 * listener are also kept in this class's own fields, since unbind needs them after the activity
 * fields are cleared.
 */
package cn.calroto.fszx.course.activity;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import cn.calroto.fszx.R;
import cn.calroto.fszx.ui.view.CustomActionWebView;
import cn.calroto.fszx.ui.view.FoNestedScrollView;

public class CourseDetailActivity_ViewBinding implements Unbinder {
  /**
   * Cleared first in unbind, which is how a second unbind is detected.
   */
  private CourseDetailActivity target;

  /**
   * Each view field here keeps the view a listener was set on, so unbind can remove it even though
   * the activity's matching field, where one exists, has already been nulled.
   */
  private View viewll_size;
  private View viewrl_comment;
  private View viewdel_bt_2;
  private View viewdel_bt_3;
  private View viewtv_problem;
  private View viewfl_buy;

  /**
   * target is final so the anonymous listeners can capture it; they keep a reference to the
   * activity until unbind removes them.
   */
  public CourseDetailActivity_ViewBinding(final CourseDetailActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws IllegalStateException when the id is absent or the view is not
    // of the given class, naming the field in the message.
    target.ll_bottom_pic = Utils.findRequiredViewAsType(source, R.id.ll_bottom_pic, "field 'll_bottom_pic'", LinearLayout.class);
    target.ll_head = Utils.findRequiredViewAsType(source, R.id.ll_head, "field 'll_head'", LinearLayout.class);
    target.iv_image = Utils.findRequiredViewAsType(source, R.id.iv_image, "field 'iv_image'", ImageView.class);
    target.tv_count = Utils.findRequiredViewAsType(source, R.id.tv_count, "field 'tv_count'", TextView.class);
    target.fullscreen_container = Utils.findRequiredViewAsType(source, R.id.fullscreen_container, "field 'fullscreen_container'", RelativeLayout.class);
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", FoNestedScrollView.class);
    // Bound as a plain View, so no type check applies.
    target.include_course_bottom = Utils.findRequiredView(source, R.id.include_course_bottom, "field 'include_course_bottom'");
    // del_bt_2, del_bt_3, tv_problem and fl_buy are looked up again below to receive click
    // listeners; both lookups return the same view.
    target.del_bt_2 = Utils.findRequiredViewAsType(source, R.id.del_bt_2, "field 'del_bt_2'", ImageView.class);
    target.del_bt_3 = Utils.findRequiredViewAsType(source, R.id.del_bt_3, "field 'del_bt_3'", ImageView.class);
    target.ll_content = Utils.findRequiredViewAsType(source, R.id.ll_content, "field 'll_content'", RelativeLayout.class);
    target.fl_extra = Utils.findRequiredViewAsType(source, R.id.fl_extra, "field 'fl_extra'", FrameLayout.class);
    target.webView = Utils.findRequiredViewAsType(source, R.id.webView, "field 'webView'", CustomActionWebView.class);
    target.tv_comment_num = Utils.findRequiredViewAsType(source, R.id.tv_comment_num, "field 'tv_comment_num'", TextView.class);
    target.tv_problem = Utils.findRequiredViewAsType(source, R.id.tv_problem, "field 'tv_problem'", TextView.class);
    target.rl_media_container = Utils.findRequiredViewAsType(source, R.id.rl_media_container, "field 'rl_media_container'", RelativeLayout.class);
    target.rl_slider = Utils.findRequiredViewAsType(source, R.id.rl_slider, "field 'rl_slider'", RelativeLayout.class);
    target.tv_back = Utils.findRequiredViewAsType(source, R.id.tv_back, "field 'tv_back'", TextView.class);
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.rl_group = Utils.findRequiredViewAsType(source, R.id.rl_group, "field 'rl_group'", RelativeLayout.class);
    target.tv_group_title = Utils.findRequiredViewAsType(source, R.id.tv_group_title, "field 'tv_group_title'", TextView.class);
    target.tv_group_member = Utils.findRequiredViewAsType(source, R.id.tv_group_member, "field 'tv_group_member'", TextView.class);
    target.iv_group_head = Utils.findRequiredViewAsType(source, R.id.iv_group_head, "field 'iv_group_head'", ImageView.class);
    target.tv_number = Utils.findRequiredViewAsType(source, R.id.tv_number, "field 'tv_number'", TextView.class);
    target.tv_author = Utils.findRequiredViewAsType(source, R.id.tv_author, "field 'tv_author'", TextView.class);
    target.ll_headview = Utils.findRequiredViewAsType(source, R.id.ll_headview, "field 'll_headview'", LinearLayout.class);
    target.ll_top = Utils.findRequiredViewAsType(source, R.id.ll_top, "field 'll_top'", LinearLayout.class);
    target.ll_container = Utils.findRequiredViewAsType(source, R.id.ll_container, "field 'll_container'", LinearLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
    // The field name differs from the id; the quoted text is used only in the error message.
    target.mFLBuy = Utils.findRequiredViewAsType(source, R.id.fl_buy, "field 'mFLBuy'", FrameLayout.class);
    target.mTVBuy = Utils.findRequiredViewAsType(source, R.id.tv_buy, "field 'mTVBuy'", TextView.class);
    // ll_size and rl_comment are not bound to activity fields here; only this binding holds them.
    view = Utils.findRequiredView(source, R.id.ll_size, "method 'showWordSizePopWindow'");
    viewll_size = view;
    // Butter Knife's debouncing ignores further clicks on any debounced view until the main thread
    // has handled the current one, so a double tap runs the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.showWordSizePopWindow();
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_comment, "method 'toComment'");
    viewrl_comment = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toComment();
      }
    });
    view = Utils.findRequiredView(source, R.id.del_bt_2, "method 'onCollect'");
    viewdel_bt_2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCollect();
      }
    });
    view = Utils.findRequiredView(source, R.id.del_bt_3, "method 'onShare'");
    viewdel_bt_3 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onShare();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_problem, "method 'toTest'");
    viewtv_problem = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toTest();
      }
    });
    view = Utils.findRequiredView(source, R.id.fl_buy, "method 'onBuy'");
    viewfl_buy = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Unlike the other handlers, onBuy receives the clicked view.
        target.onBuy(p0);
      }
    });
  }

  @Override
  public void unbind() {
    CourseDetailActivity target = this.target;
    // A repeated call throws rather than touching an already cleared activity.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the activity's view references; code that reads them after unbind
    // gets null.
    target.ll_bottom_pic = null;
    target.ll_head = null;
    target.iv_image = null;
    target.tv_count = null;
    target.fullscreen_container = null;
    target.scrollView = null;
    target.include_course_bottom = null;
    target.del_bt_2 = null;
    target.del_bt_3 = null;
    target.ll_content = null;
    target.fl_extra = null;
    target.webView = null;
    target.tv_comment_num = null;
    target.tv_problem = null;
    target.rl_media_container = null;
    target.rl_slider = null;
    target.tv_back = null;
    target.tv_title = null;
    target.rl_group = null;
    target.tv_group_title = null;
    target.tv_group_member = null;
    target.iv_group_head = null;
    target.tv_number = null;
    target.tv_author = null;
    target.ll_headview = null;
    target.ll_top = null;
    target.ll_container = null;
    target.viewPager = null;
    target.mFLBuy = null;
    target.mTVBuy = null;

    // Listeners are removed before the view fields are nulled, since the captured target would
    // otherwise stay reachable from the views.
    viewll_size.setOnClickListener(null);
    viewll_size = null;
    viewrl_comment.setOnClickListener(null);
    viewrl_comment = null;
    viewdel_bt_2.setOnClickListener(null);
    viewdel_bt_2 = null;
    viewdel_bt_3.setOnClickListener(null);
    viewdel_bt_3 = null;
    viewtv_problem.setOnClickListener(null);
    viewtv_problem = null;
    viewfl_buy.setOnClickListener(null);
    viewfl_buy = null;
  }
}
