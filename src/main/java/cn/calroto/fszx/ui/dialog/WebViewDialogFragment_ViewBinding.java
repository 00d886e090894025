package cn.calroto.fszx.ui.dialog;

import android.view.View;

import butterknife.Unbinder;

import cn.calroto.fszx.R;
import cn.calroto.fszx.common.webview.APIWebView;

public class WebViewDialogFragment_ViewBinding implements Unbinder {
  private WebViewDialogFragment target;

  private View closeView;

  public WebViewDialogFragment_ViewBinding(final WebViewDialogFragment target, View source) {
    this.target = target;

    target.webView = butterknife.internal.b.a(source, R.id.webView, "field 'webView'", APIWebView.class);
    View view;
    view = butterknife.internal.b.a(source, R.id.iv_close, "method 'onClick'");
    closeView = view;
    view.setOnClickListener(new butterknife.internal.a_2() {
      @Override
      public void a(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void a() {
    WebViewDialogFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.webView = null;

    closeView.setOnClickListener(null);
    closeView = null;
  }
}
