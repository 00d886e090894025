/*
 * Binds the home page layout's views onto a HomePageFragment's fields and makes five clickable
 * views forward their clicks to the fragment's methods. The constructor looks up each id under
 * source with ButterKnife's Utils helpers and casts it where a specific type is needed. The View
 * behind each click handler is kept in a private field so that unbind can detach the listener
 * later. unbind sets every bound field back to null, removes those listeners and may be called
 * only once, because it clears target as it goes.
 */
package cn.calroto.fszx.home.fragment;

import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.v4.widget.NestedScrollView;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.calroto.fszx.R;

import com.facebook.drawee.view.SimpleDraweeView;

/**
 * The constructor does all the binding, so the fragment's fields are usable as soon as this object
 * exists and stay valid until unbind runs.
 */
public class HomePageFragment_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until the first unbind; unbind checks it to refuse a second call.
   */
  private HomePageFragment target;

  /**
   * This and the four View fields below hold the clickable views, since no fragment field holds
   * the uncast View for the present or scan buttons.
   */
  private View viewSearch;

  private View viewSearchTitle;

  private View viewAct1;

  private View viewPresent;

  private View viewScan;

  /**
   * Each findRequired call throws if the id is absent from source, and the quoted text only names
   * the field or method in that error message.
   */
  public HomePageFragment_ViewBinding(final HomePageFragment target, View source) {
    this.target = target;

    target.mScrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'mScrollView'", NestedScrollView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SwipeRefreshLayout.class);
    target.ll_main = Utils.findRequiredViewAsType(source, R.id.ll_main, "field 'll_main'", LinearLayout.class);
    target.appBarLayout = Utils.findRequiredViewAsType(source, R.id.app_bar_layout, "field 'appBarLayout'", AppBarLayout.class);
    target.rl_net_error = Utils.findRequiredViewAsType(source, R.id.rl_net_error, "field 'rl_net_error'", RelativeLayout.class);
    // The toolbar field is bound to the view with id title, not to an id named after the field.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.title, "field 'toolbar'", Toolbar.class);
    View view;
    // This lookup feeds both the searchView field and the click handler, so the same View gets
    // both.
    view = Utils.findRequiredView(source, R.id.search, "field 'searchView' and method 'goToSeacher'");
    target.searchView = view;
    viewSearch = view;
    // DebouncingOnClickListener ignores further clicks until the main thread has had a chance to
    // run again, so a quick double tap calls goToSeacher once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.goToSeacher(v);
      }
    });
    target.titleView = Utils.findRequiredView(source, R.id.tv_title, "field 'titleView'");
    view = Utils.findRequiredView(source, R.id.search_title, "field 'search_title' and method 'onSearchEtClick'");
    target.search_title = view;
    viewSearchTitle = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onSearchEtClick();
      }
    });
    target.search_content_tv = Utils.findRequiredViewAsType(source, R.id.search_content_tv, "field 'search_content_tv'", TextView.class);
    target.iv_unread_msg = Utils.findRequiredView(source, R.id.iv_unread_msg, "field 'iv_unread_msg'");
    target.collapsing_toolbar = Utils.findRequiredViewAsType(source, R.id.collapsing_toolbar, "field 'collapsing_toolbar'", CollapsingToolbarLayout.class);
    target.rl_title = Utils.findRequiredViewAsType(source, R.id.rl_title, "field 'rl_title'", RelativeLayout.class);
    target.ll_status = Utils.findRequiredViewAsType(source, R.id.ll_status, "field 'll_status'", LinearLayout.class);
    target.status_bar_2 = Utils.findRequiredView(source, R.id.status_bar_2, "field 'status_bar_2'");
    target.status_bar_1 = Utils.findRequiredView(source, R.id.status_bar_1, "field 'status_bar_1'");

    target.ll_marquee = Utils.findRequiredViewAsType(source, R.id.ll_marquee, "field 'll_marquee'",LinearLayout.class);
    target.tv_marquee = Utils.findRequiredViewAsType(source, R.id.tv_marquee, "field 'tv_marquee'",TextView.class);
    target.iv_close = Utils.findRequiredViewAsType(source, R.id.iv_close, "field 'iv_close'",ImageView.class);

    target.rv_act = Utils.findRequiredViewAsType(source, R.id.rv_act, "field 'rv_act'",RecyclerView.class);

    view = Utils.findRequiredView(source, R.id.iv_act_1, "field 'iv_act_1' and method 'onAct1'");
    // The same view is cast to SimpleDraweeView for the field, while viewAct1 keeps the plain View
    // used only to detach the listener.
    target.iv_act_1 = Utils.castView(view, R.id.iv_act_1, "field 'iv_act_1'",SimpleDraweeView.class);
    viewAct1 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onAct1();
      }
    });
    target.ll_act = Utils.findRequiredViewAsType(source, R.id.ll_act, "field 'll_act'",LinearLayout.class);

    // The present and scan buttons are looked up only for their click handlers; the fragment holds
    // no field for either.
    view = Utils.findRequiredView(source, R.id.iv_present, "method 'onPresentClick'");
    viewPresent = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onPresentClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.scan, "method 'goToScan'");
    viewScan = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.goToScan(v);
      }
    });
  }

  @Override
  public void unbind() {
    HomePageFragment target = this.target;
    // A second call throws here instead of dereferencing the cleared listener fields below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mScrollView = null;
    target.refreshLayout = null;
    target.ll_main = null;
    target.appBarLayout = null;
    target.rl_net_error = null;
    target.toolbar = null;
    target.searchView = null;
    target.titleView = null;
    target.search_title = null;
    target.search_content_tv = null;
    target.iv_unread_msg = null;
    target.collapsing_toolbar = null;
    target.rl_title = null;
    target.ll_status = null;
    target.status_bar_2 = null;
    target.status_bar_1 = null;
    target.ll_marquee = null;
    target.tv_marquee = null;
    target.iv_close = null;
    target.rv_act = null;
    target.iv_act_1 = null;
    target.ll_act = null;

    // Removing each listener drops the anonymous handler's reference to the fragment, and then the
    // View field itself is cleared.
    viewSearch.setOnClickListener(null);
    viewSearch = null;
    viewSearchTitle.setOnClickListener(null);
    viewSearchTitle = null;
    viewAct1.setOnClickListener(null);
    viewAct1 = null;
    viewPresent.setOnClickListener(null);
    viewPresent = null;
    viewScan.setOnClickListener(null);
    viewScan = null;
  }
}
