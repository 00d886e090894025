package cn.calroto.fszx.subscription.player.inf;

public interface PlayerListener {
    /** Invoked when play starts */
    void onPlay();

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
    void onPlayItemChanged(PlayItem playItem);
    
    /**
     * Pause and prepared carry no data. Only onProgress and onPlayItemChanged pass values.
     */
    void onPause();
    
    void onPrepared();
    
    /** Invoked when playback has completed. */
    void onCompletion();

    public void onStop();
}
