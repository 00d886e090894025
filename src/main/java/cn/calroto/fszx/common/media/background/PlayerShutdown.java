/*
 * Static teardown that posts a success status, resets the shared AudioPlayer, clears play records
 * and app state, then posts a ChannelEvent, in that order.
 */
package cn.calroto.fszx.common.media.background;

import cn.calroto.fszx.login.StatusEvent;
import cn.calroto.fszx.login.ChannelEvent;
import cn.calroto.fszx.common.MyApplication;
import cn.calroto.fszx.subscription.player.AudioPlayer;

import org.greenrobot.eventbus.EventBus;

/**
 * 播放器公用文件
 */
public class PlayerShutdown {
    public static void release() {
        StatusEvent.postSuccess();
        AudioPlayer.getInstance().reset();
        PlayRecordManager.clearRecords();
        MyApplication.resetState();
        EventBus.getDefault().post(new ChannelEvent());
    }
}
