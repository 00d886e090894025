package cn.calroto.fszx.event.flag;

/**
 * Event carrying a single enabled flag, fixed at construction.
 */
public class FlagEnabled {

    private boolean enabled;

    public FlagEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public boolean isEnabled() {
        return enabled;
    }
}
