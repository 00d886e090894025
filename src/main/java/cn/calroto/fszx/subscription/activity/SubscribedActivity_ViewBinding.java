/*
 * Generated ButterKnife binding for SubscribedActivity. The constructor looks up each annotated
 * view in the source view and assigns it to the matching activity field. It also attaches a
 * debouncing click listener to the gift view that calls target.gift(). unbind clears those fields
 * and detaches the listener, and it throws if called a second time.
 */
package cn.calroto.fszx.subscription.activity;

import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.calroto.fszx.R;
import cn.calroto.fszx.ui.view.LockedViewPager;
import cn.calroto.fszx.ui.view.PagerSlidingTabStrip;

public class SubscribedActivity_ViewBinding implements Unbinder {
  private SubscribedActivity target;

  /**
   * The gift view is kept separately so unbind can remove its click listener after the activity
   * field is cleared.
   */
  private View giftView;

  public SubscribedActivity_ViewBinding(final SubscribedActivity target, View source) {
    this.target = target;

    target.mIVCover = Utils.findRequiredViewAsType(source, R.id.iv_cover, "field 'mIVCover'", ImageView.class);
    target.mTVName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'mTVName'", TextView.class);
    target.mTVNum = Utils.findRequiredViewAsType(source, R.id.tv_num, "field 'mTVNum'", TextView.class);
    target.mPagerSlidingTabStrip = Utils.findRequiredViewAsType(source, R.id.tabstrip, "field 'mPagerSlidingTabStrip'", PagerSlidingTabStrip.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'mViewPager'", LockedViewPager.class);
    target.mAppBarLayout = Utils.findRequiredViewAsType(source, R.id.app_bar_layout, "field 'mAppBarLayout'", AppBarLayout.class);
    target.mCollapsingToolbarLayout = Utils.findRequiredViewAsType(source, R.id.collapsing_toolbar, "field 'mCollapsingToolbarLayout'", CollapsingToolbarLayout.class);
    // Looked up once as a plain View because it serves both the tv_gift field and the gift click
    // handler.
    View view = Utils.findRequiredView(source, R.id.tv_gift, "field 'tv_gift' and method 'gift'");
    target.tv_gift = Utils.castView(view, R.id.tv_gift, "field 'tv_gift'", TextView.class);
    giftView = view;
    // DebouncingOnClickListener filters out rapid repeat clicks before doClick forwards the tap to
    // gift().
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.gift();
      }
    });
  }

  @Override
  public void unbind() {
    SubscribedActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIVCover = null;
    target.mTVName = null;
    target.mTVNum = null;
    target.mPagerSlidingTabStrip = null;
    target.mViewPager = null;
    target.mAppBarLayout = null;
    target.mCollapsingToolbarLayout = null;
    target.tv_gift = null;

    // Removing the listener drops its reference to the activity captured in the constructor.
    giftView.setOnClickListener(null);
    giftView = null;
  }
}
