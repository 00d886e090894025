package cn.calroto.fszx.event;

/**
 * Event carrying a single boolean flag, fixed at construction.
 */
public class InfoFlag {

    private boolean flag;

    public InfoFlag(boolean flag) {
        this.flag = flag;
    }

    public boolean isFlag() {
        return flag;
    }
}
