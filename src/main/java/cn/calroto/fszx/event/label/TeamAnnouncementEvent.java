/*
 * Carries one text string, set at construction and read through getText.
 */
package cn.calroto.fszx.event.label;

public class TeamAnnouncementEvent {

    String text;

    public TeamAnnouncementEvent(String text) {
        this.text = text;
    }

    public String getText() {
        return text;
    }
}
