/*
 * Holds the result of redeeming a code, read by Gson, which matches each package-private field to
 * the JSON key of the same name. An object field stays null when its key is absent, so callers
 * must check each one before use.
 */
package cn.calroto.fszx.model;

import cn.calroto.fszx.course.bean.CourseListApiBean;

public class ExchangeCodeBean {

    AgencyPackage agency_package;
    PkgBean lesson_package;
    CategoryEntity sub_agency;
    /**
     * Reuses CouponEntity, so its helpers, such as getJson, apply to a redeemed coupon as well.
     */
    CouponEntity coupon;
    CourseListApiBean lesson;
    /**
     * sum and card_number are kept as strings exactly as sent; nothing here parses them.
     */
    String sum;
    String card_number;

    public AgencyPackage getAgency_package() {
        return agency_package;
    }

    public void setAgency_package(AgencyPackage agency_package) {
        this.agency_package = agency_package;
    }

    public PkgBean getLesson_package() {
        return lesson_package;
    }

    public void setLesson_package(PkgBean lesson_package) {
        this.lesson_package = lesson_package;
    }

    public String getCard_number() {
        return card_number;
    }

    public void setCard_number(String card_number) {
        this.card_number = card_number;
    }

    public String getSum() {
        return sum;
    }

    public void setSum(String sum) {
        this.sum = sum;
    }

    public CouponEntity getCoupon() {
        return coupon;
    }

    public void setCoupon(CouponEntity coupon) {
        this.coupon = coupon;
    }

    public CourseListApiBean getLesson() {
        return lesson;
    }

    public void setLesson(CourseListApiBean lesson) {
        this.lesson = lesson;
    }

    public CategoryEntity getSub_agency() {
        return sub_agency;
    }

    public void setSub_agency(CategoryEntity sub_agency) {
        this.sub_agency = sub_agency;
    }

    public static class AgencyPackage {

        private String agency_coins;
        private String vip;
        private PkgBean lesson_package;

    }

    /**
     * The same type serves lesson_package here and inside AgencyPackage, and it carries only a
     * title.
     */
    public static class PkgBean {

        String title;

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }
    }
}
