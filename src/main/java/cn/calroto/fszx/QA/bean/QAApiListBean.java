/*
 * Response model for question lists. A page wraps a list of questions, and each question carries
 * its text and items, counters kept as strings, flags, refund and share data, and nested beans for
 * the asker, the assigned lecturer, the official repliers and the answer with its child entries.
 * Most fields are read-only. A few setters (can_look, looks, liked and likes, plus the answer's
 * content, file url, liked and likes) allow in-place changes, and syncDataBean overwrites every
 * field from a reloaded copy. The helper checks compare ids against the current user id from
 * UserManager.
 */
package cn.calroto.fszx.QA.bean;

import android.content.Context;

import cn.calroto.fszx.common.manager.UserManager;

import java.io.Serializable;
import java.util.List;

/**
 * A page of questions from the Q&A lists, with the asker, the lecturer and the answer of each.
 */
public class QAApiListBean implements Serializable {
    /**
     * Stays null when nothing fills it.
     */
    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    public static class ListBean implements Serializable {
        private String id;
        private String content;
        private List<String> items;
        private String member_id;
        private String replier_id;
        private String reply_type;
        /**
         * The is_ flags are kept as strings, while can_look, liked and followed are ints and
         * has_replyed is a boolean, so each must be tested in its own type.
         */
        private String is_public;
        private String is_picked;
        private String is_top;
        private String is_quick;
        private int can_look;
        /**
         * Counters such as clicks, looks and likes are strings, so changing one means writing new
         * text through its setter.
         */
        private String clicks;
        private String looks;
        private int liked;
        private String likes;
        private int followed;
        private String published_at;
        private int remain_time;
        /**
         * isRefund treats only 1 as refunded; any other value, including the default 0, is not.
         */
        private int refund_state;
        private String refund_url;
        private String share_title;
        private String share_summary;
        private String share_url;
        private boolean has_replyed;
        private MemberInfoBean member_info;
        private ReplierInfoBean replier_info;
        private ReplyBean reply;
        private List<OfficialRepliersBean> official_repliers;

        public String getId() {
            return id;
        }

        public String getContent() {
            return content;
        }

        public List<String> getItems() {
            return items;
        }

        public String getMember_id() {
            return member_id;
        }

        public String getReplier_id() {
            return replier_id;
        }

        public String getReply_type() {
            return reply_type;
        }

        public String getIs_public() {
            return is_public;
        }

        public String getIs_picked() {
            return is_picked;
        }

        public String getIs_top() {
            return is_top;
        }

        public String getIs_quick() {
            return is_quick;
        }

        public int getCan_look() {
            return can_look;
        }

        public void setCan_look(int can_look) {
            this.can_look = can_look;
        }

        public String getClicks() {
            return clicks;
        }

        public String getLooks() {
            return looks;
        }

        public void setLooks(String looks) {
            this.looks = looks;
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

        public int getFollowed() {
            return followed;
        }

        public String getPublished_at() {
            return published_at;
        }

        public int getRemain_time() {
            return remain_time;
        }

        public int getRefund_state() {
            return refund_state;
        }

        public String getRefund_url() {
            return refund_url;
        }

        public String getShare_title() {
            return share_title;
        }

        public String getShare_summary() {
            return share_summary;
        }

        public String getShare_url() {
            return share_url;
        }

        /**
         * Reads has_replyed, which is separate from the reply object that isReply checks.
         */
        public boolean hasReplyed() {
            return has_replyed;
        }

        public MemberInfoBean getMember_info() {
            return member_info;
        }

        public ReplierInfoBean getReplier_info() {
            return replier_info;
        }

        public ReplyBean getReply() {
            return reply;
        }

        public List<OfficialRepliersBean> getOfficial_repliers() {
            return official_repliers;
        }


        /** Assigned to a lecturer: replier id "0" or empty means open to all. */
        public boolean isAssign() {
            // A null replier id also counts as open. For example, "12" gives true, while null, ""
            // and "0" give false.
            return replier_id != null && replier_id.length() > 0 && !"0".equals(replier_id);
        }

        public boolean isReply() {
            // Tests only whether the nested reply object is present; has_replyed is read
            // separately through hasReplyed.
            return reply != null;
        }

        public boolean isRefund() {
            return refund_state == 1;
        }

        /** The current user is the lecturer this question is assigned to. */
        public boolean isAssignTeather(Context context) {
            // Checks assignment first, so an open question never matches. Then it compares the
            // current user id with replier_id as strings.
            return isAssign() && UserManager.getUserId(context).equals(replier_id);
        }

        public boolean isMine(Context context) {
            // Appending "" makes this a string-to-string comparison; a null member_id becomes the
            // text "null".
            return UserManager.getUserId(context).equals(member_id + "");
        }

        /** Takes over the fields of a freshly loaded copy of this question. */
        public void syncDataBean(ListBean data) {
            // A null copy leaves this question unchanged.
            if (data == null) return;
            // Assigns references, so nested beans and lists become shared with the copy rather
            // than duplicated. The id is overwritten too, so the copy must be of the same
            // question.
            id = data.id;
            content = data.content;
            items = data.items;
            member_id = data.member_id;
            replier_id = data.replier_id;
            reply_type = data.reply_type;
            is_public = data.is_public;
            is_picked = data.is_picked;
            is_top = data.is_top;
            is_quick = data.is_quick;
            can_look = data.can_look;
            clicks = data.clicks;
            looks = data.looks;
            liked = data.liked;
            likes = data.likes;
            followed = data.followed;
            published_at = data.published_at;
            remain_time = data.remain_time;
            refund_state = data.refund_state;
            refund_url = data.refund_url;
            share_title = data.share_title;
            share_summary = data.share_summary;
            share_url = data.share_url;
            has_replyed = data.has_replyed;
            member_info = data.member_info;
            replier_info = data.replier_info;
            reply = data.reply;
            official_repliers = data.official_repliers;
        }

        public static class MemberInfoBean implements Serializable {
            private String id;
            private String nick_name;
            private String avatar_url;
            private String level;
            private List<String> cert_label;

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

            public List<String> getCert_label() {
                return cert_label;
            }

        }

        public static class ReplierInfoBean implements Serializable {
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
         * Official repliers carry only an avatar and a level, with no id or name.
         */
        public static class OfficialRepliersBean implements Serializable {
            private String avatar_url;
            private String level;

            public String getAvatar_url() {
                return avatar_url;
            }

            public String getLevel() {
                return level;
            }

        }

        public static class ReplyBean implements Serializable {
            private String id;
            private String qa_id;
            private String content;
            private String file_type;
            private String file_url;
            /**
             * A double, so a fractional number of hours can be carried.
             */
            private double free_hour;
            private int liked;
            private String likes;
            private String comments;
            private String created_at;
            private MemberInfoBeanX member_info;
            /**
             * Child entries use the same author type, MemberInfoBeanX, as the answer itself.
             */
            private List<Children> children;

            public String getId() {
                return id;
            }

            public String getQa_id() {
                return qa_id;
            }

            public String getContent() {
                return content;
            }

            public void setContent(String content) {
                this.content = content;
            }

            public String getFile_type() {
                return file_type;
            }

            public String getFile_url() {
                return file_url;
            }

            public void setFile_url(String file_url) {
                this.file_url = file_url;
            }

            public double getFree_hour() {
                return free_hour;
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

            public String getCreated_at() {
                return created_at;
            }

            public MemberInfoBeanX getMember_info() {
                return member_info;
            }

            public List<Children> getChildren() {
                return children;
            }

            /**
             * Same fields as ReplierInfoBean but a separate type, so a value of one can't be
             * passed where the other is expected.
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

            public static class Children implements Serializable {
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

            }
        }
    }
}
