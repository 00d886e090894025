package cn.calroto.fszx.event;

/**
 * Event carrying an index, which is 0 when the no-argument constructor is used.
 */
public class InfoIndex {

    private int index = 0;

    public InfoIndex() {
        this.index = index;
    }

    public InfoIndex(int index) {
        this.index = index;
    }

    public int getIndex() {
        return index;
    }
}
