package cn.calroto.fszx.event.label;

/**
 * Event carrying a single text value, read through getText.
 */
public class LabelText {

    String text;

    public LabelText(String text) {
        this.text = text;
    }

    public String getText() {
        return text;
    }
}
