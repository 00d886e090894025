/*
 * Wraps one CouponEntity in a public field set by the constructor.
 */
package cn.calroto.fszx.event2;

import cn.calroto.fszx.model.CouponEntity;

public class CouponHolder {

    public CouponEntity coupon;

    public CouponHolder(CouponEntity coupon) {
        this.coupon = coupon;
    }

}
