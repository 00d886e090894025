/*
 * Checks whether an active network is available and, if not, shows a dialog that cannot be
 * cancelled. The dialog offers two paths: the main screen's tab 3, or the Wi-Fi settings. Taking
 * the first path calls suppressNetworkDialog, which raises the public dialogShowing flag for three
 * seconds and then clears it through a Handler.
 */
package cn.calroto.fszx.common.network.connectivity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;

import cn.calroto.fszx.R;
import cn.calroto.fszx.event.toggle.StudyRefreshEvent;
import cn.calroto.fszx.home.activity.MainActivity;
import cn.calroto.fszx.util.Analytics;

import org.greenrobot.eventbus.EventBus;

public class ConnectivityGuard {

    /**
     * 表示下次因网络情况弹出的当前弹窗,是否真正弹出
     */
    public static boolean dialogShowing = false;

    /**
     * Length, in milliseconds, of the suppression window that suppressNetworkDialog sets.
     */
    private static int suppressDelayMs = 3000;

    /**
     * 置位压制标志，延迟后自动清除
     */
    public static void suppressNetworkDialog() {
        dialogShowing = true;
        // The reset is posted to the calling thread's Looper, so this must be called on a thread
        // that has one, such as the main thread.
        new Handler(Looper.myLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                dialogShowing = false;
            }
        }, suppressDelayMs);
    }

    /**
     * 检查网络，没网络时显示弹框提示
     *
     * @return true为网络正常，false为没网络
     */
    public static boolean checkNetwork(final Context context) {
        // Shows the dialog before returning false, so the context must be able to host a dialog.
        if (!isNetworkAvailable(context)) {
            showNoNetworkDialog(context);
            return false;
        }
        return true;
    }

    /**
     * 检查手机网络是否可用
     */
    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Returns null when there is no active network, and that case is reported as unavailable.
        NetworkInfo info = manager.getActiveNetworkInfo();
        if (info != null) {
            return info.isAvailable();
        }
        return false;
    }

    /**
     * 弹出无网络但有下载的引导框
     */
    private static void showNoNetworkDialog(final Context context) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);

        builder.setIcon(R.drawable.index_logo);
        builder.setTitle("");
        builder.setMessage("网络似乎断开了\n去看看已下载的内容吧~");
        builder.setPositiveButton("", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                // Raises the flag before the navigation starts, so it is already set when the main
                // screen opens.
                suppressNetworkDialog();

                MainActivity.startWithTab(context, 3);

                EventBus.getDefault().post(new StudyRefreshEvent(103));

                // Closes the calling screen so the user lands on the main screen, unless the
                // caller is the main screen itself.
                if (context instanceof Activity && !(context instanceof MainActivity)) {
                    ((Activity) context).finish();
                }

                Analytics.trackEvent("");
            }
        });
        builder.setNegativeButton("", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                openWifiSettings(context);
            }
        });
        // The dialog cannot be dismissed with Back, so the user must choose one of the two
        // buttons.
        builder.setCancelable(false);
        builder.show();
    }

    /**
     * 打开WiFi设置界面
     */
    private static void openWifiSettings(Context context) {
        // Started without FLAG_ACTIVITY_NEW_TASK, so the context needs to be an Activity for
        // startActivity to work.
        Intent intent = new Intent(Settings.ACTION_WIFI_SETTINGS);
        context.startActivity(intent);
    }
}
