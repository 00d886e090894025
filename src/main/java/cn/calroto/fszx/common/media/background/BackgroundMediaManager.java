/*
 * Fetches the player control held by the application and, if there is one, passes -1 to its
 * setVolume; otherwise does nothing.
 */
package cn.calroto.fszx.common.media.background;

import cn.calroto.fszx.common.MyApplication;
import cn.calroto.fszx.common.media.background.control.PlayerControl;

/**
 * 后台播放器的全局操作
 */
public class BackgroundMediaManager {

    /**
     * 停止所有类型的后台播放
     */
    public static void stop() {
        PlayerControl control = MyApplication.getPlayerControl();
        if (control != null) {
            control.setVolume(-1);
        }
    }
}
