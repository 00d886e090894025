/*
 * Has no members; an instance signals only by its type.
 */
package cn.calroto.fszx.login;

public class ChannelEvent {

}
