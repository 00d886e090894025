/*
 * Has no members; RefreshDispatcher posts one as part of its refresh sequence.
 */
package cn.calroto.fszx.login;

public class LogoutEvent {

}
