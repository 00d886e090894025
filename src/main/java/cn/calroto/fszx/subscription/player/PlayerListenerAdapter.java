/*
 * Implements every PlayerListener callback as an empty method, so a subclass overrides only the
 * events it needs and the rest are dropped.
 */
package cn.calroto.fszx.subscription.player;

import cn.calroto.fszx.subscription.player.inf.PlayItem;
import cn.calroto.fszx.subscription.player.inf.PlayerListener;

/**
 * PlayerListener with empty callbacks: subclasses override only what they need.
 */
public class PlayerListenerAdapter implements PlayerListener {

    @Override
    public void onPlay() {
    }

    @Override
    public void onProgress(long playProgress, long totalTime) {
    }

    @Override
    public void onPlayItemChanged(PlayItem playItem) {
    }

    @Override
    public void onPause() {
    }

    @Override
    public void onPrepared() {
    }

    @Override
    public void onCompletion() {
    }

    @Override
    public void onStop() {
    }
}
