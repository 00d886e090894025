/*
 * A bridge WebViewClient with four jobs. It writes the token cookie for each page that starts
 * loading. It decides where each clicked URL goes: bridge, payment scheme, dialer, in-app router,
 * then resolved inner link. It replaces failures of the main document with a bundled error page.
 * For pages outside the app's hosts, it injects script so tapped images call back into the native
 * viewer through the "imagelistner" interface added in init.
 */
package cn.calroto.fszx.common.webview;

import android.annotation.TargetApi;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Handler;
import android.util.Log;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;

import cn.calroto.fszx.QA.activity.ImageWatcherActivity;
import cn.calroto.fszx.common.manager.RouteDispatcher;
import cn.calroto.fszx.common.manager.UserManager;
import cn.calroto.fszx.home.activity.WebViewActivity;
import cn.calroto.fszx.util.StringUtils;
import cn.calroto.fszx.util.UrlUtil;

import com.github.lzyzsd.jsbridge.BridgeWebView;
import com.github.lzyzsd.jsbridge.BridgeWebViewClient;

public class APIWebViewClient extends BridgeWebViewClient {
    /**
     * Cookie value used when the URL is not an app host or no user is logged in, so the token key
     * never carries a real token to other sites.
     */
    private static final String tokenNone = "none";
    /**
     * Loaded by setErrorPage. As a file URL it fails isFoUrl, so onPageFinished also injects the
     * image script into it.
     */
    private static final String errorHtml = "file:///android_asset/error-page.html";
    /**
     * True loads a resolved inner link in this same view; false opens it in a new WebViewActivity.
     */
    private boolean loadInside = true;

    public APIWebViewClient(BridgeWebView webView) {
        super(webView);
        init(webView);
    }

    public APIWebViewClient(BridgeWebView webView, boolean loadInside) {
        super(webView);
        this.loadInside = loadInside;
        init(webView);
    }

    private void init(WebView webView) {
        // The JS name must match window.imagelistner.openImage in the injected script; renaming
        // one side breaks image taps.
        webView.addJavascriptInterface(new JavascriptInterface(webView.getContext()), "imagelistner");
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
        Context context = view.getContext();

        CookieManager cookieManager = CookieManager.getInstance();
        String value = WebViewSettingUtil.isFoUrl(url) && UserManager.isLoggedIn(context) ? UserManager.getToken(context) : tokenNone;
        String setCookie = WebViewConstants.COOKIE_KEY + "=" + value;
        cookieManager.setCookie(url, setCookie);
        // createInstance must come before getInstance, which fails if no instance exists; sync
        // then flushes the cookie just set.
        CookieSyncManager.createInstance(context);
        CookieSyncManager.getInstance().sync();
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView webView, String url) {
        // URLs that the bridge library handles itself are consumed first and never reach the
        // checks below.
        if (super.shouldOverrideUrlLoading(webView, url)) {
            return true;
        }

        if (yzAplipay(webView, url)) {
            return true;
        }

        //打电话
        if (url.startsWith("tel:")) {
            Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse(url));
            // NEW_TASK lets startActivity work even if the view's context is not an Activity.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            webView.getContext().startActivity(intent);
            return true;
        }

        //先交给应用内路由处理
        boolean routeResult = RouteDispatcher.routeUrl(webView.getContext(), url, true);
        if (routeResult) {
            return true;
        }

