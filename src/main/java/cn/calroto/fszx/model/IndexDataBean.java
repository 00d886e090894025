/*
 * Models the home-page response: a long timestamp, layout entries with their own sub items,
 * several ad slots, floating icons, marquee strings, lesson types, vod lists, column lists reusing
 * CategoryEntity, course lists reusing CourseListApiBean, and lesson packages. The top, center and
 * bottom ad beans share one shape built on RouteBean and ITrackInf. FloatBean decides visibility
 * by comparing a time the caller supplies with its window. LessonTypeBean is Parcelable, written
 * and read in a fixed field order. SimpleVodBean feeds a marquee and carries extra public layout
 * fields.
 */
package cn.calroto.fszx.model;

import android.os.Parcel;
import android.os.Parcelable;
import cn.calroto.fszx.common.route.RouteBean;
import cn.calroto.fszx.course.bean.CourseListApiBean;
import cn.calroto.fszx.model.inf.ITrackInf;

import com.sunfusheng.marqueeview.IMarqueeItem;

import java.util.List;

/**
 * 首页数据（home/index/index）
 */
public class IndexDataBean {
    /**
     * Timestamp held as a long; comparing it with FloatBean windows only works if it uses the same
     * unit as start_time and end_time.
     */
    private long now;
    private List<IndexLayoutBean> index_layout;
    private List<TopadBean> topad;
    private List<CenteradBean> centerad;
    /**
     * centerad, centerad2, centerad3 and story all share the CenteradBean shape.
     */
    private List<CenteradBean> centerad2;
    private List<CenteradBean> centerad3;
    private List<CenteradBean> story;
    private List<BottomadBean> bottomad;
    private List<FloatBean> floats;
    /**
     * Plain marquee strings, separate from the SimpleVodBean items that implement IMarqueeItem.
     */
    private List<String> csh_marquee;
    private List<LessonTypeBean> lesson_type;
    private List<SimpleVodBean> vod;
    private List<SimpleVodBean> vod_essence;
    /**
     * subscribe, agency, selected and essence all reuse CategoryEntity, so its helpers, such as
     * isShowDoc, apply to each entry.
     */
    private List<CategoryEntity> subscribe;
    private List<CategoryEntity> agency;
    private List<CategoryEntity> selected;
    private List<CategoryEntity> essence;
    /**
     * The nine lists from master_lessons through lesson_type1 all use CourseListApiBean;
     * lesson_package alone uses HomeSeriseCourseBean.
     */
    private List<CourseListApiBean> master_lessons;
    private List<CourseListApiBean> boutique_lessons;
    private List<CourseListApiBean> lesson_boutique;
    private List<CourseListApiBean> lesson_hot;
    private List<CourseListApiBean> lesson_new;
    private List<CourseListApiBean> lesson_practice;
    private List<CourseListApiBean> lesson_debate;
    private List<CourseListApiBean> lesson_type0;
    private List<CourseListApiBean> lesson_type1;
    private List<HomeSeriseCourseBean> lesson_package;

    public long getNow() {
        return now;
    }

    public List<IndexLayoutBean> getIndex_layout() {
        return index_layout;
    }

    public List<TopadBean> getTopad() {
        return topad;
    }

    public List<CenteradBean> getCenterad() {
        return centerad;
    }

    public List<CenteradBean> getCenterad2() {
        return centerad2;
    }

    public List<CenteradBean> getCenterad3() {
        return centerad3;
    }

    public List<CenteradBean> getStory() {
        return story;
    }

    public List<BottomadBean> getBottomad() {
        return bottomad;
    }

    public List<FloatBean> getFloats() {
        return floats;
    }

    public List<String> getCsh_marquee() {
        return csh_marquee;
    }

    public List<LessonTypeBean> getLesson_type() {
        return lesson_type;
    }

    public List<SimpleVodBean> getVod() {
        return vod;
    }

    public List<SimpleVodBean> getVod_essence() {
        return vod_essence;
    }

