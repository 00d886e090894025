/*
 * Collects device and app details into static fields and builds a fresh map of common request
 * parameters from them on each call, adding the current network type and, when logged in, the
 * account key. initDeviceInfo must run before buildParams, because it stores the Context that
 * buildParams passes to the network and login lookups. initResolution is separate because it needs
 * an Activity rather than any Context.
 */
package cn.calroto.fszx.common.network;

import android.app.Activity;
import android.content.Context;

import cn.calroto.fszx.common.manager.UserManager;
import cn.calroto.fszx.util.AndroidVersionUtils;
import cn.calroto.fszx.util.LogUtil;
import cn.calroto.fszx.util.NetworkUtils;
import cn.calroto.fszx.util.SpHelper;

import java.util.HashMap;
import java.util.Map;

/**
 * API 公共参数
 */

public class CommonRequestParams {

    /**
     * Sent as-is with every request; no method here changes it.
     */
    static String apiVersion = "2";

    static String deviceId = ""; // 设备唯一标识

    static String ipAddress = ""; // ip地址

    static String osVersion = ""; // android系统版本

    static String deviceModel = ""; // 设备型号

    static String channel = ""; // 应用市场渠道号

    static String brand = ""; // 设备品牌

    static String osName = ""; // 操作系统名称

    static String appVersion = ""; // 当前应用的版本

    static String resolution = ""; // 设备分辨率

    /**
     * 初始化设备信息
     */
    public static void initDeviceInfo(Context context) {
        // The getters run in order inside one try, so if one throws, that field and every later
        // one keep their previous values, which start as empty strings.
        try {
            deviceId = AndroidVersionUtils.getDeviceId();
            ipAddress = AndroidVersionUtils.getIpAddress(context);
            osVersion = AndroidVersionUtils.getOsVersion();
            deviceModel = AndroidVersionUtils.getDeviceModel(context);
            brand = AndroidVersionUtils.getBrand();
            osName = AndroidVersionUtils.getOsName();
            appVersion = AndroidVersionUtils.getAppVersion(context);
            channel = AndroidVersionUtils.getChannel(context);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Set after the try so the Context is kept even when a device lookup throws.
        appContext = context;
    }

    /**
     * 初始化设备分辨率
     */
    public static void initResolution(Activity activity) {
        // A null result is tolerated here and turned into an empty string later by buildParams.
        resolution = AndroidVersionUtils.getResolution(activity);
        LogUtil.logInfo("当前设备分辨率为:" + resolution);
    }

    private static Context appContext;

    /**
     * 公共参数
     */
    public static Map<String, String> buildParams() {
        // A new map is built on each call, so the network type and login state reflect the moment
        // of the request.
        Map<String, String> commonParams = new HashMap<>();
        commonParams.put("", apiVersion);
        commonParams.put("", deviceId);
        commonParams.put("", ipAddress);
        commonParams.put("", osVersion);
        commonParams.put("", deviceModel);
        commonParams.put("", channel);
        commonParams.put("", brand);
        commonParams.put("", osName);
        commonParams.put("", "1");
        commonParams.put("", NetworkUtils.getNetworkType(appContext) + "");
        // Guards against a null from getResolution so this entry is never null.
        if (resolution == null) {
            resolution = "";
        }
        commonParams.put("", resolution);

        boolean isLoggedIn = UserManager.isLoggedIn(appContext);

        // When logged out, an empty string is put instead, so the map still holds this entry.
        String accountKey = isLoggedIn ? SpHelper.getAccountKey(appContext) : "";

        commonParams.put("", accountKey);

        // 只输出参数名，避免登录令牌写入日志
        LogUtil.logDebug("************************map:" + commonParams.keySet());
        return commonParams;
    }

}
