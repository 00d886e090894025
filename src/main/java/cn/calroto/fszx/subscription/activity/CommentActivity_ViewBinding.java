/*
 * Binds the web view, login-prompt frame and input-bar frame of CommentActivity after the parent
 * binding has bound the inherited fields, and wires the prompt's click to onSaySomething. unbind
 * clears these fields and the listener before calling the parent's unbind, and it throws if called
 * a second time.
 */
package cn.calroto.fszx.subscription.activity;

import android.view.View;
import android.widget.FrameLayout;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.calroto.fszx.R;
import cn.calroto.fszx.home.activity.WebViewActivity_ViewBinding;
import cn.calroto.fszx.ui.view.ProgressWebView;

public class CommentActivity_ViewBinding extends WebViewActivity_ViewBinding {
  private CommentActivity target;

  private View commentSayView;

  public CommentActivity_ViewBinding(CommentActivity target, View source) {
    super(target, source);
    this.target = target;

    target.mProgressWebView = Utils.findRequiredViewAsType(source, R.id.webView, "field 'mProgressWebView'", ProgressWebView.class);
    View view = Utils.findRequiredView(source, R.id.comment_say, "field 'mFLSaySomething' and method 'onSaySomething'");
    target.mFLSaySomething = Utils.castView(view, R.id.comment_say, "field 'mFLSaySomething'", FrameLayout.class);
    commentSayView = view;
    // Clicks pass the clicked view to onSaySomething through the debouncing listener, which
    // filters rapid repeats.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSaySomething(p0);
      }
    });
    target.mFLInputBar = Utils.findRequiredViewAsType(source, R.id.comment_bar, "field 'mFLInputBar'", FrameLayout.class);
  }

  @Override
  public void unbind() {
    CommentActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mProgressWebView = null;
    target.mFLSaySomething = null;
    target.mFLInputBar = null;

    // Removed here through the kept reference, because the field itself was just nulled.
    commentSayView.setOnClickListener(null);
    commentSayView = null;

    super.unbind();
  }
}
