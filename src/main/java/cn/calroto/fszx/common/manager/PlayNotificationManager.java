/*
 * Builds the media-playback notification and receives its button taps. buildNotification creates
 * notification channel "1" on API 26 and later when it is not yet created. It then builds a custom
 * layout in which each button sends an explicit broadcast back to this receiver class with an
 * ACTION extra. onReceive reads that extra and drives the current AudioPlayer controller. The
 * static channelCreated flag is shared by the channel methods.
 */
package cn.calroto.fszx.common.manager;

import android.annotation.TargetApi;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Build;
import android.support.v4.app.NotificationCompat;
import android.widget.RemoteViews;

import cn.calroto.fszx.R;
import cn.calroto.fszx.common.media.background.PlayerShutdown;
import cn.calroto.fszx.subscription.activity.PlayingActivity;
import cn.calroto.fszx.subscription.player.AudioPlayer;
import cn.calroto.fszx.subscription.player.inf.AudioPlayController;

public class PlayNotificationManager extends BroadcastReceiver {

    /**
     * Set true by createNotificationChannel and cleared by deleteChannel, so the next
     * buildNotification creates the channel again.
     */
    static boolean channelCreated;

    @TargetApi(26)
    private static void createNotificationChannel(Context context) {
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // This id must match the channel id passed to NotificationCompat.Builder below.
        NotificationChannel notificationChannel = new NotificationChannel("1", "Channel1", NotificationManager.IMPORTANCE_DEFAULT);
        notificationChannel.enableLights(true);
        notificationChannel.setLightColor(Color.GREEN);
        notificationChannel.setShowBadge(true);
        notificationManager.createNotificationChannel(notificationChannel);
        channelCreated = true;
    }

    @TargetApi(26)
    public static void deleteChannel(Context context) {
        if (Build.VERSION.SDK_INT < 26 && !channelCreated) return;
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        notificationManager.deleteNotificationChannel("1");
        channelCreated = false;
    }

    public static Notification buildNotification(Context context, final PlayInfo info) {
        // Channels exist only from API 26, so older devices skip creating one.
        if (Build.VERSION.SDK_INT >= 26 && !channelCreated) {
            createNotificationChannel(context);
        }

        // Tapping the notification body opens PlayingActivity. FLAG_UPDATE_CURRENT updates an
        // existing matching PendingIntent instead of creating another.
        PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, new Intent(context, PlayingActivity.class), PendingIntent.FLAG_UPDATE_CURRENT);

        RemoteViews remoteViews = buildRemoteViews(context, info.title, info.subtitle, info.cover, info.playing);

        return new NotificationCompat.Builder(context, "1")
            .setSmallIcon(R.drawable.jpush_notification_icon)
            .setCustomContentView(remoteViews)
            .setCustomBigContentView(remoteViews)
            .setContentIntent(pendingIntent).build();
    }

    private static RemoteViews buildRemoteViews(Context context, String title, String subtitle, Bitmap cover, boolean isPlaying) {
        RemoteViews remoteViews = new RemoteViews(context.getPackageName(), R.layout.notify_play_widget);
        remoteViews.setTextViewText(R.id.textView_title, title);
        remoteViews.setTextViewText(R.id.textView_subtitle, subtitle);
        remoteViews.setImageViewBitmap(R.id.imageView_cover, cover);
        // The button shows the pause icon while playing and the play icon otherwise.
        remoteViews.setImageViewResource(R.id.image_playpause, isPlaying ? R.drawable.icon_notification_pause : R.drawable.icon_notification_play);
        // onReceive treats ACTION 3 as previous. The component is set explicitly, so the broadcast
        // goes to this receiver class in package cn.calroto.fszx.
        Intent intent = new Intent("cn.calroto.fszx.palyNotification");
        intent.putExtra("ACTION", 3);
        intent.setComponent(new ComponentName("cn.calroto.fszx", PlayNotificationManager.class.getName()));
        // Each button uses its own request code, 1 to 5. The intents differ only in their extras,
        // which PendingIntent matching ignores. With a shared code, FLAG_UPDATE_CURRENT would make
        // every button carry the last ACTION value.
        PendingIntent backwardIntent = PendingIntent.getBroadcast(context, 1, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        remoteViews.setOnClickPendingIntent(R.id.image_prev, backwardIntent);
        intent = new Intent("cn.calroto.fszx.palyNotification");
        // ACTION 1 toggles between play and pause.
        intent.putExtra("ACTION", 1);
        intent.setComponent(new ComponentName("cn.calroto.fszx", PlayNotificationManager.class.getName()));
        PendingIntent playpauseIntent = PendingIntent.getBroadcast(context, 2, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        remoteViews.setOnClickPendingIntent(R.id.image_playpause, playpauseIntent);

        intent = new Intent("cn.calroto.fszx.palyNotification");
        // ACTION 2 skips to the next item.
        intent.putExtra("ACTION", 2);
        intent.setComponent(new ComponentName("cn.calroto.fszx", PlayNotificationManager.class.getName()));
        PendingIntent fastforwardIntent = PendingIntent.getBroadcast(context, 3, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        remoteViews.setOnClickPendingIntent(R.id.image_next, fastforwardIntent);

        intent = new Intent("cn.calroto.fszx.palyNotification");
        // ACTION 4 shuts the player down through PlayerShutdown.release.
        intent.putExtra("ACTION", 4);
        intent.setComponent(new ComponentName("cn.calroto.fszx", PlayNotificationManager.class.getName()));
        PendingIntent stopIntent = PendingIntent.getBroadcast(context, 4, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        remoteViews.setOnClickPendingIntent(R.id.iv_close, stopIntent);

        // This intent has no ACTION extra, so onReceive reads -1, matches no case and does nothing
        // for taps on the controller area.
        intent = new Intent("cn.calroto.fszx.palyNotification");
        intent.setComponent(new ComponentName("cn.calroto.fszx", PlayNotificationManager.class.getName()));
        PendingIntent controllerIntent = PendingIntent.getBroadcast(context, 5, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        remoteViews.setOnClickPendingIntent(R.id.rl_controller, controllerIntent);
        return remoteViews;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        int value = intent.getIntExtra("ACTION", -1);
        //通过Action判断当前点击了哪个按钮
        //从audioPlayer中获取当前的PlayController
        AudioPlayController controller = AudioPlayer.getInstance().getController();
        // With no controller there is nothing to drive, so the tap is dropped.
        if (controller == null) return;
        //控制播放
        switch (value) {
            case 1: {
                // Pauses only when the status is playing; any other status resumes.
                if (controller.getPlayStatus() == AudioPlayController.PlayStatus.playing) {
                    controller.pause();
                } else {
                    controller.resume();
                }
                break;
            }
            case 3: {
                controller.previous();
                break;
            }
            case 2: {
                controller.next();
                break;
            }
            case 4:
                PlayerShutdown.release();
                break;
        }
    }

    /**
     * Data for one notification build: the title and subtitle texts, the cover bitmap shown in the
     * layout, and whether playback is active, which picks the play or pause icon.
     */
    public static class PlayInfo {

        public String title;
        public String subtitle;
        public Bitmap cover;
        public boolean playing;
    }
}