        //URL路由
        String innerUrl = RouteDispatcher.resolveInnerLink(url);
        // Every URL that gets this far returns true. When resolveInnerLink yields nothing, the
        // click is consumed and no navigation happens.
        if (StringUtils.isNotEmpty(innerUrl)) {
            if (loadInside) {
                webView.loadUrl(innerUrl);
            } else {
                WebViewActivity.start(webView.getContext(), innerUrl);
            }
        }
        return true;
    }

    /**
     * Returns true for any URL starting with "alipay", which also covers "alipays:", whether or
     * not the launch succeeded. If no app handles the intent, the exception opens a dialog whose
     * confirm button opens the download page instead.
     */
    private boolean yzAplipay(final WebView webView, String url) {
        if (url.startsWith("alipays:") || url.startsWith("alipay")) {
            try {
                webView.getContext().startActivity(new Intent("android.intent.action.VIEW", Uri.parse(url)));
            } catch (Exception e) {
                new AlertDialog.Builder(webView.getContext())
                        .setMessage("未检测到支付宝客户端，请安装后重试。")
                        .setPositiveButton("立即安装", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                Uri alipayUrl = Uri.parse("https://d.alipay.com");
                                webView.getContext().startActivity(new Intent("android.intent.action.VIEW", alipayUrl));
                            }
                        }).setNegativeButton("取消", null).show();
            }
            return true;
        }
        return false;
    }

    @TargetApi(android.os.Build.VERSION_CODES.LOLLIPOP)
    @Override
    public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
        super.onReceivedError(view, request, error);
        // Only a failure of the current page's own URL swaps in the error page; failed images,
        // scripts or frames leave the page in place.
        if (request.getUrl().toString().equals(view.getUrl())) {
            setErrorPage(view);
        }
    }

    @TargetApi(android.os.Build.VERSION_CODES.LOLLIPOP)
    @Override
    public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
        super.onReceivedHttpError(view, request, errorResponse);
        // HTTP error statuses get the same main-document-only check as network errors.
        if (request.getUrl().toString().equals(view.getUrl())) {
            setErrorPage(view);
        }
    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        super.onReceivedError(view, errorCode, description, failingUrl);
        // getUrl can be null before any page commits; returning early keeps the equals call below
        // from throwing.
        if (view.getUrl() == null) {
            return;
        }

        if (view.getUrl().equals(failingUrl)) {
            setErrorPage(view);
        }
    }

    /**
     * Loads the asset first, then raises the flag, which APIWebView.canGoBack checks; plain
     * WebViews get the page but no flag.
     */
    private void setErrorPage(WebView view) {
        view.loadUrl(errorHtml);
        if (view instanceof APIWebView) {
            ((APIWebView) view).setHasError(true);
        }
    }

    @Override
    public void onReceivedSslError(WebView webView, SslErrorHandler handler, SslError error) {
        // Every certificate error cancels the load; no page is shown for that request.
        handler.cancel();
    }

    @Override
    public void onPageFinished(final WebView view, String url) {
        super.onPageFinished(view, url);
        Log.d("WebViewSettingUtil", "======onPageFinished");
        // App pages are skipped. Other pages get the script now and again 2000 ms later, which
        // also covers img elements added after load. Re-running only reassigns onclick, so
        // handlers are not stacked.
        if (!WebViewSettingUtil.isFoUrl(url)) {
            addImageClickListner(view);
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    addImageClickListner(view);
                }
            }, 2000);
        }
    }

    /**
     * The script walks all img elements. domParentIs climbs parentNode looking for an A ancestor,
     * and images inside a link are left alone so the link still navigates. Every other image gets
     * an onclick that passes its src to openImage.
     */
    private void addImageClickListner(WebView view) {
        String code = "javascript:" +
                "(function(){ " +
				"function domParentIs(dom, parentTagName) {" +
				"  var node = dom;" +
				"  while (node) {" +
				"    if (" +
				"      node &&" +
				"      node.tagName &&" +
				"      node.tagName.toUpperCase() === parentTagName.toUpperCase()" +
				"    ) {" +
				"      return true;" +
				"    }" +
				"    node = node.parentNode;" +
				"  }" +
				"  return false;" +
				"}" +
                "var objs = document.getElementsByTagName(\"img\");" +
                "  for(var i=0;i<objs.length;i++) " +
                "  {" +
                "if(!domParentIs(objs[i],\"A\")){" +
                " objs[i].onclick=function()  " +
                " { " +
                "  window.imagelistner.openImage(this.src); " +
                "  } " +
                "  }}" +
                " })()";

        // evaluateJavascript exists from KitKat on; older versions run the same code as a
        // javascript: URL.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            view.evaluateJavascript(code, null);
        } else {
            view.loadUrl(code);
        }
    }

    /**
     * Instances are reached from page script; only the annotated method is callable from JS.
     */
    public class JavascriptInterface {

        private Context context;

        public JavascriptInterface(Context context) {
            this.context = context;
        }

        @android.webkit.JavascriptInterface
        public void openImage(String img) {
            // Empty or invalid src values are ignored, so nothing opens.
            if (StringUtils.isNotEmpty(img) && UrlUtil.isValidUrl(img)) {
                ImageWatcherActivity.start(context, img);
            }
        }
    }

}
