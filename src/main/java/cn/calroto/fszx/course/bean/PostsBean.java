/*
 * Only the nested ListBean carries data: one post row with id, title, tags, author nickname and
 * avatar, creation time, a comments value and an is_top int.
 */
package cn.calroto.fszx.course.bean;

public class PostsBean {

    public static class ListBean {
        private String id;
        private String title;
        private String tags;
        private String nick_name;
        private String avatar_url;
        private String created_at;
        private String comments;
        private int is_top;

        public String getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        public String getTags() {
            return tags;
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

        /**
         * Kept as the raw string from the response; parse it before doing any arithmetic with it.
         */
        public String getComments() {
            return comments;
        }

        public int getIs_top() {
            return is_top;
        }
    }
}
