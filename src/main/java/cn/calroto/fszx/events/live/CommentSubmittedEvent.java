/*
 * Empty marker class; carries no data, only its type matters.
 */
package cn.calroto.fszx.events.live;

public class CommentSubmittedEvent {

}
