/*
 * Carries a name string, null when posted by RefreshDispatcher.
 */
package cn.calroto.fszx.event;

public class QaListRefreshEvent {

    String name;

    public QaListRefreshEvent(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
