/*
 * Holds fixed lists of share-page addresses and picks the share-info endpoint by build type:
 * APIHost.isRelease selects the production endpoint, otherwise a test endpoint is used.
 */
package cn.calroto.fszx.util;

import cn.calroto.fszx.common.network.api.APIHost;

/**
 * @Description 分享链接的URLS
 */

public class ShareUrls {

    // 分享页面的URL
    static final String[] allowedUrls = {
            "marketing.partner.example/fo/v1.html",
            "marketing.partner.example/fo/v2.html",
            "share.partner.example/v1.html",
            "share.partner.example/v2.html",
    };

    static final String[] shareHostUrls = {
            "share.partner.example/v1.html",
            "share.partner.example/v2.html",
    };

    public static String getShareUrl() {
        String getQRUrl = APIHost.isRelease() ? "http://marketing.vendor.example/Api/FO/shareArticleInfo"
                                      : "http://test.marketing.partner.example/Api/FO/shareArticleInfo";
        return getQRUrl;
    }

    /**
     * Returns the shared static array itself, so a caller that writes into it changes it for every
     * later caller.
     */
    public static String[] getAllowedUrls() {
        return allowedUrls;
    }
}
