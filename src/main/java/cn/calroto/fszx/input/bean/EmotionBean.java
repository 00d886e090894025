package cn.calroto.fszx.input.bean;

import java.io.Serializable;

/**
 * One sticker: its drawable icon, its label and the file name sent in "#表情[name]".
 */
public class EmotionBean implements Serializable {
    private int draw;
    private String title;
    private String name;

    /**
     * draw is a drawable resource id. name is what goes into the sent "#表情[name]" text, and title
     * is only the label.
     */
    public EmotionBean(int draw, String title, String name) {
        this.draw = draw;
        this.title = title;
        this.name = name;
    }

    public int getDraw() {
        return draw;
    }

    public String getTitle() {
        return title;
    }

    public String getName() {
        return name;
    }
}
