/*
 * Binds TeamActivity's tab strip, pager and title views, and routes clicks on the title-bar back
 * area to onBack. unbind undoes both.
 */
package cn.calroto.fszx.salesman;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.calroto.fszx.R;
import cn.calroto.fszx.ui.view.PagerSlidingTabStrip;

public class TeamActivity_ViewBinding implements Unbinder {
    private TeamActivity target;

    /**
     * Kept so unbind can detach the click listener installed below.
     */
    private View titleBackView;

    public TeamActivity_ViewBinding(final TeamActivity target, View source) {
        this.target = target;

        target.tab_ly = Utils.findRequiredViewAsType(source, R.id.tab_ly, "field 'tab_ly'", PagerSlidingTabStrip.class);
        target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
        target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
        View view;
        view = Utils.findRequiredView(source, R.id.title_back_rl, "method 'onBack'");
        titleBackView = view;
        // ButterKnife's debouncing listener drops a further click that arrives before the first
        // has been handled, so one double tap does not call onBack twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View arg0) {
                target.onBack();
            }
        });
    }

    @Override
    public void unbind() {
        TeamActivity target = this.target;
        // A second unbind throws, because target is already null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tab_ly = null;
        target.viewPager = null;
        target.tv_title = null;

        // Removing the listener stops the view from holding a reference back to the activity.
        titleBackView.setOnClickListener(null);
        titleBackView = null;
    }
}
