/*
 * Declares user-data contracts: a coin total, payment result callbacks that pass the request on
 * success, and a coupon count.
 */
package cn.calroto.fszx.model;

/**
 * 用户相关信息
 */
public interface IUserInfo {
    /**
     * 获取用户金币数量
     *
     * @return 金币数量
     */
    double getCoins();

    interface IPayCallback {

        void paySucceed(PayRequestBean requestBean);

        void payFailed();

        void payCancel();
    }

    interface ICouponsInfo {
        int getCouponSize();
    }
}
