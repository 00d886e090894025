/*
 * Carries a public int code. The two static helpers build an event with code -1 or 2 and post it
 * to the default EventBus, while the constructor accepts any code.
 */
package cn.calroto.fszx.login;

import org.greenrobot.eventbus.EventBus;

public class StatusEvent {

    public int code;

    public static void postFailure() {
        EventBus.getDefault().post(new StatusEvent(-1));
    }

    public static void postSuccess() {
        EventBus.getDefault().post(new StatusEvent(2));
    }

    public StatusEvent(int code) {
        this.code = code;
    }
}
