/*
 * Gathers device and app facts as plain values: the Android ID, the first IPv4 address, OS and
 * hardware strings, the app version name and code, a manifest meta-data value, and screen size.
 * Lookups that can fail catch the error and return an empty string, or 0 for the version code,
 * instead of throwing. The three version comparisons all reduce to one check against the installed
 * version code.
 */
package cn.calroto.fszx.util;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.provider.Settings;
import android.util.DisplayMetrics;

import cn.calroto.fszx.common.MyApplication;

import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.Collections;

public class AndroidVersionUtils {

    @SuppressLint("HardwareIds")
    public static String getDeviceId() {
        // Reads ANDROID_ID through the context returned by MyApplication.getContext(), so no
        // Context parameter is needed; a null result becomes an empty string.
        String id = Settings.Secure.getString(MyApplication.getContext().getContentResolver(), Settings.Secure.ANDROID_ID);
        return id == null ? "" : id;
    }

    /**
     * 本机第一个非回环IPv4地址
     */
    public static String getIpAddress(Context context) {
        try {
            for (NetworkInterface ni : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                for (InetAddress address : Collections.list(ni.getInetAddresses())) {
                    // A 4-byte raw address means IPv4; 16-byte IPv6 addresses are skipped, as are
                    // loopback ones, and the first match in the system's interface order wins.
                    if (!address.isLoopbackAddress() && address.getAddress().length == 4) {
                        return address.getHostAddress();
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    public static String getOsVersion() {
        return Build.VERSION.RELEASE;
    }

    public static String getDeviceModel(Context context) {
        return Build.MODEL;
    }

    public static String getBrand() {
        return Build.BRAND;
    }

    public static String getOsName() {
        return "Android";
    }

    public static String getAppVersion(Context context) {
        PackageInfo info = getPackageInfo(context);
        return info == null ? "" : info.versionName;
    }

    public static int getVersionCode(Context context) {
        PackageInfo info = getPackageInfo(context);
        return info == null ? 0 : info.versionCode;
    }

    /**
     * 应用市场渠道号，取自清单的meta-data
     */
    public static String getChannel(Context context) {
        try {
            // GET_META_DATA is needed for metaData to be filled in; a missing package, a missing
            // bundle or any thrown error ends in an empty string.
            ApplicationInfo info = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            if (info.metaData != null) {
                Object channel = info.metaData.get("");
                return channel == null ? "" : channel.toString();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * 设备分辨率，格式为 宽*高
     */
    public static String getResolution(Activity activity) {
        DisplayMetrics metrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
        // Example: a display reporting 1080 by 1920 pixels gives "1080*1920".
        return metrics.widthPixels + "*" + metrics.heightPixels;
    }

    /**
     * 服务端版本号是否大于当前应用版本号
     */
    public static boolean hasNewerVersion(Context context, int serverVersion) {
        // Example: with installed versionCode 11, serverVersion 12 gives true and 11 gives false;
        // if the package lookup fails the code counts as 0, so any positive server version reads
        // as newer.
        return serverVersion > getVersionCode(context);
    }

    public static boolean isNewerVersion(Context context, int serverVersion) {
        // isNewerVersion and isOutdated are plain aliases of hasNewerVersion and always give the
        // same answer.
        return hasNewerVersion(context, serverVersion);
    }

    public static boolean isOutdated(Context context, int serverVersion) {
        return hasNewerVersion(context, serverVersion);
    }

    private static PackageInfo getPackageInfo(Context context) {
        try {
            // Flag 0 asks for basic fields only, which include versionName and versionCode; null
            // is returned when the package is not found, and each caller maps it to its own
            // default.
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return null;
        }
    }
}
