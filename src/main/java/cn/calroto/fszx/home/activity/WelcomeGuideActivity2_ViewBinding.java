/*
 * Binds bgaBanner on a WelcomeGuideActivity2 by finding R.id.banner in source, and
 * Utils.findRequiredViewAsType throws if that view is missing or of another class. unbind nulls
 * the field and may run only once per binding.
 */
package cn.calroto.fszx.home.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.bingoogolapple.bgabanner.BGABanner;
import cn.calroto.fszx.R;

public class WelcomeGuideActivity2_ViewBinding implements Unbinder {
    private WelcomeGuideActivity2 target;

    public WelcomeGuideActivity2_ViewBinding(WelcomeGuideActivity2 target, View source) {
        this.target = target;
        target.bgaBanner = Utils.findRequiredViewAsType(source, R.id.banner, "field 'bgaBanner'", BGABanner.class);
    }

    @Override
    public void unbind() {
        WelcomeGuideActivity2 target = this.target;
        // The first unbind nulls target, so any repeat call lands here.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            this.target = null;
            target.bgaBanner = null;
        }
    }
}
