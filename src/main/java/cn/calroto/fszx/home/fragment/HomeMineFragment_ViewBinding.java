/*
 * Connects HomeMineFragment to its inflated layout. The constructor looks up each required view by
 * id and stores it in the fragment's fields. It also attaches debounced click listeners that
 * forward to the fragment's handler methods. unbind() reverses this by clearing the fragment's
 * view fields and the three listeners, and it can run only once per binding.
 */
package cn.calroto.fszx.home.fragment;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.calroto.fszx.R;

public class HomeMineFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind(); a null value here marks the binding as already cleared.
   */
  private HomeMineFragment fragment;

  /**
   * These views are kept only so that unbind() can detach their click listeners. Views without
   * listeners need no field here.
   */
  private View llSignEntranceView;

  private View settingView;

  private View newsView;

  public HomeMineFragment_ViewBinding(final HomeMineFragment target, View view) {
    this.fragment = target;

    View signView;
    // findRequiredView fails with this description in its message when the id is absent. A layout
    // without this view therefore breaks binding at construction.
    signView = Utils.findRequiredView(view, R.id.ll_sign_entrance, "field 'll_sign_entrance' and method 'onSignEntranceClick'");
    target.ll_sign_entrance = Utils.castView(signView, R.id.ll_sign_entrance, "field 'll_sign_entrance'", LinearLayout.class);
    llSignEntranceView = signView;
    // DebouncingOnClickListener drops clicks that arrive in quick succession, so a double tap runs
    // onSignEntranceClick once.
    signView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onSignEntranceClick();
      }
    });
    target.mRefreshLayout = Utils.findRequiredViewAsType(view, R.id.swipeLayout, "field 'mRefreshLayout'", SwipeRefreshLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(view, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
    target.mLoadingView = Utils.findRequiredView(view, R.id.loadingView, "field 'mLoadingView'");
    target.mTVMessage = Utils.findRequiredViewAsType(view, R.id.tv_message, "field 'mTVMessage'", TextView.class);
    target.mIVIcon = Utils.findRequiredViewAsType(view, R.id.iv_icon, "field 'mIVIcon'", ImageView.class);
    target.tv_mine = Utils.findRequiredViewAsType(view, R.id.tv_mine, "field 'tv_mine'", TextView.class);
    target.status_bar = Utils.findRequiredView(view, R.id.status_bar, "field 'status_bar'");
    View setting;
    setting = Utils.findRequiredView(view, R.id.iv_setting, "method 'onSetting'");
    settingView = setting;
    setting.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onSetting();
      }
    });
    View news;
    news = Utils.findRequiredView(view, R.id.iv_news, "method 'onNews'");
    newsView = news;
    news.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onNews();
      }
    });
  }

  @Override
  public void unbind() {
    HomeMineFragment target = this.fragment;
    // A second unbind() throws instead of silently doing nothing.
    if(target == null)
      throw new IllegalStateException("Bindings already cleared.");
    this.fragment = null;

    target.ll_sign_entrance = null;
    target.mRefreshLayout = null;
    target.mRecyclerView = null;
    target.mLoadingView = null;
    target.mTVMessage = null;
    target.mIVIcon = null;
    target.tv_mine = null;
    target.status_bar = null;

    // Removing the listeners drops the anonymous classes that capture the fragment, so these views
    // stop referencing it.
    llSignEntranceView.setOnClickListener(null);
    llSignEntranceView = null;
    settingView.setOnClickListener(null);
    settingView = null;
    newsView.setOnClickListener(null);
    newsView = null;
  }
}
