package cn.calroto.fszx.event.toggle;

/**
 * Event carrying a single enabled flag, fixed at construction.
 */
public class ToggleFlag {

    private boolean enabled;

    public ToggleFlag(boolean enabled) {
        this.enabled = enabled;
    }

    public boolean isEnabled() {
        return enabled;
    }
}
