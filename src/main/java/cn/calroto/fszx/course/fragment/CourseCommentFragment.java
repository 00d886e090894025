/*
 * Shows a web page passed in through the fragment arguments inside a pull-to-refresh WebView.
 * onCreateView binds the views, makes a pull reload the page, calls loadPage and turns the spinner
 * on; the chrome client turns it off when progress reaches 100. initWebView reads the "URL" and
 * "TAG" arguments and loads the URL only if StringUtil.parseUrl accepts it, otherwise it toasts
 * and finishes the host activity. It then sets up the JS bridge and both clients, and registers a
 * handler the page's script calls to open the service-terms popup, which reacts only when TAG is
 * "CourseIntro".
 */
package cn.calroto.fszx.course.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.ConsoleMessage;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.calroto.fszx.R;
import cn.calroto.fszx.QA.util.CustomToast;
import cn.calroto.fszx.common.base.BaseFragment;
import cn.calroto.fszx.common.webview.APIWebView;
import cn.calroto.fszx.common.webview.APIWebViewClient;
import cn.calroto.fszx.common.webview.WebViewSettingUtil;
import cn.calroto.fszx.ui.view.OverlayPopupWindow;
import cn.calroto.fszx.util.LogUtil;
import cn.calroto.fszx.util.StringUtil;

import com.github.lzyzsd.jsbridge.BridgeHandler;
import com.github.lzyzsd.jsbridge.CallBackFunction;

public class CourseCommentFragment extends BaseFragment {

    @BindView(R.id.swipeLayout)
    protected SwipeRefreshLayout mSwipeRefresh;

    @BindView(R.id.webView)
    protected APIWebView mWebView;

    /**
     * Shared chrome client that ends the refresh spinner on full load; the null check covers
     * callbacks arriving after the view binding's unbind has set mSwipeRefresh to null.
     */
    protected WebChromeClient chromeClient = new WebChromeClient() {
        @Override public void onProgressChanged(WebView view, int newProgress) {
            if (newProgress==100 && mSwipeRefresh!=null) mSwipeRefresh.setRefreshing(false);
        }

        @Override
        public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
            LogUtil.logWarn("WebViewConsole", consoleMessage.message());
            // Returning false reports the message as not handled, so the WebView's default console
            // handling still runs after the warning log.
            return false;
        }
    };

    /**
     * Set from the "TAG" argument in initWebView and compared with "CourseIntro" by the bridge
     * handler.
     */
    String tag;

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        context = getActivity();
        rootView = inflater.inflate(getLayoutId(), null);
        // Binding must come before any use of mSwipeRefresh or mWebView, which are null until
        // ButterKnife assigns them here.
        unbinder = ButterKnife.bind(this, rootView);
        mSwipeRefresh.setColorSchemeResources(R.color.colorAccent);
        mSwipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A pull reloads the current page; the spinner this starts is stopped by
                // chromeClient once progress hits 100.
                mWebView.reload();
            }
        });
        loadPage();
        // The spinner is shown for the first load too and stays on until the chrome client sees
        // progress 100.
        mSwipeRefresh.setRefreshing(true);
        return rootView;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.layout_webview_progress_2;
    }

    public void loadPage(){
        initWebView();
    }

    private void initWebView(){
        Bundle bundle = getArguments();
        String url;
        // Without arguments there is no URL: a toast is shown and the host activity is finished,
        // but the bridge and client setup below still runs.
        if (bundle==null) {
            CustomToast.INSTANCE.showToast("地址未传入");
            if (getActivity()!=null) getActivity().finish();
        }else {

            url = bundle.getString("URL");
            tag = bundle.getString("TAG");
            // Loads only when parseUrl returns non-null; otherwise the toast includes the rejected
            // URL and the activity is finished.
            if (StringUtil.parseUrl(url)!=null)
                mWebView.loadUrl(url);
            else {
                CustomToast.INSTANCE.showToast("地址错误:url=" + url);
                if (getActivity()!=null) getActivity().finish();
            }

        }

        // The bridge is initialised before the clients are installed, and APIWebViewClient is
        // given the same WebView it serves.
        WebViewSettingUtil.initBridge(mWebView);
        mWebView.setWebChromeClient(chromeClient);
        mWebView.setWebViewClient(new APIWebViewClient(mWebView));

        // called from the page's JS; only the course intro page shows the service terms popup
        mWebView.registerHandler("showLessonServiceTerms", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                // The data and callback from the page are not used and no reply is sent; any TAG
                // other than "CourseIntro" makes the call do nothing.
                if (tag.equals("CourseIntro")){
                    showPromiseWindow();
                }
            }
        });

    }

    /**
     * Inflates the promise layout into an OverlayPopupWindow shown at the bottom of the activity;
     * popup is final so the dismiss button's listener can capture and close it.
     */
    public void showPromiseWindow(){
        View view = View.inflate(getContext(), R.layout.course_promise_window, null);
        TextView dismissButton = view.findViewById(R.id.server_promise_dismiss);
        final OverlayPopupWindow popup = new OverlayPopupWindow(getContext(),view);
        dismissButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popup.dismiss();
            }
        });
        popup.showAtBottom(getActivity());
    }

}
