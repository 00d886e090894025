/*
 * Shows a URL from the intent in a ProgressWebView. Its inner BridgeWebView gets JS bridge
 * handlers, a chrome client that drives the progress bar and fills the title, and an
 * APIWebViewClient. initViews sets up views and handlers, and onCreate then loads the URL. Back
 * presses go to the web view first.
 */
package cn.calroto.fszx.home.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import butterknife.BindView;

import cn.calroto.fszx.R;
import cn.calroto.fszx.common.base.BaseActivity3;
import cn.calroto.fszx.common.webview.APIWebViewClient;
import cn.calroto.fszx.common.webview.WebViewSettingUtil;
import cn.calroto.fszx.ui.view.ProgressWebView;
import cn.calroto.fszx.util.LoginUtil;

import com.github.lzyzsd.jsbridge.BridgeWebView;

/**
 * 内置网页：带进度条的 BridgeWebView，注册 JS 桥方法
 */
public class WebViewActivity extends BaseActivity3 {
    @BindView(R.id.webView)
    protected ProgressWebView mProgressFrame;

    /**
     * Set in initViews from the progress frame and null until then, hence the check in onCreate.
     */
    protected BridgeWebView bridgeWebView;
    /**
     * Shown as the title when set; otherwise the page's own title is used.
     */
    protected String pageTitle;
    protected String url;

    /**
     * A page title replaces the screen title only when no TITLE extra was given and the page title
     * is non-empty.
     */
    protected WebChromeClient chromeClient = new WebChromeClient() {
        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            super.onProgressChanged(view, newProgress);
            if (mProgressFrame != null) {
                mProgressFrame.setProgress(newProgress);
            }
        }

        @Override
        public void onReceivedTitle(WebView view, String title) {
            super.onReceivedTitle(view, title);
            if (TextUtils.isEmpty(pageTitle) && !TextUtils.isEmpty(title)) {
                setTitle(title);
            }
        }
    };

    public static void start(Context context, String url) {
        // With no title, the page's own title is used once it is received.
        start(context, null, url);
    }

    public static void start(Context context, String title, String url) {
        Intent intent = new Intent(context, WebViewActivity.class);
        LoginUtil.addNewTaskFlagIfNeeded(context, intent);
        intent.putExtra("TITLE", title);
        intent.putExtra("URL", url);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_webview;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // url is read before super.onCreate; pageTitle and bridgeWebView, which initViews fills,
        // are only used after it.
        url = getIntent().getStringExtra("URL");
        super.onCreate(savedInstanceState);
        if (!TextUtils.isEmpty(pageTitle)) {
            setTitle(pageTitle);
        }
        // An empty URL leaves the web view blank.
        if (bridgeWebView != null && !TextUtils.isEmpty(url)) {
            bridgeWebView.loadUrl(url);
        }
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        super.initViews(savedInstanceState);
        pageTitle = getIntent().getStringExtra("TITLE");
        bridgeWebView = mProgressFrame.getWebView();
        registerHandlers();
        bridgeWebView.setWebChromeClient(chromeClient);
        bridgeWebView.setWebViewClient(new APIWebViewClient(bridgeWebView));
    }

    /**
     * Subclasses add their own handlers after calling super.
     */
    protected void registerHandlers() {
        WebViewSettingUtil.initBridge(bridgeWebView);
    }

    @Override
    public void onBackPressed() {
        // When handleBack returns true the press is consumed and the activity stays open.
        if (mProgressFrame != null && mProgressFrame.handleBack()) {
            return;
        }
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        WebViewSettingUtil.remove(bridgeWebView);
        WebViewSettingUtil.destroy(bridgeWebView);
        super.onDestroy();
    }
}
