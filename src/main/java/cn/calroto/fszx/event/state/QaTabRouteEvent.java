/*
 * Carries an int value, set at construction and read through getValue.
 */
package cn.calroto.fszx.event.state;

public class QaTabRouteEvent {

    int value;

    public QaTabRouteEvent(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
