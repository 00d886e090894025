/*
 * Carries one boolean, enabled, fixed at construction and read through isEnabled.
 */
package cn.calroto.fszx.event.flag;

public class LivePagerScrollEvent {

    private boolean enabled;

    public LivePagerScrollEvent(boolean enabled) {
        this.enabled = enabled;
    }

    public boolean isEnabled() {
        return enabled;
    }
}
