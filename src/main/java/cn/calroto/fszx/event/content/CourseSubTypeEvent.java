/*
 * Exposes one text string, read through getText, with no setter.
 */
package cn.calroto.fszx.event.content;

public class CourseSubTypeEvent {

    String text;

    public String getText() {
        return text;
    }
}
