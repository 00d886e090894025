/*
 * Carries one text string, set at construction and read through getText.
 */
package cn.calroto.fszx.event.state;

public class ProfilePromptEvent {

    String text;

    public ProfilePromptEvent(String text) {
        this.text = text;
    }

    public String getText() {
        return text;
    }
}
