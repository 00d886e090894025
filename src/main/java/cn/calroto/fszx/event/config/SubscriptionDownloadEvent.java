/*
 * Holds an int value set by either constructor; name is set only by the two-argument one and stays
 * null otherwise.
 */
package cn.calroto.fszx.event.config;

public class SubscriptionDownloadEvent {

    // 名称
    private String name;

    // 值
    private int value;

    public SubscriptionDownloadEvent(int value) {
        this.value = value;
    }

    public SubscriptionDownloadEvent(int value, String name) {
        this.value = value;
        this.name = name;
    }

    public int getValue() {
        return value;
    }
}