    public List<CategoryEntity> getSubscribe() {
        return subscribe;
    }

    public List<CategoryEntity> getAgency() {
        return agency;
    }

    public List<CategoryEntity> getSelected() {
        return selected;
    }

    public List<CategoryEntity> getEssence() {
        return essence;
    }

    public List<CourseListApiBean> getMaster_lessons() {
        return master_lessons;
    }

    public List<CourseListApiBean> getBoutique_lessons() {
        return boutique_lessons;
    }

    public List<CourseListApiBean> getLesson_boutique() {
        return lesson_boutique;
    }

    public List<CourseListApiBean> getLesson_hot() {
        return lesson_hot;
    }

    public List<CourseListApiBean> getLesson_new() {
        return lesson_new;
    }

    public List<CourseListApiBean> getLesson_practice() {
        return lesson_practice;
    }

    public List<CourseListApiBean> getLesson_debate() {
        return lesson_debate;
    }

    public List<CourseListApiBean> getLesson_type0() {
        return lesson_type0;
    }

    public List<CourseListApiBean> getLesson_type1() {
        return lesson_type1;
    }

    public List<HomeSeriseCourseBean> getLesson_package() {
        return lesson_package;
    }

    /**
     * One layout section: an index key, title, subtitle, icon, int show flags for the title and
     * icon, an int today_renew, and its sub items.
     */
    public static class IndexLayoutBean {
        private String index;
        private String title;
        private String sub_title;
        private String icon;
        private int show_title;
        private int show_icon;
        private int today_renew;
        private List<IndexDataSubBean> sub;

        public String getIndex() {
            return index;
        }

        public String getTitle() {
            return title;
        }

        public String getSub_title() {
            return sub_title;
        }

        public String getIcon() {
            return icon;
        }

        public int getShow_title() {
            return show_title;
        }

        public int getShow_icon() {
            return show_icon;
        }

        public int getToday_renew() {
            return today_renew;
        }

        public List<IndexDataSubBean> getSub() {
            return sub;
        }
    }

    /**
     * Top ad entry: RouteBean data plus an int id and a title, implementing ITrackInf.
     * CenteradBean and BottomadBean repeat this exact shape as separate types.
     */
    public static class TopadBean extends RouteBean implements ITrackInf {
        private int id;
        private String title;

