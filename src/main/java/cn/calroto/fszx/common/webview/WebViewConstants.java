/*
 * Shared constants: app host names matched by isFoUrl, the user-agent suffix and the token cookie
 * name.
 */
package cn.calroto.fszx.common.webview;

public interface WebViewConstants {
    /*本应用的域名*/
    String host0 = "courseapp.example";
    String host1 = "courseapp-web.example";

    /*user-agent标识*/
    String VERSION = "5.2.3";
    String USER_AGENT_MARK = " FoApp/" + VERSION + " (Android)";
    String COOKIE_KEY = "fo_token";

}
