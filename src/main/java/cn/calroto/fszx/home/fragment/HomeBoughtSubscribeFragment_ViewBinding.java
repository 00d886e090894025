/*
 * Binds the fragment's view fields to views found by id in the inflated layout, and clears them
 * again on unbind. Each lookup uses ButterKnife's required-view helper, which throws if the id is
 * absent or the view is of another type. Unbind may run only once: a second call finds target null
 * and throws.
 */
package cn.calroto.fszx.home.fragment;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.calroto.fszx.R;
import cn.calroto.fszx.ui.view.PagerSlidingTabStrip;

public class HomeBoughtSubscribeFragment_ViewBinding implements Unbinder {
  private HomeBoughtSubscribeFragment target;

  public HomeBoughtSubscribeFragment_ViewBinding(HomeBoughtSubscribeFragment target,
      View source) {
    this.target = target;

    target.tabstrip = Utils.findRequiredViewAsType(source, R.id.tabstrip, "field 'tabstrip'", PagerSlidingTabStrip.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
    target.ll_selection = Utils.findRequiredViewAsType(source, R.id.ll_selection, "field 'll_selection'", LinearLayout.class);
    target.tv_bought = Utils.findRequiredViewAsType(source, R.id.tv_bought, "field 'tv_bought'", TextView.class);
    target.tv_all = Utils.findRequiredViewAsType(source, R.id.tv_all, "field 'tv_all'", TextView.class);
  }

  @Override
  public void unbind() {
    HomeBoughtSubscribeFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the fields, so any later unbind call fails fast instead of nulling
    // a stale object.
    this.target = null;

    target.tabstrip = null;
    target.viewPager = null;
    target.ll_selection = null;
    target.tv_bought = null;
    target.tv_all = null;
  }
}
