/*
 * Connects the annotated view fields of AgencyActivity and its gift click handler to views found
 * in an inflated layout, then undoes the link on unbind. The constructor looks up each required id
 * in source and casts it to the field's type. unbind nulls the same fields and detaches the click
 * listener, and it can run only once.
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

public class AgencyActivity_ViewBinding implements Unbinder {
  private AgencyActivity target;

  private View tvGiftView;

  /**
   * findRequiredViewAsType fails with the given description when an id is missing or has another
   * view type, so the layout must contain all seven views.
   */
  public AgencyActivity_ViewBinding(AgencyActivity target, View source) {
    this.target = target;

    target.mIVCover = Utils.findRequiredViewAsType(source, R.id.iv_cover, "field 'mIVCover'", ImageView.class);
    target.mTVName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'mTVName'", TextView.class);
    target.mPagerSlidingTabStrip =
      Utils.findRequiredViewAsType(source, R.id.tabstrip, "field 'mPagerSlidingTabStrip'", PagerSlidingTabStrip.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'mViewPager'", LockedViewPager.class);
    target.mAppBarLayout = Utils.findRequiredViewAsType(source, R.id.app_bar_layout, "field 'mAppBarLayout'", AppBarLayout.class);
    target.mCollapsingToolbarLayout =
      Utils.findRequiredViewAsType(source, R.id.collapsing_toolbar, "field 'mCollapsingToolbarLayout'", CollapsingToolbarLayout.class);
    View view = Utils.findRequiredView(source, R.id.tv_gift, "field 'tv_gift' and method 'gift'");
    target.tv_gift = Utils.castView(view, R.id.tv_gift, "field 'tv_gift'", TextView.class);
    tvGiftView = view;
    // Routes clicks on tv_gift to gift() through ButterKnife's debouncing listener, which filters
    // rapid repeat clicks.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.gift();
      }
    });
  }

  @Override
  public void unbind() {
    AgencyActivity target = this.target;
    // A second unbind throws because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIVCover = null;
    target.mTVName = null;
    target.mPagerSlidingTabStrip = null;
    target.mViewPager = null;
    target.mAppBarLayout = null;
    target.mCollapsingToolbarLayout = null;
    target.tv_gift = null;

    // The view is kept in tvGiftView so its listener can be removed here.
    tvGiftView.setOnClickListener(null);
    tvGiftView = null;
  }
}
