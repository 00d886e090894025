package cn.calroto.fszx.course.bean;

import java.util.List;

/** The grab-coupon activity: its coupons and the coupon ids that are on now. */
public class CheckCouponActBean {

    private List<Object> coupons;
    private List<String> at;

    public List<Object> getCoupons() {
        return coupons;
    }

    /**
     * Null unless it is filled from the response.
     */
    public List<String> getAt() {
        return at;
    }
}
