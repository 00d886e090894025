/*
 * Stores a token string passed to its only constructor.
 */
package cn.calroto.fszx.event.account;

public class SubscriptionPlayerTrackEvent {

    private String token;

    public SubscriptionPlayerTrackEvent(String token) {
        this.token = token;
    }
}
