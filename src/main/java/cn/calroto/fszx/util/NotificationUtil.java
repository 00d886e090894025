/*
 * Reads whether the app may post notifications and opens the system page where the user can change
 * that. Android O and later get the per-app notification screen, and older versions fall back to
 * the app details screen.
 */
package cn.calroto.fszx.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.support.v4.app.NotificationManagerCompat;

public class NotificationUtil {

    public static boolean isNotificationEnabled(Context context) {
        return NotificationManagerCompat.from(context).areNotificationsEnabled();
    }

    /**
     * 打开本应用的通知设置页
     */
    public static void openNotificationSettings(Context context) {
        Intent intent = new Intent();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            intent.setAction(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
            intent.putExtra(Settings.EXTRA_APP_PACKAGE, context.getPackageName());
        } else {
            intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
            // The app details screen takes the package as a package: URI rather than as an extra.
            intent.setData(Uri.fromParts("package", context.getPackageName(), null));
        }
        // The intent passes through LoginUtil.addNewTaskFlagIfNeeded before startActivity, which
        // throws ActivityNotFoundException if no activity handles it.
        LoginUtil.addNewTaskFlagIfNeeded(context, intent);
        context.startActivity(intent);
    }
}
