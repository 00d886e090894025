/*
 * Carries a title and an optional subtitle; the one-argument constructor leaves the subtitle null,
 * so readers of getSubtitle must allow for null.
 */
package cn.calroto.fszx.event.flag;

public class InputPanelEvent {

    private String title;
    private String subtitle;

    public InputPanelEvent(String title) {
        this.title = title;
    }

    public InputPanelEvent(String title, String subtitle) {
        this.title = title;
        this.subtitle = subtitle;
    }

    public String getTitle() {
        return title;
    }

    public String getSubtitle() {
        return subtitle;
    }
}
