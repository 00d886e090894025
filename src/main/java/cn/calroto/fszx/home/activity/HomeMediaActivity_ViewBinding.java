/*
 * Binds HomeMediaActivity's tab strip and view pager from the inflated layout by id, failing if
 * either is missing or of the wrong type, and clears both fields on unbind.
 */
package cn.calroto.fszx.home.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.calroto.fszx.R;
import cn.calroto.fszx.ui.view.LockedViewPager;
import cn.calroto.fszx.ui.view.PagerSlidingTabStrip;

public class HomeMediaActivity_ViewBinding implements Unbinder {
    private HomeMediaActivity target;

    public HomeMediaActivity_ViewBinding(HomeMediaActivity target, View source) {
        this.target = target;

        target.mTabStrip = Utils.findRequiredViewAsType(source, R.id.tabStripView, "field 'mTabStrip'", PagerSlidingTabStrip.class);
        target.mViewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'mViewPager'", LockedViewPager.class);
    }

    @Override
    public void unbind() {
        HomeMediaActivity target = this.target;
        // Unbinding twice throws instead of being ignored.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTabStrip = null;
        target.mViewPager = null;
    }
}
