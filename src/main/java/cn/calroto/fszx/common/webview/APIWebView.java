/*
 * A JS-bridge WebView that applies the shared settings and long-press image viewer on
 * construction, and drops out of WebViewSettingUtil's static view set when detached. It holds two
 * share payloads that bridge handlers set and read: one sent by the page and one default. It also
 * holds an error flag that APIWebViewClient raises when it swaps in the error page; while the flag
 * is set, canGoBack reports false.
 */
package cn.calroto.fszx.common.webview;

import android.content.Context;
import android.util.AttributeSet;

import cn.calroto.fszx.model.ShareInfBean;

import com.github.lzyzsd.jsbridge.BridgeWebView;

public class APIWebView extends BridgeWebView {
    ShareInfBean shareInfBean;
    ShareInfBean defaultShareInf;
    /**
     * Set to true by APIWebViewClient.setErrorPage. It is read only by canGoBack.
     */
    boolean hasError = false;
    boolean defaultFontSize = false;

    public APIWebView(Context context) {
        super(context);
        init();
    }

    public APIWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public APIWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * Runs from every constructor. config adds this view to the static set that reloadAll,
     * reloadMark and notifyLoginResult walk. A subclass that overrides getOnLongClick to return
     * false skips the long-press viewer, but that override runs before the subclass's own fields
     * are initialised.
     */
    private void init() {
        WebViewSettingUtil.config(this);
        if (getOnLongClick()) {
            WebViewSettingUtil.onLongClick(this);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Leaves the static set so app-wide reloads and login callbacks stop reaching this view.
        // init adds it only at construction, so a view that is detached and later re-attached is
        // not re-registered here.
        WebViewSettingUtil.remove(this);
    }

    public void setHasError(boolean error) {
        hasError = error;
    }

    @Override
    public boolean canGoBack() {
        if (hasError) {
            return false;
        } else {
            return super.canGoBack();
        }
    }

    public void setDefaultFontSize(boolean defaultFontSize) {
        this.defaultFontSize = defaultFontSize;
        // Only true changes anything, forcing 100% text zoom. False leaves the current zoom,
        // including any saved size config applied.
        if (defaultFontSize) {
            WebViewSettingUtil.setFontSizeDefault(this);
        }
    }

    public void setShareInf(ShareInfBean shareInfBean) {
        this.shareInfBean = shareInfBean;
    }

    public ShareInfBean getShareInfBean() {
        return shareInfBean;
    }

    public void setDefaultShareInf(ShareInfBean defaultShareInf) {
        this.defaultShareInf = defaultShareInf;
    }

    public ShareInfBean getDefaultShareInf() {
        return defaultShareInf;
    }

    public boolean getOnLongClick() {
        return true;
    }
}
