/*
 * Shows a full-screen web page dialog, built on APIHost.host, inside an APIWebView with a JS
 * bridge. The static helpers attach an arguments bundle, which may carry a course, and show the
 * fragment. onCreateDialog inflates the layout, makes the window transparent with a 0.75 dim, and
 * calls initView. initView binds the views, sets up the bridge and loads the URL. The page can
 * close the dialog through the "closeWebView" bridge handler, the close icon also dismisses it,
 * and every dismissal posts a WebDialogDismissedEvent on the default EventBus.
 */
package cn.calroto.fszx.ui.dialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.calroto.fszx.R;
import cn.calroto.fszx.common.network.api.APIHost;
import cn.calroto.fszx.common.webview.APIWebView;
import cn.calroto.fszx.common.webview.APIWebViewClient;
import cn.calroto.fszx.common.webview.WebViewSettingUtil;
import cn.calroto.fszx.course.bean.CourseListApiBean;
import cn.calroto.fszx.event.state.WebDialogDismissedEvent;

public class WebViewDialogFragment extends com.trello.rxlifecycle.components.support.RxDialogFragment implements View.OnClickListener {
    /**
     * Fixed page path appended to the configured API host.
     */
    String url = APIHost.host + "/front2/pages/redpacket-draw/redpacket-draw";
    @BindView(R.id.webView)
    APIWebView webView;

    /**
     * Same as showCourse with no course attached.
     */
    public static void show(FragmentManager fragmentManager) {
        showCourse(fragmentManager, (CourseListApiBean) null);
    }

    public static void showCourse(FragmentManager fragmentManager, CourseListApiBean courseListApiBean) {
        WebViewDialogFragment webViewDialogFragment = new WebViewDialogFragment();
        Bundle bundle = new Bundle();
        // The bundle is attached before it is filled; because it is the same object, the course
        // put next is still part of the arguments.
        webViewDialogFragment.setArguments(bundle);
        bundle.putSerializable("course", courseListApiBean);
        webViewDialogFragment.show(fragmentManager, "DIALOG");
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getArguments();
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Full-screen black theme with no title bar; the window background is then made
        // transparent below.
        Dialog dialog = new Dialog(getContext(), android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        LayoutInflater inflater = LayoutInflater.from(getContext());
        View view = inflater.inflate(R.layout.dialog_webview_layout, null);
        dialog.setContentView(view);
        Window window = dialog.getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
            WindowManager.LayoutParams wl = window.getAttributes();
            wl.dimAmount = 0.75f;
            window.setAttributes(wl);
        }
        // initView runs after setContentView and the window setup, on the inflated root.
        initView(view);
        return dialog;
    }


    public void initView(View view) {
        // Binding fills webView and wires the close click, so it must come before any webView use.
        ButterKnife.bind(this, view);
        webView.setBackgroundColor(Color.parseColor(""));
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
            }
        });
        // The bridge is set up before registerHandler so that the page can call the native
        // handler.
        WebViewSettingUtil.initBridge(webView);
        webView.setWebViewClient(new APIWebViewClient(webView));
        // The page can close the dialog by calling "closeWebView"; its data and callback are
        // ignored.
        webView.registerHandler("closeWebView", new com.github.lzyzsd.jsbridge.BridgeHandler() {
            @Override
            public void handler(String data, com.github.lzyzsd.jsbridge.CallBackFunction function) {
                //关闭
                dismiss();
            }
        });
        if (webView != null) {
            webView.loadUrl(url);
        }


    }

    @Override
    @OnClick(R.id.iv_close)
    public void onClick(View view) {
        // Only the close icon is handled; other view ids do nothing.
        switch (view.getId()) {
            case R.id.iv_close:
                dismiss();
                break;
        }
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // The event is posted on every dismissal, whether it came from the page, the close icon or
        // the system.
        super.onDismiss(dialog);
        WebDialogDismissedEvent event = new WebDialogDismissedEvent();
        org.greenrobot.eventbus.EventBus.getDefault().post(event);
    }
}
