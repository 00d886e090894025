/*
 * Carries a public boolean, enabled, set by its only constructor.
 */
package cn.calroto.fszx.event.payload;

public class LivePauseEvent {

    public boolean enabled;

    public LivePauseEvent(boolean enabled) {
        this.enabled = enabled;
    }
}
