/*
 * Carries a payment result: the channel used, whether it succeeded, and an optional result code.
 */
package cn.calroto.fszx.model;

public class PayEvent {

    public @interface PayType {

    }


    public PayEvent(@PayType int type, boolean paySuccess) {
        this.type = type;
        this.paySuccess = paySuccess;
    }

    public PayEvent(@PayType int type, boolean paySuccess, int code) {
        this.type = type;
        this.paySuccess = paySuccess;
        this.code = code;
    }

    public static final int RETRY_PAY = -1;
    public static final int ALIPAY_PAY = 1;
    public static final int WECHAT_PAY = 2;
    public @PayType
    int type;
    public boolean paySuccess;
    /**
     * Stays at Integer.MAX_VALUE when the two-argument constructor is used.
     */
    public int code = Integer.MAX_VALUE;
}
