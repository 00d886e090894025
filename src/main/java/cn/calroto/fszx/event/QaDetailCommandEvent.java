/*
 * Carries a count from every constructor, plus either a total or a checked flag.
 */
package cn.calroto.fszx.event;

public class QaDetailCommandEvent {

    private int count;

    private int total;

    private boolean checked;

    /**
     * Fields a constructor does not set keep their defaults: total stays 0 and checked stays
     * false.
     */
    public QaDetailCommandEvent(int count) {
        this.count = count;
    }

    public QaDetailCommandEvent(int count, int total) {
        this.count = count;
        this.total = total;
    }

    public QaDetailCommandEvent(int count, boolean checked) {
        this.count = count;
        this.checked = checked;
    }

    public int getCount() {
        return count;
    }

    public int getTotal() {
        return total;
    }

    public boolean isChecked() {
        return checked;
    }

}
