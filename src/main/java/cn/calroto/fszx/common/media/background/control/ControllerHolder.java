/*
 * Gives access to a PlayerControl and takes a listener for media events.
 */
package cn.calroto.fszx.common.media.background.control;

public interface ControllerHolder {
	PlayerControl getPlayer();
	void setListener(MediaEventListener listener);
}
