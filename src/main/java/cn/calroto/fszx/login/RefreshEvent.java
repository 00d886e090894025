/*
 * Declares no fields or methods; only its type carries meaning.
 */
package cn.calroto.fszx.login;

public class RefreshEvent {

}
