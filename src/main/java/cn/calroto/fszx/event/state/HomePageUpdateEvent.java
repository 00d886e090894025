/*
 * Carries a public int code, set by its only constructor.
 */
package cn.calroto.fszx.event.state;

public class HomePageUpdateEvent {

    public int code;

    public HomePageUpdateEvent(int code) {
        this.code = code;
    }

}
