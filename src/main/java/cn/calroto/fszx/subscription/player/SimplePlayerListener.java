package cn.calroto.fszx.subscription.player;

import cn.calroto.fszx.subscription.player.inf.PlayItem;

/**
 * Reports only the change of the playing item, as onMetaChanged.
 */
public class SimplePlayerListener extends PlayerListenerAdapter {

    /**
     * Override onMetaChanged, not this, or the forwarding is lost.
     */
    @Override
    public void onPlayItemChanged(PlayItem playItem) {
        onMetaChanged(playItem);
    }

    public void onMetaChanged(PlayItem metaInfo) {
    }
}
