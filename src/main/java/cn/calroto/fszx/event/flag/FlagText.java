/*
 * Exposes one private text string through getText, with no setter.
 */
package cn.calroto.fszx.event.flag;

public class FlagText {

    private String text;

    public String getText() {
        return text;
    }
}
