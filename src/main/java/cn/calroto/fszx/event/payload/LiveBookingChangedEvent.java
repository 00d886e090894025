/*
 * Carries one boolean flag, set at construction and read through isFlag.
 */
package cn.calroto.fszx.event.payload;

public class LiveBookingChangedEvent {

    private boolean flag;

    public LiveBookingChangedEvent(boolean flag) {
        this.flag = flag;
    }

    public boolean isFlag() {
        return flag;
    }
}
