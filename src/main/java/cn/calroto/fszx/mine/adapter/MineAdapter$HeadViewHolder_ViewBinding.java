/*
 * Wires the header row's views to its holder. The constructor looks up each view by id in the
 * inflated source and stores it in the matching holder field. For seven clickable views it also
 * attaches a debounced listener that forwards to the holder's handler. Those seven views are kept
 * in this object's own fields so unbind can later detach their listeners. unbind may run once: it
 * clears the holder's fields, the listeners and both sets of references, and a second call throws.
 */
package cn.calroto.fszx.mine.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.calroto.fszx.R;

public class MineAdapter$HeadViewHolder_ViewBinding implements Unbinder {
  /**
   * Holder being filled. unbind sets this to null, and that null is how a repeated unbind is
   * detected.
   */
  private MineAdapter.HeadViewHolder target;

  /**
   * One field per view that has a click handler. Each is kept only so unbind can remove its
   * listener after the holder's own field is cleared.
   */
  private View rlLineView;

  private View llGradeView;

  private View llBalanceView;

  private View llIntegralView;

  private View llRecordView;

  private View ivVipBadgeView;

  private View ivVipBannerView;

  /**
   * target is final so the anonymous listeners below can call its methods. Each findRequired
   * lookup throws if the id is absent from source. castView throws if the view is not of the
   * stated type, and the quoted string names the field and method in that error.
   */
  public MineAdapter$HeadViewHolder_ViewBinding(final MineAdapter.HeadViewHolder target,
      View source) {
    this.target = target;

    // Shared temporary. Each clickable view is fetched untyped first, so the same reference can be
    // typed into the holder field, saved for unbind and given a listener.
    View view;
    target.tv_edit_my_info = Utils.findRequiredViewAsType(source, R.id.tv_edit_my_info, "field 'tv_edit_my_info'", TextView.class);
    target.ll_edit_info_tips = Utils.findRequiredViewAsType(source, R.id.ll_edit_info_tips, "field 'll_edit_info_tips'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.rl_line, "field 'rl_line' and method 'onPortrait'");
    target.rl_line = Utils.castView(view, R.id.rl_line, "field 'rl_line'", RelativeLayout.class);
    rlLineView = view;
    // The debounced listener ignores further clicks until it re-enables itself on the next
    // main-thread pass, so a quick double tap calls onPortrait once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPortrait();
      }
    });
    target.iv_login_out = Utils.findRequiredViewAsType(source, R.id.iv_login_out, "field 'iv_login_out'", ImageView.class);
    target.iv_login = Utils.findRequiredViewAsType(source, R.id.iv_login, "field 'iv_login'", ImageView.class);
    target.iv_vip_tag = Utils.findRequiredViewAsType(source, R.id.iv_vip_tag, "field 'iv_vip_tag'", ImageView.class);
    target.tv_login = Utils.findRequiredViewAsType(source, R.id.tv_login, "field 'tv_login'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_grade, "field 'll_grade' and method 'onGrade'");
    target.ll_grade = Utils.castView(view, R.id.ll_grade, "field 'll_grade'", LinearLayout.class);
    llGradeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onGrade();
      }
    });
    target.tv_level = Utils.findRequiredViewAsType(source, R.id.tv_level, "field 'tv_level'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_balance, "field 'll_balance' and method 'onBalance'");
    target.ll_balance = Utils.castView(view, R.id.ll_balance, "field 'll_balance'", LinearLayout.class);
    llBalanceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBalance();
      }
    });
    target.tv_balance = Utils.findRequiredViewAsType(source, R.id.tv_balance, "field 'tv_balance'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_integral, "field 'll_integral' and method 'onIntegral'");
    target.ll_integral = Utils.castView(view, R.id.ll_integral, "field 'll_integral'", LinearLayout.class);
    llIntegralView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onIntegral();
      }
    });
    target.tv_integral = Utils.findRequiredViewAsType(source, R.id.tv_integral, "field 'tv_integral'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_record, "field 'll_record' and method 'onRecord'");
    target.ll_record = Utils.castView(view, R.id.ll_record, "field 'll_record'", LinearLayout.class);
    llRecordView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onRecord();
      }
    });
    target.tv_record = Utils.findRequiredViewAsType(source, R.id.tv_record, "field 'tv_record'", TextView.class);
    target.iv_head_port_prompt = Utils.findRequiredViewAsType(source, R.id.iv_head_port_prompt, "field 'iv_head_port_prompt'", ImageView.class);
    // Same pattern as the other clickable views: the badge's taps are forwarded to showVipTip on
    // the holder.
    view = Utils.findRequiredView(source, R.id.iv_vip_badge, "field 'iv_vip_badge' and method 'showVipTip'");
    target.iv_vip_badge = Utils.castView(view, R.id.iv_vip_badge, "field 'iv_vip_badge'", ImageView.class);
    ivVipBadgeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.showVipTip();
      }
    });
    target.ll_edit = Utils.findRequiredViewAsType(source, R.id.ll_edit, "field 'll_edit'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_vip_banner, "field 'iv_vip_banner' and method 'onVipBanner'");
    target.iv_vip_banner = Utils.castView(view, R.id.iv_vip_banner, "field 'iv_vip_banner'", ImageView.class);
    ivVipBannerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onVipBanner();
      }
    });
    target.tv_vip_endtime = Utils.findRequiredViewAsType(source, R.id.tv_vip_endtime, "field 'tv_vip_endtime'", TextView.class);
  }

  @Override
  public void unbind() {
    MineAdapter.HeadViewHolder target = this.target;
    // Copying to a local and nulling the field before anything else makes a second unbind fail
    // fast instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Dropping these references lets the views be released even if the holder object stays
    // reachable.
    target.tv_edit_my_info = null;
    target.ll_edit_info_tips = null;
    target.rl_line = null;
    target.iv_login_out = null;
    target.iv_login = null;
    target.iv_vip_tag = null;
    target.tv_login = null;
    target.ll_grade = null;
    target.tv_level = null;
    target.ll_balance = null;
    target.tv_balance = null;
    target.ll_integral = null;
    target.tv_integral = null;
    target.ll_record = null;
    target.tv_record = null;
    target.iv_head_port_prompt = null;
    target.iv_vip_badge = null;
    target.ll_edit = null;
    target.iv_vip_banner = null;
    target.tv_vip_endtime = null;

    // The saved views still carry listeners that capture the holder, so each listener is detached
    // before the view reference is dropped.
    rlLineView.setOnClickListener(null);
    rlLineView = null;
    llGradeView.setOnClickListener(null);
    llGradeView = null;
    llBalanceView.setOnClickListener(null);
    llBalanceView = null;
    llIntegralView.setOnClickListener(null);
    llIntegralView = null;
    llRecordView.setOnClickListener(null);
    llRecordView = null;
    ivVipBadgeView.setOnClickListener(null);
    ivVipBadgeView = null;
    ivVipBannerView.setOnClickListener(null);
    ivVipBannerView = null;
  }
}
