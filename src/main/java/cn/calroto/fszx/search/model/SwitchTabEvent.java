/*
 * Carries a tab number plus a data string that the constructor leaves null.
 */
package cn.calroto.fszx.search.model;

public class SwitchTabEvent {
    public int tab;
    public String data;

    public SwitchTabEvent(int tab) {
        this.tab = tab;
    }
}
