/*
 * Binds AgencyFragment's header and control views by id under its root view, and clears them
 * again. The constructor assigns ten fields of the fragment. unbind drops its reference to the
 * fragment, then sets the same ten fields back to null.
 */
package cn.calroto.fszx.subscription.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.calroto.fszx.R;
import cn.calroto.fszx.download.view.MineProgressCircleClassView;

public class AgencyFragment_ViewBinding implements Unbinder {
  private AgencyFragment target;

  public AgencyFragment_ViewBinding(AgencyFragment target, View source) {
    this.target = target;

    // Each lookup fails with an error naming the quoted field when the id is missing or the view
    // has another type, so the fragment's layout must hold all ten ids.
    target.mIVSort = Utils.findRequiredViewAsType(source, R.id.iv_sort, "field 'mIVSort'", ImageView.class);
    target.mTVSort = Utils.findRequiredViewAsType(source, R.id.tv_sort, "field 'mTVSort'", TextView.class);
    target.mDownload = Utils.findRequiredViewAsType(source, R.id.tv_download, "field 'mDownload'", TextView.class);
    // mRLTop is declared as a plain View, so no type check is made for it.
    target.mRLTop = Utils.findRequiredView(source, R.id.rl_top, "field 'mRLTop'");
    target.progress_study_circle = Utils.findRequiredViewAsType(source, R.id.progress_study_circle, "field 'progress_study_circle'", MineProgressCircleClassView.class);
    target.progress_ques_circle = Utils.findRequiredViewAsType(source, R.id.progress_ques_circle, "field 'progress_ques_circle'", MineProgressCircleClassView.class);
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.tv_subscription = Utils.findRequiredViewAsType(source, R.id.tv_subscription, "field 'tv_subscription'", TextView.class);
    target.ll_ques_progress = Utils.findRequiredViewAsType(source, R.id.ll_ques_progress, "field 'll_ques_progress'", LinearLayout.class);
    target.ll_study_progress = Utils.findRequiredViewAsType(source, R.id.ll_study_progress, "field 'll_study_progress'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    AgencyFragment target = this.target;
    // target is cleared before the fields, so a second unbind call throws instead of running
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIVSort = null;
    target.mTVSort = null;
    target.mDownload = null;
    target.mRLTop = null;
    target.progress_study_circle = null;
    target.progress_ques_circle = null;
    target.tv_title = null;
    target.tv_subscription = null;
    target.ll_ques_progress = null;
    target.ll_study_progress = null;
  }
}
