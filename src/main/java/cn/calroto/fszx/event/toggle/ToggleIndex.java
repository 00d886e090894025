package cn.calroto.fszx.event.toggle;

/**
 * Event carrying an index; RefreshDispatcher posts it with index 1.
 */
public class ToggleIndex {

    private int index;

    public ToggleIndex(int index) {
        this.index = index;
    }

    public int getIndex() {
        return index;
    }
}