        public int getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }
    }

    public static class CenteradBean extends RouteBean implements ITrackInf {
        private int id;
        private String title;

        public int getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }
    }

    public static class BottomadBean extends RouteBean implements ITrackInf {
        private int id;
        private String title;

        public int getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }
    }

    /**
     * Floating icon with a URL and a start and end window held as longs.
     */
    public static class FloatBean {
        private String icon;
        private String url;
        private long start_time;
        private long end_time;

        public String getIcon() {
            return icon;
        }

        public String getUrl() {
            return url;
        }

        public long getStart_time() {
            return start_time;
        }

        public long getEnd_time() {
            return end_time;
        }
        /**
         * 在开始与结束时间之间（含）才显示
         */
        public boolean isAvailable(long now) {
            // Both ends are inclusive. With start_time 100 and end_time 200, now values of 100 and
            // 200 return true, while 99 and 201 return false. If start_time is greater than
            // end_time, no value of now passes both checks.
            return now >= start_time && now <= end_time;
        }
    }

    /**
     * Parcelable lesson type with an id, name, type, icon, info and sub_id; name is its only
     * mutable field.
     */
    public static class LessonTypeBean implements Parcelable {
        private int id;
        private String name;
        private String type;
        private String ico;
        private String info;
        private int sub_id;

        /**
         * Public no-argument constructor; CREATOR calls the protected Parcel constructor instead.
         */
        public LessonTypeBean() {
        }

        public int getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getType() {
            return type;
        }

        public String getIco() {
            return ico;
        }

        public String getInfo() {
            return info;
        }

        public int getSub_id() {
            return sub_id;
        }
        /**
         * Reads fields in exactly the order writeToParcel writes them: id, name, type, ico, info,
         * sub_id. Reordering one side without the other shifts every later value into the wrong
         * field.
         */
        protected LessonTypeBean(Parcel in) {
            id = in.readInt();
            name = in.readString();
            type = in.readString();
            ico = in.readString();
            info = in.readString();
            sub_id = in.readInt();
        }
        
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // This write order is the read contract for the Parcel constructor, so a new field
            // must be added to both methods at the same position.
            dest.writeInt(id);
            dest.writeString(name);
            dest.writeString(type);
            dest.writeString(ico);
            dest.writeString(info);
            dest.writeInt(sub_id);
        }
        
        @Override
        public int describeContents() {
            // Returns 0 because no field is a file descriptor.
            return 0;
        }
        
        /**
         * Android uses this static CREATOR field to rebuild instances and typed arrays from a
         * Parcel.
         */
        public static final Creator<LessonTypeBean> CREATOR = new Creator<LessonTypeBean>() {
            @Override
            public LessonTypeBean createFromParcel(Parcel in) {
                return new LessonTypeBean(in);
            }
        
            @Override
            public LessonTypeBean[] newArray(int size) {
                return new LessonTypeBean[size];
            }
        };
    }

    /**
     * vod item shown in a marquee through IMarqueeItem, with its id, text fields, start_time and
     * showTime as strings, and int order and click counts.
     */
    public static class SimpleVodBean implements IMarqueeItem {
        private String id;
        private String title;
        private String subtitle;
        private String author;
        private String image_url;
        private String start_time;
        private String showTime;
        private int order_count;
        private int clicks;

        public String getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        public String getSubtitle() {
            return subtitle;
        }

        public String getAuthor() {
            return author;
        }

        public String getImage_url() {
            return image_url;
        }

        public String getStart_time() {
            return start_time;
        }

        public String getShowTime() {
            return showTime;
        }

        public int getOrder_count() {
            return order_count;
        }

        public int getClicks() {
            return clicks;
        }

        /**
         * The marquee shows only the title; subtitle and author are not part of the message.
         */
        @Override
        public CharSequence marqueeMessage() {
            return title;
        }
        /**
         * These four public int fields sit outside the getter pattern. This class never sets them,
         * so they start at 0 and any caller can write them directly.
         */
        public int viewWidth;
        public int fontSize;
        public int fontSize2;
        public int fontSizeSpace;
    }

    /**
     * Lesson package with an int id, a poster URL and a list of lightweight HomeLessonBean
     * entries.
     */
    public static class HomeSeriseCourseBean {
        private int id;
        private String poster_url;
        private List<HomeLessonBean> lesson_list;

        public int getId() {
            return id;
        }

        public String getPoster_url() {
            return poster_url;
        }

        public List<HomeLessonBean> getLesson_list() {
            return lesson_list;
        }
    }

    /**
     * Minimal lesson entry: a string id, title, teachers text and creation time.
     */
    public static class HomeLessonBean {
        private String id;
        private String title;
        private String teachers;
        private String created_at;

        public String getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        public String getTeachers() {
            return teachers;
        }

        public String getCreated_at() {
            return created_at;
        }
    }

    /**
     * Series course with a title, content, a String price, an int is_buy flag, a list URL and full
     * CourseListApiBean lessons, unlike the lighter HomeLessonBean entries used by
     * HomeSeriseCourseBean.
     */
    public static class SeriesCourseBean {
        private int id;
        private String title;
        private String content;
        private String price;
        private int is_buy;
        private String list_url;
        private List<CourseListApiBean> lesson_list;

        public int getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        public String getContent() {
            return content;
        }

        public String getPrice() {
            return price;
        }

        public int getIs_buy() {
            return is_buy;
        }

        public String getList_url() {
            return list_url;
        }

        public List<CourseListApiBean> getLesson_list() {
            return lesson_list;
        }
    }
}
