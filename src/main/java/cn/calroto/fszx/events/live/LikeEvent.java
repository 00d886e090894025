/*
 * Marker class with no members; only the type itself matters.
 */
package cn.calroto.fszx.events.live;

public class LikeEvent {

}
