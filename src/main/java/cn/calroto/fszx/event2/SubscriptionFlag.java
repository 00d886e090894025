package cn.calroto.fszx.event2;

/**
 * Event whose flag defaults to false when built without an argument.
 */
public class SubscriptionFlag {

    boolean enabled;

    public SubscriptionFlag() {

    }

    public SubscriptionFlag(boolean enabled) {
        this.enabled = enabled;
    }

    public boolean isEnabled() {
        return enabled;
    }
}
