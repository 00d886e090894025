/*
 * Stores an int value passed to its only constructor.
 */
package cn.calroto.fszx.event.state;

public class OpenCourseListEvent {

    private int value;

    public OpenCourseListEvent(int value) {
        this.value = value;
    }
}
