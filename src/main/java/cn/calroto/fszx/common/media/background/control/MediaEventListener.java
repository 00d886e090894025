/*
 * Callbacks for player state, errors and playback progress; each listener also reports a player
 * type through getPlayerType.
 */
package cn.calroto.fszx.common.media.background.control;

/**
 * 播放器事件监听，PlayManagerImp只通知播放类型与getPlayerType相同的监听（-1表示全部）
 */
public interface MediaEventListener {

    void onStarted();

    void onPreparing();

    void onPaused();

    void onCompletion();

    /**
     * 拖动播放进度完成
     */
    void onPlayRequested();

    void onError(String msg, int error);

    void onStopped();

    void onProgressUpdate(long position, long duration);

    int getPlayerType();
}
