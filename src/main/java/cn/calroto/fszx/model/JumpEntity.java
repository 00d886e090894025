/*
 * Pairs a clickable word in a piece of text with its link; both are set once in the constructor
 * and only read afterwards.
 */
package cn.calroto.fszx.model;

/**
 * 文字里可点击的关键词及其链接
 */
public class JumpEntity {
    private String word;
    private String link;

    public JumpEntity(String word, String link) {
        this.word = word;
        this.link = link;
    }

    public String getWord() {
        return word;
    }

    public String getLink() {
        return link;
    }
}
