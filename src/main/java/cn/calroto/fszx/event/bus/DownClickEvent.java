/*
 * Empty class with no fields; only its type carries any meaning.
 */
package cn.calroto.fszx.event.bus;

public class DownClickEvent {

}
