/*
 * Carries the fields of a payment request: payment type, target type and target id, plus values
 * that start at defaults and change only through setters. The two constructors differ only in
 * coupon_id, which stays 0 when the three-argument form is used. group_info and params start as
 * fresh empty objects rather than null, so callers can fill them in without creating them.
 */
package cn.calroto.fszx.welfare.bean;

public class PayParamsBean {

    /**
     * 支付方式
     */
    private int pay_type;

    private String target_type;


    private String target_id;

    /**
     * Starts at 2 for every instance until setPlatform changes it.
     */
    private int platform = 2;
    private String gift_mobile = "";
    /**
     * Fully qualified because the model package has a class with this same simple name, whose
     * nested GroupBean is used here.
     */
    private cn.calroto.fszx.model.PayParamsBean.GroupBean group_info = new cn.calroto.fszx.model.PayParamsBean.GroupBean();
    private int invite_id = 0;
    /**
     * No initializer, so 0 unless the four-argument constructor or setCoupon_id supplies one.
     */
    private int coupon_id;
    /**
     * Quantity starts at 1 and coin_use at 0.
     */
    private int num = 1;
    private float coin_use = 0f;
    private ParamsBean params = new ParamsBean();


    public PayParamsBean(int pay_type, String target_type, String target_id) {
        this.pay_type = pay_type;
        this.target_type = target_type;
        this.target_id = target_id;
    }

    public PayParamsBean(int pay_type, String target_type, String target_id, int coupon_id) {
        this.pay_type = pay_type;
        this.target_type = target_type;
        this.target_id = target_id;
        this.coupon_id = coupon_id;
    }

    public int getPay_type() {
        return pay_type;
    }

    public void setPay_type(int pay_type) {
        this.pay_type = pay_type;
    }

    public String getTarget_type() {
        return target_type;
    }

    public void setTarget_type(String target_type) {
        this.target_type = target_type;
    }

    public String getTarget_id() {
        return target_id;
    }

    public void setTarget_id(String target_id) {
        this.target_id = target_id;
    }

    public int getPlatform() {
        return platform;
    }

    public void setPlatform(int platform) {
        this.platform = platform;
    }

    public String getGift_mobile() {
        return gift_mobile;
    }

    public void setGift_mobile(String gift_mobile) {
        this.gift_mobile = gift_mobile;
    }

    public cn.calroto.fszx.model.PayParamsBean.GroupBean getGroup_info() {
        return group_info;
    }

    public void setGroup_info(cn.calroto.fszx.model.PayParamsBean.GroupBean group_info) {
        this.group_info = group_info;
    }

    public int getInvite_id() {
        return invite_id;
    }

    public void setInvite_id(int invite_id) {
        this.invite_id = invite_id;
    }

    public int getCoupon_id() {
        return coupon_id;
    }

    public void setCoupon_id(int coupon_id) {
        this.coupon_id = coupon_id;
    }

    public int getNum() {
        return num;
    }

    public void setNum(int num) {
        this.num = num;
    }

    public float getCoin_use() {
        return coin_use;
    }

    public void setCoin_use(float coin_use) {
        this.coin_use = coin_use;
    }

    public ParamsBean getParams() {
        return params;
    }

    /**
     * Replaces the whole nested object; passing null makes getParams return null.
     */
    public void setParams(ParamsBean params) {
        this.params = params;
    }


    /**
     * Nested holder whose only value is a date string, null until setDate is called.
     */
    public static class ParamsBean {
        private String date;

        public void setDate(String date) {
            this.date = date;
        }

        public String getDate() {
            return date;
        }
    }
}
