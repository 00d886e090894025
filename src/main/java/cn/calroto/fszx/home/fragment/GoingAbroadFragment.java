/*
 * Shows a web page whose URL is passed in the fragment arguments under "link". The page loads
 * lazily into an APIWebView that has the app's JavaScript bridge and a link-intercepting client.
 * The url field is read in onCreate, loaded in lazyLoad, reloaded on refresh and replaced by
 * loadLink.
 */
package cn.calroto.fszx.home.fragment;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import butterknife.BindView;

import cn.calroto.fszx.R;
import cn.calroto.fszx.common.base.LazyFragment;
import cn.calroto.fszx.common.webview.APIWebView;
import cn.calroto.fszx.common.webview.APIWebViewClient;
import cn.calroto.fszx.common.webview.WebViewSettingUtil;

/**
 * <p>
 * 出国首页内容
 *
 */
public class GoingAbroadFragment extends LazyFragment {

    @BindView(R.id.webView)
    APIWebView webView;
    @BindView(R.id.srl)
    SwipeRefreshLayout srl;

    String url;

    public static GoingAbroadFragment newInstance(String url) {
        Bundle bundle = new Bundle();
        bundle.putString("link", url);
        GoingAbroadFragment fragment = new GoingAbroadFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getArguments is assumed non-null here, so the fragment has to be created through
        // newInstance.
        url = getArguments().getString("link");
    }

    @Override
    protected void lazyLoad() {
        super.lazyLoad();
        // The load is skipped if the web view has not been bound yet.
        if (webView != null) {
            webView.loadUrl(url);
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        if (srl == null || webView == null) return;
        // Pull-to-refresh is switched off, so the refresh listener fires only if something enables
        // the layout again.
        srl.setEnabled(false);
        srl.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                webView.loadUrl(url);//重新加载链接
            }
        });
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // The refresh indicator is stopped once the page reports full progress.
                if (newProgress == 100) {
                    if (srl != null) {
                        srl.setRefreshing(false);
                    }
                }
                super.onProgressChanged(view, newProgress);
            }
        });
        WebViewSettingUtil.initBridge(webView);//为该内嵌网页提供调用Android的接口
        webView.setWebViewClient(new APIWebViewClient(webView));//拦截网页打开链接跳转
    }

    /**
     * 加载链接
     */
    public void loadLink(String url) {
        // Updating url first means a later refresh reloads the new page. The web view must already
        // be bound when this is called.
        this.url = url;
        webView.loadUrl(this.url);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_goding_abroad;
    }
}
