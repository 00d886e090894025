/*
 * Carries one name string, set at construction and read through getName.
 */
package cn.calroto.fszx.event.account;

public class SubscriptionDownloadDeletedEvent {

    private String name;


    public SubscriptionDownloadDeletedEvent(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
