/*
 * Pairs a string tag with any value; TAG_REFRESH is the tag for a refresh.
 */
package cn.calroto.fszx.welfare.bean;

public class WelfareEvent {

    public static final String TAG_REFRESH = "refresh";

    public String tag;
    public Object value;

    public WelfareEvent(String tag, Object value) {
        this.tag = tag;
        this.value = value;
    }

}
