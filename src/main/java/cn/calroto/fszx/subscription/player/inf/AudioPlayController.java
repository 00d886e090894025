package cn.calroto.fszx.subscription.player.inf;

/**
 * The interface controlling audio playing behavior.
 */
public interface AudioPlayController {

    /** Play Now */
    // set the playlist and play
    public void startPlay(PlayItem2 playlist);

    public void seekTo(long position);

    public void applyPlayMode();

    public void resume();

    /** Pause the playing */
    public void pause();

    public boolean next();

    public boolean previous();

    public boolean isPlaying();

    public boolean isForwardPlay();

    public boolean isPrepared();

    public PlayItem2 getPlayList();

    public PlayItem getCurrentItem();

    public void setSleepMode(int mode);

    public int getSleepMode();

    /** Get the status of player */
    public PlayStatus getPlayStatus();

    public void setForwardPlay(boolean forward);

    /**
     * startPlay, as its own comment says, also starts playback; this only keeps the list.
     */
    void cachePlayList(PlayItem2 playList);

    void setPlayMode(PlayMode playMode);

    PlayMode getPlayMode();

    void setSpeed(float speed);

    float getSpeed();

    long getPosition();

    long getDuration();

    long getSleepRemaining();


    /**
     * IDIE is a constant name that callers reference as written, so renaming it changes every
     * comparison against getPlayStatus().
     */
    public enum PlayStatus {
        playing, pausing, finish, preparing, IDIE
    }

    public enum PlayMode {
        singleCycle, originOrder
    }

}
