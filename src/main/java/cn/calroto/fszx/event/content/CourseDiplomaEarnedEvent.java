/*
 * Declares no fields, so an instance carries nothing beyond its type.
 */
package cn.calroto.fszx.event.content;

public class CourseDiplomaEarnedEvent {

}
