/*
 * Wraps the query parameters that UrlParser extracts from a link and decodes them on request. The
 * static helpers sort links into route links or loadable http(s) URLs and add a scheme to links
 * that lack one.
 */
package cn.calroto.fszx.util;

import android.text.TextUtils;

import java.net.URLDecoder;
import java.util.Map;

import okhttp3.HttpUrl;

/**
 * 应用内路由链接的解析：带link_type参数的链接为路由链接
 */
public class StringUtil {

    private final Map<String, String> params;

    private StringUtil(Map<String, String> params) {
        this.params = params;
    }

    public static StringUtil parse(String uri) {
        return new StringUtil(UrlParser.parse(uri).params);
    }

    /**
     * 参数值（已解码），没有该参数时为null
     */
    public String getParam(String key) {
        if (params == null || !params.containsKey(key)) {
            return null;
        }
        try {
            // Values are decoded as UTF-8, so a+b%20c reads as a b c. A malformed escape makes
            // URLDecoder throw, and the raw value is returned instead.
            return URLDecoder.decode(params.get(key), "UTF-8");
        } catch (Exception e) {
            return params.get(key);
        }
    }

    public static boolean isRouteLink(String uri) {
        return !TextUtils.isEmpty(uri) && parse(uri).getParam("link_type") != null;
    }

    /**
     * 可直接加载的网页地址
     */
    public static boolean isDirectLink(String uri) {
        // HttpUrl.parse gives null for anything but an absolute http or https URL, so only those
        // pass, and then only when they have no link_type parameter.
        return parseUrl(uri) != null && !isRouteLink(uri);
    }

    public static HttpUrl parseUrl(String url) {
        return url == null ? null : HttpUrl.parse(url.trim());
    }

    /**
     * 去掉首尾空白，没有协议头时补上（https为true时补https）
     */
    public static String normalize(String link, boolean https) {
        if (link == null) {
            return null;
        }
        link = link.trim();
        if (link.startsWith("//")) {
            return (https ? "https:" : "http:") + link;
        }
        if (!link.contains("://")) {
            return (https ? "https://" : "http://") + link;
        }
        return link;
    }

    public static boolean isEmpty(String str) {
        return TextUtils.isEmpty(str);
    }

    public static boolean isNotEmpty(String str) {
        return !TextUtils.isEmpty(str);
    }
}
