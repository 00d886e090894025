/*
 * Caches, per subscription URL, whether the UserManager user has a subscription row with status 5,
 * so repeated checks skip the database. isDownloaded fills the cache lazily, refreshCache
 * recomputes an entry after changes, and removeCache or clearCache send the next check back to the
 * database.
 */
package cn.calroto.fszx.download;

import android.content.Context;
import android.text.TextUtils;

import cn.calroto.fszx.common.manager.UserManager;
import cn.calroto.fszx.download.bean.SubscriptionDownload;
import cn.calroto.fszx.util.StringUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.litepal.crud.DataSupport;

public class SubscriptionDownloadState {

    /**
     * Keyed by URL only, not by user, and shared by every caller in the process.
     */
    private static Map<String, Boolean> cache = new HashMap<>();

    public static boolean isDownloaded(Context context, String subscriptionUrl) {
        // A cached false is returned as readily as true, so an entry holds until it is removed,
        // cleared or refreshed.
        if(cache.containsKey(subscriptionUrl)) {
            return cache.get(subscriptionUrl);
        }

        boolean result = findCompletedSubscription(context, subscriptionUrl) != null;
        cache.put(subscriptionUrl, result);
        return result;
    }

    //清除该url的缓存
    public static void removeCache(String subscriptionUrl) {
        if(!TextUtils.isEmpty(subscriptionUrl)) {
            cache.remove(subscriptionUrl);
        }
    }

    public static void clearCache() {
        if(cache != null) {
            cache.clear();
        }
    }

    //刷新该url的缓存
    public static void refreshCache(Context context, String subscriptionUrl) {
        if(StringUtils.isNotEmpty(subscriptionUrl) && cache != null) {
            boolean deleted = findCompletedSubscription(context, subscriptionUrl) != null;
            cache.put(subscriptionUrl, deleted);
        }
    }

    public static SubscriptionDownload findCompletedSubscription(Context context, String subscriptionUrl) {
        if (TextUtils.isEmpty(subscriptionUrl)) {
            return null;
        }
        // The user id defaults to "0"; the first match is returned, else null, and an empty URL
        // returns null at once.
        List<SubscriptionDownload> result = DataSupport.where(
                "url=? and userId=? and status=?",
                subscriptionUrl,
                UserManager.getUserIdOrDefault(context, "0"),
                "5").find(SubscriptionDownload.class);
        if (result != null && result.size() > 0) {
            return result.get(0);
        }
        return null;
    }
}
