/*
 * Sets up the SDKs and the download manager at startup and keeps the only reference to the bound
 * PlayService in static fields. Static helpers forward player control, notification updates and
 * media listeners to the service when it is bound. A listener added before binding waits in
 * pendingListeners and is handed over in onServiceConnected. The service is both started and
 * bound, so exit must unbind and then stop it. Callers must expect getPlayerControl to return null
 * until the connection arrives.
 */
package cn.calroto.fszx.common;

import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;

import cn.calroto.fszx.common.manager.PlayNotificationManager;
import cn.calroto.fszx.common.media.background.PlayService;
import cn.calroto.fszx.common.media.background.control.MediaEventListener;
import cn.calroto.fszx.common.media.background.control.PlayerControl;
import cn.calroto.fszx.download.DownloadManager;
import cn.calroto.fszx.subscription.player.AudioPlayer;
import cn.calroto.fszx.util.LogUtil;
import cn.jiguang.jmlinksdk.api.JMLinkAPI;
import cn.jpush.android.api.JPushInterface;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.core.ImagePipelineConfig;
import com.zhuge.analysis.stat.ZhugeSDK;

import org.litepal.LitePal;

import java.util.ArrayList;
import java.util.List;

/**
 * 应用入口：持有全局Context，绑定后台播放服务PlayService
 */
public class MyApplication extends Application {

    private static final String TAG = "MyApplication";

    private static MyApplication instance;
    private static PlayService playService;
    /**
     * Listeners added before the service is bound; they are handed to the service once it
     * connects.
     */
    private static final List<MediaEventListener> pendingListeners = new ArrayList<>();
    private static FloatView floatView;

    private final ServiceConnection playConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder binder) {
            // A binder of any other type is ignored, which leaves playService null and the pending
            // listeners waiting.
            if (!(binder instanceof PlayService.LocalBinder)) {
                return;
            }
            playService = ((PlayService.LocalBinder) binder).getService();
            // Pending listeners are handed over in the order they were added. The list is then
            // emptied so a later reconnect does not add them a second time.
            for (MediaEventListener listener : pendingListeners) {
                playService.addListener(listener);
            }
            pendingListeners.clear();
            LogUtil.logInfo(TAG, "播放服务已绑定");
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            playService = null;
            LogUtil.logInfo(TAG, "播放服务已断开");
        }
    };

    @Override
    public void onCreate() {
        super.onCreate();
        // Set before any initialiser runs, so getInstance and getContext return this object from
        // here on.
        instance = this;
        Fresco.initialize(this, ImagePipelineConfig.newBuilder(this)
                .experiment().setNativeCodeDisabled(true)
                .build());
        LitePal.initialize(this);
        DownloadManager.getInstance().init(this);
        JPushInterface.setDebugMode(false);
        JPushInterface.init(this);
        ZhugeSDK.getInstance().init(this);
        JMLinkAPI.getInstance().init(this);
        // Binding is asynchronous: playService stays null until onServiceConnected runs, so
        // getPlayerControl may still return null right after onCreate.
        bindPlayService();
        AudioPlayer.initialize();
    }

    public static MyApplication getInstance() {
        return instance;
    }

    public static Context getContext() {
        // Valid only after onCreate has set instance.
        return instance.getApplicationContext();
    }

    /**
     * True while PlayService is not bound; SplashActivity then binds it again.
     */
    public static boolean isPlayServiceUnbound() {
        return playService == null;
    }

    public void bindPlayService() {
        Intent intent = new Intent(this, PlayService.class);
        // Starting as well as binding keeps the service alive after it is unbound; that is why
        // exit also calls stopService.
        startService(intent);
        bindService(intent, playConnection, Context.BIND_AUTO_CREATE);
    }

    /**
     * Null until PlayService is bound.
     */
    public static PlayerControl getPlayerControl() {
        return playService == null ? null : playService.getController();
    }

    public static void setMediaEventListener(MediaEventListener listener) {
        if (playService == null) {
            pendingListeners.add(listener);
        } else {
            playService.addListener(listener);
        }
    }

    /**
     * A null info removes the playback notification.
     */
    public static void showPlayNotification(PlayNotificationManager.PlayInfo info) {
        if (playService != null) {
            playService.updateNotification(info);
        }
    }

    public static FloatView getFloatView() {
        return floatView;
    }

    /**
     * 关闭播放器时调用：停止所有类型的播放并移除播放通知
     */
    public static void resetState() {
        PlayerControl control = getPlayerControl();
        if (control != null) {
            // Only reached while the service is bound. The notification below is removed either
            // way, and that call does nothing while unbound.
            control.setVolume(-1);
        }
        showPlayNotification(null);
    }

    public void exit() {
        if (playService != null) {
            // The field is cleared by hand because Android calls onServiceDisconnected only on an
            // unexpected loss, not on an explicit unbind.
            unbindService(playConnection);
            playService = null;
        }
        stopService(new Intent(this, PlayService.class));
    }

    /**
     * 悬浮播放窗口
     */
    public interface FloatView {
        void setStyle(int style);
    }
}
