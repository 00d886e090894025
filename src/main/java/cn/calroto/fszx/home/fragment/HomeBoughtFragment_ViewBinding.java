/*
 * Binds the six views of HomeBoughtFragment's layout into its fields and nulls them on unbind. The
 * status bar is fetched as a plain View with findRequiredView. The others use
 * findRequiredViewAsType, which also checks the class. Either call makes ButterKnife throw when
 * the id is missing from the layout.
 */
package cn.calroto.fszx.home.fragment;

import android.support.constraint.ConstraintLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.calroto.fszx.R;
import cn.calroto.fszx.ui.view.PagerSlidingTabStrip;

public class HomeBoughtFragment_ViewBinding implements Unbinder {
  private HomeBoughtFragment target;

  public HomeBoughtFragment_ViewBinding(HomeBoughtFragment target, View source) {
    this.target = target;

    target.status_bar = Utils.findRequiredView(source, R.id.status_bar, "field 'status_bar'");
    target.tv_page_title = Utils.findRequiredViewAsType(source, R.id.tv_page_title, "field 'tv_page_title'", TextView.class);
    target.tab_view = Utils.findRequiredViewAsType(source, R.id.tab_view, "field 'tab_view'", PagerSlidingTabStrip.class);
    target.viewpager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewpager'", ViewPager.class);
    target.tv_buy_record = Utils.findRequiredViewAsType(source, R.id.tv_buy_record, "field 'tv_buy_record'", TextView.class);
    target.cl_top = Utils.findRequiredViewAsType(source, R.id.cl_top, "field 'cl_top'", ConstraintLayout.class);
  }

  @Override
  public void unbind() {
    HomeBoughtFragment target = this.target;
    // unbind is single-use. It clears target before nulling the fields, so a repeated call throws
    // IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.status_bar = null;
    target.tv_page_title = null;
    target.tab_view = null;
    target.viewpager = null;
    target.tv_buy_record = null;
    target.cl_top = null;
  }
}
