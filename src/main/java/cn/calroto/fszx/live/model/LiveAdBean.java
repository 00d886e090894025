/*
 * Holds the advertisement lists shown in the live room: lesson holds course beans directly, while
 * shop and diy hold AdBean entries. AdBean carries flat display and pricing fields and can also
 * wrap a course bean through its constructor. The classes contain only fields and accessors, so
 * any filling and reading is done by callers.
 */
package cn.calroto.fszx.live.model;

import cn.calroto.fszx.course.bean.CourseListApiBean;

import java.util.List;

/**
 * 直播间广告
 */
public class LiveAdBean {

    /**
     * Unlike shop and diy, entries here are CourseListApiBean objects rather than AdBean.
     */
    private List<CourseListApiBean> lesson;
    private List<AdBean> shop;

    private List<AdBean> diy;

    /**
     * The only constructor takes a course, so creating an AdBean in code always goes through it.
     * The flat fields stay at their defaults until the setters are called.
     */
    public static class AdBean {
        private String url;
        private String img;

        private int id;
        private String title;
        private String sub_title;
        private String sum;
        private int tp;
        private String list_url;
        /**
         * Stored as a float, while sum is kept as a String.
         */
        private float points;
        private int point_only;
        private int use_coupon;

        /**
         * Package-private field set by the constructor or setCourse; it may be null if a null
         * course is passed.
         */
        CourseListApiBean course;

        public AdBean(CourseListApiBean course) {
            this.course = course;
        }

        public CourseListApiBean getCourse() {
            return course;
        }

        public void setCourse(CourseListApiBean course) {
            this.course = course;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public String getImg() {
            return img;
        }

        public void setImg(String img) {
            this.img = img;
        }

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getSub_title() {
            return sub_title;
        }

        public void setSub_title(String sub_title) {
            this.sub_title = sub_title;
        }

        public String getSum() {
            return sum;
        }

        public void setSum(String sum) {
            this.sum = sum;
        }

        public int getTp() {
            return tp;
        }

        public void setTp(int tp) {
            this.tp = tp;
        }

        public String getList_url() {
            return list_url;
        }

        public void setList_url(String list_url) {
            this.list_url = list_url;
        }

        public float getPoints() {
            return points;
        }

        public void setPoints(float points) {
            this.points = points;
        }

        public int getPoint_only() {
            return point_only;
        }

        public void setPoint_only(int point_only) {
            this.point_only = point_only;
        }

        public int getUse_coupon() {
            return use_coupon;
        }

        public void setUse_coupon(int use_coupon) {
            this.use_coupon = use_coupon;
        }
    }

    /**
     * Each list getter returns the stored reference or null as set; none of them makes a copy or
     * substitutes an empty list.
     */
    public List<CourseListApiBean> getLesson() {
        return lesson;
    }

    public void setLesson(List<CourseListApiBean> lesson) {
        this.lesson = lesson;
    }

    public List<AdBean> getShop() {
        return shop;
    }

    public void setShop(List<AdBean> shop) {
        this.shop = shop;
    }

    public List<AdBean> getDiy() {
        return diy;
    }

    public void setDiy(List<AdBean> diy) {
        this.diy = diy;
    }
}
