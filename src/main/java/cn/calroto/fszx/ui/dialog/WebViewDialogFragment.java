package cn.calroto.fszx.ui.dialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.k;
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
import cn.calroto.fszx.event.state.StateOne;

public class WebViewDialogFragment extends com.trello.rxlifecycle.components.a.b implements View.OnClickListener {
    String url = APIHost.baseUrl + "/front2/pages/redpacket-draw/redpacket-draw";
    @BindView(R.id.webView)
    APIWebView webView;

    public static void show(k fragmentManager) {
        showCourse(fragmentManager, (CourseListApiBean) null);
    }

    public static void showCourse(k fragmentManager, CourseListApiBean courseListApiBean) {
        WebViewDialogFragment webViewDialogFragment = new WebViewDialogFragment();
        Bundle bundle = new Bundle();
        webViewDialogFragment.g(bundle);
        bundle.putSerializable("course", courseListApiBean);
        webViewDialogFragment.a(fragmentManager, "DIALOG");
    }

    @Override
    public void a(Bundle savedInstanceState) {
        super.a(savedInstanceState);
        j();
    }

    @Override
    public Dialog c(Bundle savedInstanceState) {
        Dialog dialog = new Dialog(l(), android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        LayoutInflater inflater = LayoutInflater.from(l());
        View view = inflater.inflate(R.layout.dialog_webview_layout, null);
        dialog.setContentView(view);
        Window window = dialog.getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
            WindowManager.LayoutParams wl = window.getAttributes();
            wl.dimAmount = 0.75f;
            window.setAttributes(wl);
        }
        initView(view);
        return dialog;
    }


    public void initView(View view) {
        ButterKnife.a(this, view);
        webView.setBackgroundColor(Color.parseColor(""));
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
            }
        });
        WebViewSettingUtil.initBridge(webView);
        webView.setWebViewClient(new APIWebViewClient(webView));
        webView.registerHandler("closeWebView", new com.github.lzyzsd.a.a_2() {
            @Override
            public void handler(String data, com.github.lzyzsd.a.e function) {
                //关闭
                a();
            }
        });
        if (webView != null) {
            webView.loadUrl(url);
        }


    }

    @Override
    @OnClick(R.id.iv_close)
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_close:
                a();
                break;
        }
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        StateOne event = new StateOne();
        org.greenrobot.eventbus.c.a().d(event);
    }
}
