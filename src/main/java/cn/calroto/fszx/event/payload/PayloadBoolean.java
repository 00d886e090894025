package cn.calroto.fszx.event.payload;

/**
 * Event with a public enabled flag that subscribers may read or change.
 */
public class PayloadBoolean {

    public boolean enabled;

    public PayloadBoolean(boolean enabled) {
        this.enabled = enabled;
    }
}
