package cn.calroto.fszx.event.state;

/**
 * Event with a public code; RefreshDispatcher posts it with code 0.
 */
public class StateCode {

    public int code;

    public StateCode(int code) {
        this.code = code;
    }

}
