/*
 * Binds MainActivity's mViewPager field to the vp_home view and clears it on unbind, which throws
 * if called a second time.
 */
package cn.calroto.fszx.home.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.calroto.fszx.R;
import cn.calroto.fszx.ui.view.LockedViewPager;

public class MainActivity_ViewBinding implements Unbinder {

    private MainActivity target;

    public MainActivity_ViewBinding(MainActivity target, View source) {
        this.target = target;

        // Throws if vp_home is missing or is not a LockedViewPager.
        target.mViewPager = Utils.findRequiredViewAsType(source, R.id.vp_home, "field 'mViewPager'", LockedViewPager.class);
    }

    @Override
    public void unbind() {
        MainActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mViewPager = null;
    }
}
