/*
 * Five hooks matching Activity lifecycle callbacks, for a player to follow its host.
 */
package cn.calroto.fszx.common.media.player;

/**
 * 播放器跟随宿主页面生命周期的回调
 */
public interface MediaController {

    void onResume();

    void onStart();

    void onPause();

    void onStop();

    void onDestroy();
}
