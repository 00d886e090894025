/*
 * ButterKnife binder for CourseCommentFragment: the constructor looks up the swipe layout and the
 * web view in the inflated root and stores them in the fragment's fields, and unbind sets both
 * back to null and forgets the target, so a second unbind throws.
 */
package cn.calroto.fszx.course.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.calroto.fszx.R;
import cn.calroto.fszx.common.webview.APIWebView;

public class CourseCommentFragment_ViewBinding implements Unbinder {
  private CourseCommentFragment target;

  @UiThread
  public CourseCommentFragment_ViewBinding(CourseCommentFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing from the layout or the view has another
    // type; the quoted field name goes into that error.
    target.mSwipeRefresh = Utils.findRequiredViewAsType(source, R.id.swipeLayout, "field 'mSwipeRefresh'", SwipeRefreshLayout.class);
    target.mWebView = Utils.findRequiredViewAsType(source, R.id.webView, "field 'mWebView'", APIWebView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CourseCommentFragment target = this.target;
    // Clearing target before the fields is what makes a repeated unbind fail here instead of
    // silently passing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSwipeRefresh = null;
    target.mWebView = null;
  }
}
