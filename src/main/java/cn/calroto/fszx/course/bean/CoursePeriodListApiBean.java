/*
 * Parsed response of a course's lesson list: a session id and a list of ListBean lessons. Each
 * lesson carries its day number, unlock and study flags, and audio or video media with sizes and
 * duration. It also holds page urls for the detail, comments and sharing, study-group display
 * data, teachers and images. ListBean implements MultiItemEntity and always reports item type 4,
 * so a multi-type list adapter can place lessons next to rows of other types. The outer class only
 * offers a setter for session_id; all other data is read through getters.
 */
package cn.calroto.fszx.course.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.List;

public class CoursePeriodListApiBean {

    /**
     * Kept as a string here, while each lesson's own session_id is an int.
     */
    private String session_id;
    private List<ListBean> list;

    public void setSession_id(String session_id) {
        this.session_id = session_id;
    }

    public List<ListBean> getList() {
        return list;
    }

    public static class ListBean implements MultiItemEntity {

        private int id;
        private String title;
        /**
         * A double, so a lesson can fall between whole days; each of the three day getters
         * presents it differently.
         */
        private double day;
        private int started;
        private int today;
        private int unlock;
        private String unlock_time;
        private int study_type;
        private int is_study;
        private String is_debate;
        private int session_id;
        private int has_exercise;
        private int is_ask;
        private boolean test_study;
        private String resource_type;
        private String audio_url;
        private String video_url;
        private int audio_size;
        private int video_size;
        private long audio_duration;
        private String cover_url;
        private String player_poster_url;
        private String detail_url;
        private String comment_url;
        private int comment_count;
        private int favorited;
        private String share_title;
        private String share_summary;
        private String lesson_detail_share_url;
        private int group_open;
        private String group_name;
        private String group_image;
        private String group_background;
        private List<TeachersBean> teachers;
        private List<ImagesBean> images;

        public int getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        public int getDay() {
            // Truncates toward zero: 2.5 returns 2.
            return (int) day;
        }

        public double getDayDouble() {
            return day;
        }

        /** The day as shown in "第X课": 2.0 shows as "2", 2.5 as "2.5". */
        public String getDayWeird() {
            // Compares with Math.floor, so a whole value drops its ".0": 3.0 gives "3" instead of
            // "3.0".
            return day == Math.floor(day) ? String.valueOf((int) day) : String.valueOf(day);
        }

        public int getStarted() {
            return started;
        }

        public int getToday() {
            return today;
        }

        public int getUnlock() {
            return unlock;
        }

        public String getUnlock_time() {
            return unlock_time;
        }

        public int getStudy_type() {
            return study_type;
        }

        public int getIs_study() {
            return is_study;
        }

        public String getIs_debate() {
            return is_debate;
        }

        public int getSession_id() {
            return session_id;
        }

        public int getHas_exercise() {
            return has_exercise;
        }

        public int getIs_ask() {
            return is_ask;
        }

        public boolean isTest_study() {
            return test_study;
        }

        public String getResource_type() {
            return resource_type;
        }

        public boolean isAudio() {
            // Exact, case-sensitive match; a null or any other resource_type counts as not audio.
            return "audio".equals(resource_type);
        }

        public String getAudio_url() {
            return audio_url;
        }

        public String getVideo_url() {
            return video_url;
        }

        /** The url of the lesson's own media: audio for an audio lesson, else video. */
        public String getMediaUrl() {
            // Any lesson that isn't audio falls back to video_url, even when resource_type is
            // missing.
            return isAudio() ? audio_url : video_url;
        }

        public int getAudio_size() {
            return audio_size;
        }

        public int getVideo_size() {
            return video_size;
        }

        public long getAudio_duration() {
            return audio_duration;
        }

        public String getCover_url() {
            return cover_url;
        }

        public String getPlayer_poster_url() {
            return player_poster_url;
        }

        public String getDetail_url() {
            return detail_url;
        }

        public String getComment_url() {
            return comment_url;
        }

        public int getComment_count() {
            return comment_count;
        }

        public int getFavorited() {
            return favorited;
        }

        public String getShare_title() {
            return share_title;
        }

        public String getShare_summary() {
            return share_summary;
        }

        public String getLesson_detail_share_url() {
            return lesson_detail_share_url;
        }

        public int getGroup_open() {
            return group_open;
        }

        public String getGroup_name() {
            return group_name;
        }

        public String getGroup_image() {
            return group_image;
        }

        public String getGroup_background() {
            return group_background;
        }

        public List<TeachersBean> getTeachers() {
            return teachers;
        }

        public List<ImagesBean> getImages() {
            return images;
        }

        @Override
        public int getItemType() {
            // A constant: every lesson row gets the same view type, whatever its content.
            return 4;
        }

        public static class TeachersBean {
            private String nick_name;
            private String avatar_url;

            public String getNick_name() {
                return nick_name;
            }

            public String getAvatar_url() {
                return avatar_url;
            }
        }

        public static class ImagesBean {
            private String url;

            public String getUrl() {
                return url;
            }
        }
    }
}
