/*
 * Carries one boolean flag, fixed at construction and read through isFlag.
 */
package cn.calroto.fszx.event;

public class QaListScrollEvent {

    private boolean flag;

    public QaListScrollEvent(boolean flag) {
        this.flag = flag;
    }

    public boolean isFlag() {
        return flag;
    }
}
