package cn.calroto.fszx.subscription.player.inf;

public interface PlayerListener {
    /** Invoked when play starts */
    void onStart();

    /**
     * Invoked to communicate playback progress.
     *
     * @param playProgress
     *            current playback progress.
     * @param totalTime
     *            total time.
     */
    void onProgress(long playProgress, long totalTime);

    /**
     * notify that the playing audio changed
     */
    void onTrackChange(PlayItem playItem);
    
    /**
     * Pause and resume carry no data. Only onProgress and onTrackChange pass values.
     */
    void onPause();
    
    void onResume();
    
    /** Invoked when playback has completed. */
    void onComplete();

    public void onError();
}
