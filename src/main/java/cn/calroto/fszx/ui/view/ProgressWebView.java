/*
 * Frame layout that stacks an APIWebView with a thin horizontal progress bar drawn over the web
 * view's top edge. It exposes both children and wraps progress display, back navigation and reload
 * for the screen that hosts it.
 */
package cn.calroto.fszx.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import cn.calroto.fszx.R;
import cn.calroto.fszx.common.webview.APIWebView;
import cn.calroto.fszx.common.webview.WebViewSettingUtil;

public class ProgressWebView extends FrameLayout {

    private ProgressBar progressBar;
    private APIWebView webView;

    /**
     * The only constructor takes an AttributeSet, so the view is built by layout inflation or with
     * explicit attributes.
     */
    public ProgressWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    private void initViews(Context context) {
        webView = new APIWebView(context);
        addView(webView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        WebViewSettingUtil.config(webView);

        progressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);
        progressBar.setProgressDrawable(context.getResources().getDrawable(R.drawable.webview_progress_horizontal));
        // The bar is added after the web view so it draws on top. Its height is 6 pixels.
        addView(progressBar, new LayoutParams(LayoutParams.MATCH_PARENT, 6));
    }

    public ProgressBar getProgressBar() {
        return progressBar;
    }

    public APIWebView getWebView() {
        return webView;
    }

    public void setProgress(int progress) {
        progressBar.setProgress(progress);
        // At 100 the bar becomes invisible but keeps its space. Any lower value, such as 10 when a
        // new page starts, shows it again.
        progressBar.setVisibility(progress == 100 ? INVISIBLE : VISIBLE);
    }

    /**
     * Returns true only when the web view had history to go back to, so the caller can fall back
     * to its own Back handling otherwise.
     */
    public boolean handleBack() {
        boolean isBack = webView.canGoBack();
        if (isBack) {
            webView.goBack();
        }
        return isBack;
    }


    public void reload() {
        webView.reload();
    }
}
