/*
 * Answers connectivity questions from the active network that ConnectivityManager reports, except
 * isNetworkAvailable, which defers to ConnectivityGuard. A null context or a missing service gives
 * no active network, so the checks return false and getNetworkType returns -1.
 */
package cn.calroto.fszx.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import cn.calroto.fszx.common.network.connectivity.ConnectivityGuard;

public class NetworkUtils {

    public static boolean isNetworkAvailable(Context context) {
        return ConnectivityGuard.isNetworkAvailable(context);
    }

    public static boolean isConnected(Context context) {
        NetworkInfo info = getActiveInfo(context);
        return info != null && info.isConnected();
    }

    /**
     * Gives the same result as isConnected.
     */
    public static boolean isNetworkConnected(Context context) {
        return isConnected(context);
    }

    /**
     * Checks only the network type, so an active Wi-Fi network that is not yet connected still
     * reports true.
     */
    public static boolean isWifi(Context context) {
        NetworkInfo info = getActiveInfo(context);
        return info != null && info.getType() == ConnectivityManager.TYPE_WIFI;
    }

    /**
     * 网络类型：-1 无网络，其余为ConnectivityManager.TYPE_*
     */
    public static int getNetworkType(Context context) {
        NetworkInfo info = getActiveInfo(context);
        // A network that exists but is not connected reports -1, the same as no network at all.
        return info == null || !info.isConnected() ? -1 : info.getType();
    }

    private static NetworkInfo getActiveInfo(Context context) {
        if (context == null) {
            return null;
        }
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        return manager == null ? null : manager.getActiveNetworkInfo();
    }
}
