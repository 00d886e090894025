package cn.calroto.fszx.QA.player;

/**
 * Callback of PlayerManager. A listener hears only the playback started under its page name or
 * its tag.
 */
public abstract class PlayerListener {
    private String pageName;
    private String tag;

    public void setPageName(String pageName) {
        this.pageName = pageName;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    boolean accepts(String playTag) {
        return playTag != null && (playTag.equals(pageName) || playTag.equals(tag));
    }

    /** Playback of url has started. */
    public void onPlayStart(String url) {
    }

    /** Playback has stopped, by stop(), by the end of the file or by an error. */
    public void onPlayStop() {
    }
}
