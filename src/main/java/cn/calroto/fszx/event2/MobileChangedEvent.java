/*
 * Has no members; an instance signals only by its type.
 */
package cn.calroto.fszx.event2;

public class MobileChangedEvent {

}
