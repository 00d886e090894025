package cn.calroto.fszx.event;

/**
 * Event carrying a name; RefreshDispatcher posts it with null.
 */
public class InfoName {

    String name;

    public InfoName(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
