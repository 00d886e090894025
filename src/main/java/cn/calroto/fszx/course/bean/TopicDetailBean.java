/*
 * Response body of the topic detail request that TopicDetailsActivity shows. The topic has the
 * author's nickname and avatar, a creation time, a title and content, all as strings. It also has
 * a list of ReplyBean, each with the same author fields and its own content.
 */
package cn.calroto.fszx.course.bean;

import java.util.List;

/** A study-group topic with its replies. */
public class TopicDetailBean {

    private String id;
    private String title;
    private String content;
    private String nick_name;
    private String avatar_url;
    private String created_at;
    private List<ReplyBean> replies;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getNick_name() {
        return nick_name;
    }

    public String getAvatar_url() {
        return avatar_url;
    }

    public String getCreated_at() {
        return created_at;
    }

    public List<ReplyBean> getReplies() {
        // Null when the response has no replies field; TopicDetailsActivity checks for null before
        // copying the list.
        return replies;
    }

    public static class ReplyBean {
        private String nick_name;
        private String avatar_url;
        private String content;
        private String created_at;

        public String getNick_name() {
            return nick_name;
        }

        public String getAvatar_url() {
            return avatar_url;
        }

        public String getContent() {
            return content;
        }

        public String getCreated_at() {
            return created_at;
        }
    }
}
