/*
 * Carries the payment parameters returned when an order is placed: an order id, an Alipay order
 * string, and the separate fields for a WeChat payment. Getters are the only access to them.
 */
package cn.calroto.fszx.model;

/**
 * 下单返回的支付参数（微信 / 支付宝）
 */
public class PayOrderBean {
    private String orderId;
    private String alipayOrder;
    private String appid;
    private String partnerid;
    private String prepayid;
    private String noncestr;
    private long timestamp;
    private String sign;

    public String getOrderId() {
        return orderId;
    }

    public String getAlipayOrder() {
        return alipayOrder;
    }

    public String getAppid() {
        return appid;
    }

    public String getPartnerid() {
        return partnerid;
    }

    public String getPrepayid() {
        return prepayid;
    }

    public String getNoncestr() {
        return noncestr;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public String getSign() {
        return sign;
    }
}
