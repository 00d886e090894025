/*
 * Tracks play state for one audio URL at a time on top of the shared PlayerManager singleton. It
 * turns a single toggle call into a start or a stop and reports prepare, start and stop to a
 * PlayStateListener. The constructor registers a player listener whose callbacks set the playing
 * and pending flags, and startPlay sets pending and currentUrl before asking the player to play.
 * setListener must come before the first togglePlay, and release unregisters from the manager.
 */
package cn.calroto.fszx.util;

import cn.calroto.fszx.QA.player.PlayerListener;
import cn.calroto.fszx.QA.player.PlayerManager;

public class AudioPlayHelper {

    public interface PlayStateListener {
        void onPrepare();

        void onStart();

        void onStop();
    }


    private PlayerListener playerListener;
    /**
     * pending is true from startPlay until the next start or stop event; playing is true from a
     * start event until a stop event.
     */
    private boolean playing = false, pending = false;
    private String currentUrl = "";
    private PlayStateListener listener;

    public AudioPlayHelper(String inRecord) {
        playerListener = new PlayerListener() {

            @Override
            public void onPlayStart(String message) {
                // Flags change only while a listener is set, so once release has cleared it,
                // events leave them as they were.
                if (listener != null) {
                    listener.onStart();
                    playing = true;
                    pending = false;
                }
            }

            @Override
            public void onPlayStop() {
                if (listener != null) {
                    listener.onStop();
                    playing = false;
                    pending = false;
                }
            }

        };
        playerListener.setTag(inRecord);
        PlayerManager.getInstance().addListener(playerListener);
    }

    public void stop() {
        stopPlayer();
    }

    /**
     * Picks the action from the flags. The same URL while pending or playing stops; a different
     * URL while playing, or any URL while idle, starts. For example, with A playing, toggling B
     * calls startPlay for B directly.
     */
    public void togglePlay(String recordUrl, String title) {
        if (pending && currentUrl.equals(recordUrl)) {
            //暂停
            stopPlayer();
        } else if (playing) {
            if (currentUrl.equals(recordUrl)) {
                //停止
                stopPlayer();
            } else {
                //开播
                startPlay(recordUrl, title);
            }

        } else {
            //开播
            startPlay(recordUrl, title);
        }
    }

    public boolean isCurrent(String url) {
        LogUtil.logWarn("TAG-A", currentUrl.equals(url) + "=" + currentUrl + " : " + url);
        //当前歌曲
        return currentUrl.equals(url);
    }

    public boolean isPlaying(String url) {
        return currentUrl.equals(url) && playing;
    }

    // 开始播放音频
    private void startPlay(String recordUrl, String title) {
        // onPrepare is called on the listener without a null check, so setListener must have run
        // before the first start.
        pending = true;
        currentUrl = recordUrl;
        // 准备播放
        listener.onPrepare();
        // 播放录音
        PlayerManager.getInstance().play(currentUrl, title);
    }

    private void stopPlayer() {
        PlayerManager.getInstance().stop();
    }

    public void release() {
        // The listener is cleared before stopping, so a later stop event neither reaches the
        // caller nor changes the flags.
        listener = null;
        stopPlayer();
        PlayerManager.getInstance().removeListener((playerListener));
    }

    public void setListener(PlayStateListener listener) {
        stopPlayer();
        this.listener = listener;
    }


}
