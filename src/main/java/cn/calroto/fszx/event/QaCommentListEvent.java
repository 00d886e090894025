/*
 * Carries an index, 0 unless the int constructor supplies another value.
 */
package cn.calroto.fszx.event;

public class QaCommentListEvent {

    private int index = 0;

    public QaCommentListEvent() {
        this.index = index;
    }

    public QaCommentListEvent(int index) {
        this.index = index;
    }

    public int getIndex() {
        return index;
    }
}
