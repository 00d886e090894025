/*
 * Lets callers pause a player without knowing its concrete type.
 */
package cn.calroto.fszx.common.media.player;

public interface PlayerAction {
	void pause();
}
