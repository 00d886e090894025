/*
 * Player callbacks for errors, full-screen changes, ad events and back, passed through
 * setListener.
 */
package cn.calroto.fszx.live.player.inf;

public interface PlayerEventListener {

    void onError(String error);

    void onFullScreenChanged(boolean isFullScreen);

    void onAdUrl(String url);

    void onAdStart();

    void onAdComplete();

    boolean isFullScreen();

    void onBack();
}
