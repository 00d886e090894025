/*
 * Carries one boolean, enabled, fixed at construction and read through isEnabled, with no setter.
 */
package cn.calroto.fszx.event.toggle;

public class SubscriptionRedDotEvent {

    private boolean enabled;

    public SubscriptionRedDotEvent(boolean enabled) {
        this.enabled = enabled;
    }

    public boolean isEnabled() {
        return enabled;
    }
}
