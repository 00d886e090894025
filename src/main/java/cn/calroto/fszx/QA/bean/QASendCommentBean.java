/*
 * Plain data holder for three string values, content, qa_id and parent_id, all set together by the
 * constructor and each then read or replaced through its own getter and setter.
 */
package cn.calroto.fszx.QA.bean;

public class QASendCommentBean {
    private String content;
    private String qa_id;
    private String parent_id;

    /**
     * No argument is checked, so any field may hold null.
     */
    public QASendCommentBean(String content, String qa_id, String parent_id) {
        this.content = content;
        this.qa_id = qa_id;
        this.parent_id = parent_id;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getQa_id() {
        return qa_id;
    }

    public void setQa_id(String qa_id) {
        this.qa_id = qa_id;
    }

    public String getParent_id() {
        return parent_id;
    }

    public void setParent_id(String parent_id) {
        this.parent_id = parent_id;
    }
}
