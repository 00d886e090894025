/*
 * Pairs an int event code, such as HINT_WORD_CHANGE or SEARCH_WORD_CHANGED, with a tag string.
 */
package cn.calroto.fszx.search.model;

public class SearchEvent {
    public static final int HINT_WORD_CHANGE = 0;
    public static final int SEARCH_WORD_CHANGED = 1;

    @Event
    public int event;
    public String tag;

    public SearchEvent(int event, String tag) {
        this.event = event;
        this.tag = tag;
    }


    public @interface Event {
    }
}
