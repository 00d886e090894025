/*
 * Carries one boolean; the no-argument constructor leaves it at its default, false.
 */
package cn.calroto.fszx.event2;

public class CheckUpdateEvent {

    boolean enabled;

    public CheckUpdateEvent() {

    }

    public CheckUpdateEvent(boolean enabled) {
        this.enabled = enabled;
    }

    public boolean isEnabled() {
        return enabled;
    }
}
