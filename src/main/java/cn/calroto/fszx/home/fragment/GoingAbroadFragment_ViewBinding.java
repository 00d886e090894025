/*
 * Binds the web view and the swipe refresh layout of GoingAbroadFragment's layout by id and clears
 * both on unbind. A missing or mistyped view makes ButterKnife throw during binding.
 */
package cn.calroto.fszx.home.fragment;

import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.calroto.fszx.R;
import cn.calroto.fszx.common.webview.APIWebView;

public class GoingAbroadFragment_ViewBinding implements Unbinder {
  private GoingAbroadFragment target;

  public GoingAbroadFragment_ViewBinding(GoingAbroadFragment target, View source) {
    this.target = target;

    target.webView = Utils.findRequiredViewAsType(source, R.id.webView, "field 'webView'", APIWebView.class);
    target.srl = Utils.findRequiredViewAsType(source, R.id.srl, "field 'srl'", SwipeRefreshLayout.class);
  }

  @Override
  public void unbind() {
    GoingAbroadFragment target = this.target;
    // A second unbind throws, because target was already set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.webView = null;
    target.srl = null;
  }
}
