package cn.calroto.fszx.event.state;

/**
 * Event holding an int that has no getter, so subscribers can only match on type.
 */
public class StateHolder {

    private int value;

    public StateHolder(int value) {
        this.value = value;
    }
}
