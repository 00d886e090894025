/*
 * Response model for a page of comments. Each comment carries its question id, author id and
 * profile, text, time, like state and counts, and a list of child replies with their own authors.
 * The like flag and the like count have setters so they can change in place, and syncDataBean
 * replaces every field from a reloaded copy.
 */
package cn.calroto.fszx.QA.bean;

import java.io.Serializable;
import java.util.List;

/**
 * A page of comments under a question, each with its author and its replies.
 */
public class QAApiListCommentBean implements Serializable {
    /**
     * Stays null when nothing fills it.
     */
    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    public static class ListBean implements Serializable {
        private String id;
        private String qa_id;
        private String member_id;
        private String content;
        private String created_at;
        /**
         * liked is an int flag, while the like and comment counts are kept as strings.
         */
        private int liked;
        private String likes;
        private String comments;
        private MemberInfoBean member_info;
        private List<ChildrenBean> children;

        public String getId() {
            return id;
        }

        public String getQa_id() {
            return qa_id;
        }

        public String getMember_id() {
            return member_id;
        }

        public String getContent() {
            return content;
        }

        public String getCreated_at() {
            return created_at;
        }

        public int getLiked() {
            return liked;
        }

        public void setLiked(int liked) {
            this.liked = liked;
        }

        public String getLikes() {
            return likes;
        }

        public void setLikes(String likes) {
            this.likes = likes;
        }

        public String getComments() {
            return comments;
        }

        public MemberInfoBean getMember_info() {
            return member_info;
        }

        public List<ChildrenBean> getChildren() {
            return children;
        }


        /** Takes over the fields of a freshly loaded copy of this comment. */
        public void syncDataBean(ListBean data) {
            // A null copy is ignored, and this comment keeps its values.
            if (data == null) return;
            // Copies references, so member_info and children become shared with the copy. The id
            // is overwritten as well, so pass only a copy of the same comment.
            id = data.id;
            qa_id = data.qa_id;
            member_id = data.member_id;
            content = data.content;
            created_at = data.created_at;
            liked = data.liked;
            likes = data.likes;
            comments = data.comments;
            member_info = data.member_info;
            children = data.children;
        }

        public static class MemberInfoBean implements Serializable {
            private String id;
            private String nick_name;
            private String avatar_url;
            private String level;

            public String getId() {
                return id;
            }

            public String getNick_name() {
                return nick_name;
            }

            public String getAvatar_url() {
                return avatar_url;
            }

            public String getLevel() {
                return level;
            }

        }

        /**
         * Child replies carry no like state and no children of their own, so nesting stops at one
         * level below a comment.
         */
        public static class ChildrenBean implements Serializable {
            private String id;
            private String content;
            private String created_at;
            private MemberInfoBeanX member_info;

            public String getId() {
                return id;
            }

            public String getContent() {
                return content;
            }

            public String getCreated_at() {
                return created_at;
            }

            public MemberInfoBeanX getMember_info() {
                return member_info;
            }

            /**
             * Same fields as MemberInfoBean but a separate nested type. It is also distinct from
             * the MemberInfoBeanX inside QAApiListBean.
             */
            public static class MemberInfoBeanX implements Serializable {
                private String id;
                private String nick_name;
                private String avatar_url;
                private String level;

                public String getId() {
                    return id;
                }

                public String getNick_name() {
                    return nick_name;
                }

                public String getAvatar_url() {
                    return avatar_url;
                }

                public String getLevel() {
                    return level;
                }

            }
        }
    }
}
