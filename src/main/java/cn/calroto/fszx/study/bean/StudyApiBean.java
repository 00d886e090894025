/*
 * Holds the last-studied tutorial, if any, with its ids, titles, content, ownership flag and
 * teacher avatars. isTutorialNotEmpty is the check before using it, and it treats a missing
 * tutorial and one with an empty id the same way.
 */
package cn.calroto.fszx.study.bean;

import android.text.TextUtils;

import java.util.List;

/** The lesson the user studied last, offered again when the app opens. */
public class StudyApiBean {

    private TutorialBean tutorial;

    public TutorialBean getTutorial() {
        return tutorial;
    }

    public boolean isTutorialNotEmpty() {
        // A tutorial with id "" gives false and one with id "12" gives true. The other ids, such
        // as tutorial_id, are not checked.
        return tutorial != null && !TextUtils.isEmpty(tutorial.getId());
    }

    /**
     * Ids are kept as strings, own is an int flag, and each teacher entry carries only an avatar
     * URL.
     */
    public static class TutorialBean {
        private String id;
        private String tutorial_id;
        private String lesson_id;
        private String session_id;
        private String lesson_title;
        private String t_title;
        private String content;
        private int own;
        private List<TeachersBean> teachers;

        public String getId() {
            return id;
        }

        public String getTutorial_id() {
            return tutorial_id;
        }

        public String getLesson_id() {
            return lesson_id;
        }

        public String getSession_id() {
            return session_id;
        }

        public String getLesson_title() {
            return lesson_title;
        }

        public String getT_title() {
            return t_title;
        }

        public String getContent() {
            return content;
        }

        public int getOwn() {
            return own;
        }

        public List<TeachersBean> getTeachers() {
            return teachers;
        }

        public static class TeachersBean {
            private String avatar_url;

            public String getAvatar_url() {
                return avatar_url;
            }
        }
    }
}
