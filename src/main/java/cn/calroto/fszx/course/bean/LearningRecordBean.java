/*
 * Read-only pair from a response: a text string and an integer type.
 */
package cn.calroto.fszx.course.bean;

public class LearningRecordBean {

    private String text;
    private int type;

    public String getText() {
        return text;
    }

    public int getType() {
        return type;
    }
}
