/*
 * Passes a cookie string to the platform WebView CookieManager for one fixed host, so web content
 * loaded from that host sends it.
 */
package cn.calroto.fszx.util;

import android.webkit.CookieManager;

/**
 * @Description Cookie工具类
 */

public class CookieUtil {

    /**
     * 设置cookies
     */
    public static void setCookies(String cookies) {
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.acceptCookie();
        cookieManager.setCookie("app.example", cookies);
    }
}
