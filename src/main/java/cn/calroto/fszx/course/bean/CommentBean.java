/*
 * Holds five string fields with a plain getter and setter for each. No field is validated, and
 * each stays null until its setter is called.
 */
package cn.calroto.fszx.course.bean;

public class CommentBean {

    /**
     * The field names use underscores, and each getter and setter name keeps the matching field
     * name exactly as written.
     */
    private String topic_type;
    private String topic_id;
    private String parent_id;
    private String nick_name;
    private String topic_url;

    public String getTopic_type() {
        return topic_type;
    }

    public void setTopic_type(String topic_type) {
        this.topic_type = topic_type;
    }

    public String getTopic_id() {
        return topic_id;
    }

    public void setTopic_id(String topic_id) {
        this.topic_id = topic_id;
    }

    public String getParent_id() {
        return parent_id;
    }

    public void setParent_id(String parent_id) {
        this.parent_id = parent_id;
    }

    public String getNick_name() {
        return nick_name;
    }

    public void setNick_name(String nick_name) {
        this.nick_name = nick_name;
    }

    public String getTopic_url() {
        return topic_url;
    }

    public void setTopic_url(String topic_url) {
        this.topic_url = topic_url;
    }
}
