package cn.calroto.fszx.event.payload;

/**
 * Event carrying a single boolean flag, fixed at construction.
 */
public class PayloadFlag {

    private boolean flag;

    public PayloadFlag(boolean flag) {
        this.flag = flag;
    }

    public boolean isFlag() {
        return flag;
    }
}
