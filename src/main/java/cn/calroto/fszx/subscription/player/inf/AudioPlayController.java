package cn.calroto.fszx.subscription.player.inf;

/**
 * The interface controlling audio playing behavior.
 */
public interface AudioPlayController {

    /** Play Now */
    // set the playlist and play
    public void playPlaylist(PlayItem2 playlist);

    public void seekTo(long position);

    /** Stop the playing */
    public void stop();

    public void play();

    /** Pause the playing */
    public void pause();

    public boolean isFirstItem();

    public boolean isLastItem();

    public boolean isPlaying();

    public boolean isPaused();

    public boolean isPrepared();

    public PlayItem2 getPlaylist();

    public PlayItem getCurrentItem();

    public void selectIndex(int position);

    public int getCurrentIndex();

    /** Get the status of player */
    public PlayStatus getStatus();

    public void setLooping(boolean loop);

    /**
     * playPlaylist, as its own comment says, also starts playback.
     */
    void setPlaylist(PlayItem2 playList);

    void setPlayMode(PlayMode playMode);

    PlayMode getPlayMode();

    void setVolume(float volume);

    float getVolume();

    long getPosition();

    long getDuration();

    long getBufferPosition();


    /**
     * IDIE is a constant name that callers reference as written, so renaming it changes every
     * comparison against getStatus().
     */
    public enum PlayStatus {
        playing, pausing, finish, preparing, IDIE
    }

    public enum PlayMode {
        singleCycle, originOrder
    }

}
