/*
 * Callback invoked when playback finishes.
 */
package cn.calroto.fszx.common.media.player;

public interface PlayCallback {
	void onFinish();
}
