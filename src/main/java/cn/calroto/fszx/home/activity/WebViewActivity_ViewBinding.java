/*
 * Binder that wires WebViewActivity to its layout: the constructor finds the required webView view
 * in source, typed as ProgressWebView, and stores it in mProgressFrame; unbind clears that field.
 */
package cn.calroto.fszx.home.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.calroto.fszx.R;
import cn.calroto.fszx.ui.view.ProgressWebView;

public class WebViewActivity_ViewBinding implements Unbinder {
    private WebViewActivity target;

    public WebViewActivity_ViewBinding(WebViewActivity target, View source) {
        this.target = target;

        target.mProgressFrame = Utils.findRequiredViewAsType(source, R.id.webView, "field 'mProgressFrame'", ProgressWebView.class);
    }

    @Override
    public void unbind() {
        WebViewActivity target = this.target;
        // A second unbind call throws rather than passing silently.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mProgressFrame = null;
    }
}
