/*
 * Carries an int index, set at construction and read through getIndex.
 */
package cn.calroto.fszx.event.toggle;

public class StudyRefreshEvent {

    private int index;

    public StudyRefreshEvent(int index) {
        this.index = index;
    }

    public int getIndex() {
        return index;
    }
}
