/*
 * Binds LiveRewardBottomSheetFragment's grid, close icon, value label, count label and reward
 * button to views found by id. It forwards taps on the close icon, count label and reward button
 * to onClose, changeCount and doReward. unbind nulls those fields, removes the three listeners
 * through the views stored here, and throws if run twice.
 */
package cn.calroto.fszx.ui.dialog;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.calroto.fszx.R;

public class LiveRewardBottomSheetFragment_ViewBinding implements Unbinder {
  private LiveRewardBottomSheetFragment target;

  private View viewClose;

  private View viewCount;

  private View viewReward;

  public LiveRewardBottomSheetFragment_ViewBinding(final LiveRewardBottomSheetFragment target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws IllegalStateException with the quoted description if the id is
    // missing or the view has the wrong type, so the layout must hold all five views.
    target.rv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'rv'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.iv_close, "field 'iv_close' and method 'onClose'");
    target.iv_close = Utils.castView(view, R.id.iv_close, "field 'iv_close'", ImageView.class);
    viewClose = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClose();
      }
    });
    target.tv_gift_value = Utils.findRequiredViewAsType(source, R.id.tv_gift_value, "field 'tv_gift_value'", TextView.class);
    // tv_count is both a bound field and a click target, so tapping the quantity opens the
    // quantity picker.
    view = Utils.findRequiredView(source, R.id.tv_count, "field 'tv_count' and method 'changeCount'");
    target.tv_count = Utils.castView(view, R.id.tv_count, "field 'tv_count'", TextView.class);
    viewCount = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.changeCount();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_do_reword, "field 'tv_do_reword' and method 'doReward'");
    target.tv_do_reword = Utils.castView(view, R.id.tv_do_reword, "field 'tv_do_reword'", TextView.class);
    viewReward = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.doReward();
      }
    });
  }

  @Override
  public void unbind() {
    LiveRewardBottomSheetFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rv = null;
    target.iv_close = null;
    target.tv_gift_value = null;
    target.tv_count = null;
    target.tv_do_reword = null;

    // Removing the listeners means the views stop referencing the fragment through the anonymous
    // listener classes.
    viewClose.setOnClickListener(null);
    viewClose = null;
    viewCount.setOnClickListener(null);
    viewCount = null;
    viewReward.setOnClickListener(null);
    viewReward = null;
  }
}
