/*
 * Android service that owns one PlayManagerImp for its lifetime. It exposes that manager's
 * controller and listener registration to in-process components bound through LocalBinder, and
 * keeps itself in the foreground with a notification built from the current play info.
 */
package cn.calroto.fszx.common.media.background;

import android.app.Notification;
import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;

import cn.calroto.fszx.common.manager.PlayNotificationManager;
import cn.calroto.fszx.common.media.background.control.ControllerHolder;
import cn.calroto.fszx.common.media.background.control.MediaEventListener;
import cn.calroto.fszx.common.media.background.control.PlayerControl;
import cn.calroto.fszx.util.LogUtil;

public class PlayService extends Service {

    private LocalBinder binder = new LocalBinder();
    private ControllerHolder playManager;

    @Override
    public void onCreate() {
        super.onCreate();
        playManager = new PlayManagerImp(this);
        // 以空通知启动前台服务
        startForeground(0, new Notification());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        LogUtil.logInfo("PlayService", "服务onDestroy()");
        // -1 表示停止所有类型的播放
        getController().setVolume(-1);
    }

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    public PlayerControl getController() {
        return playManager.getPlayer();
    }

    public void addListener(MediaEventListener listener) {
        playManager.setListener(listener);
    }

    /**
     * 更新通知
     *
     * @param info 播放音频信息
     * */
    public void updateNotification(PlayNotificationManager.PlayInfo info) {
        if (info == null) {
            stopForeground(true);
            PlayNotificationManager.deleteChannel(this);
        } else {
            // The fixed id -233 makes each call replace the same foreground notification. A null
            // info removes the notification and deletes its channel.
            startForeground(-233, PlayNotificationManager.buildNotification(this, info));
        }
    }

    public class LocalBinder extends Binder {
        public PlayService getService() {
            return PlayService.this;
        }
    }
}
