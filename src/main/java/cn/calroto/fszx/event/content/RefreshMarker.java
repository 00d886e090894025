/*
 * Has no members; RefreshDispatcher posts one to signal a refresh.
 */
package cn.calroto.fszx.event.content;

public class RefreshMarker {

}
