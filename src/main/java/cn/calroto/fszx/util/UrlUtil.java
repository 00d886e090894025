/*
 * A string counts as a valid URL when OkHttp's HttpUrl.parse accepts it, which requires an http or
 * https scheme.
 */
package cn.calroto.fszx.util;

import okhttp3.HttpUrl;

/**
 * @Description Url工具类
 */

public class UrlUtil {
    public static boolean isValidUrl(String url) {
        try {
            if (HttpUrl.parse(url) != null) {
                return true;
            }
        } catch (Throwable ignore) {
        }
        return false;
    }
}
