/*
 * Holds the parameters for a payment request: what is bought (target_type and target_id), how it
 * is paid (pay_type), and optional extras such as a coupon, coin and point amounts, a gift mobile,
 * an invite id, group-buy info and the nested free-form ParamsBean. Callers pick one of three
 * constructors, which differ only in how many of pay_type, target_type, target_id, coupon_id,
 * coin_use and point_use they set, and then fill the rest through setters. Fields not set by a
 * constructor keep the defaults declared on them. The outer class and both nested beans implement
 * Serializable. PayRequestBean keeps an instance of this class as its params and reads is_train
 * and ParamsBean.share_gift from it.
 */
package cn.calroto.fszx.model;

import cn.calroto.fszx.course.bean.CourseListApiBean;

import java.io.Serializable;
import java.util.List;

/**
 * 支付可用参数
 */
public class PayParamsBean implements Serializable {

    /**
     * platform starts at 2 and no constructor changes it, so it stays 2 unless setPlatform is
     * called.
     */
    private int platform = 2;
    private String target_type;
    private String target_id;
    private int pay_type;

    /**
     * gift_mobile starts as an empty string, and group_info and params start as fresh empty beans,
     * so their getters return non-null values unless a setter is passed null.
     */
    private String gift_mobile = "";
    private GroupBean group_info = new GroupBean();
    /**
     * invite_id starts at 0. coupon_id also stays 0 unless the four- or six-argument constructor
     * or setCoupon_id sets it. num starts at 1.
     */
    private int invite_id = 0;
    private int coupon_id;
    private int num = 1;
    /**
     * coin_use stays at -1f when the three- or four-argument constructor is used, so code reading
     * it must allow for a negative value as well as real amounts.
     */
    private float coin_use = -1f;

    private ParamsBean params = new ParamsBean();
    /**
     * point_use follows the same rule as coin_use: it is -1f unless the six-argument constructor
     * or setPoint_use overrides it.
     */
    private float point_use = -1f;
    private int new_version = 1;
    /**
     *  线上陪跑课程参数字段
     */
    private String is_train;
    /**
     * This act_invite is a separate field from ParamsBean.act_invite, and setting one leaves the
     * other unchanged.
     */
    private String act_invite;

    /**
     * Returns null until setAvailableSessions is called, because no constructor fills the session
     * list.
     */
    public List<CourseListApiBean.Session> getAvailableSessions() {
        return availableSessions;
    }

    /**
     * Stores the caller's list reference as given, so later changes the caller makes to that list
     * show up here.
     */
    public void setAvailableSessions(List<CourseListApiBean.Session> availableSessions) {
        this.availableSessions = availableSessions;
    }

    /**
     * 陪跑期次数据
     */
    private List<CourseListApiBean.Session> availableSessions;

    /**
     * Leaves coupon_id at 0 and both coin_use and point_use at -1f.
     */
    public PayParamsBean(int pay_type, String target_type, String target_id) {
        this.pay_type = pay_type;
        this.target_type = target_type;
        this.target_id = target_id;
    }

    /**
     * Same as the three-argument form, plus a coupon_id. coin_use and point_use stay -1f.
     */
    public PayParamsBean(int pay_type, String target_type, String target_id, int coupon_id) {
        this.pay_type = pay_type;
        this.target_type = target_type;
        this.target_id = target_id;
        this.coupon_id = coupon_id;
    }

    /**
     * The only constructor that sets coin_use and point_use. It passes them through unchecked, so
     * -1f here means the same as leaving them unset.
     */
    public PayParamsBean(int pay_type, String target_type, String target_id, int coupon_id, float coin_use, float point_use) {
        this.pay_type = pay_type;
        this.target_type = target_type;
        this.target_id = target_id;
        this.coupon_id = coupon_id;
        this.coin_use = coin_use;
        this.point_use = point_use;
    }

    public String getIs_train() {
        return is_train;
    }

    public void setIs_train(String is_train) {
        this.is_train = is_train;
    }

    /**
     * True only when is_train is exactly "1": null, "0", " 1" and "true" all give false. The null
     * test comes first because calling equals on a null string would throw.
     */
    public boolean isTrain(){ return getIs_train() != null && getIs_train().equals("1"); }

    public String getAct_invite() {
        return act_invite;
    }

    public void setAct_invite(String act_invite) {
        this.act_invite = act_invite;
    }

    public int getNew_version() {
        return new_version;
    }

    public void setNew_version(int new_version) {
        this.new_version = new_version;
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

    public GroupBean getGroup_info() {
        return group_info;
    }

    public void setGroup_info(GroupBean group_info) {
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

    public float getPoint_use() {
        return point_use;
    }

    public void setPoint_use(float point_use) {
        this.point_use = point_use;
    }

    public ParamsBean getParams() {
        return params;
    }

    public void setParams(ParamsBean params) {
        this.params = params;
    }

    /**
     * Extra per-order values nested under params. All String fields start null and the int fields
     * start 0. PayRequestBean.isShareGift counts a purchase as a share gift only when share_gift
     * is exactly 1.
     */
    public static class ParamsBean implements Serializable {
        private String train_session_id;
        private String act_invite;
        private String invite_from_mobile;
        private String train_mobile;
        private String train_wechat;
        private String content;
        private String price;
        private String reply_type;
        private String replier_id;
        private String is_public;
        private String[] items;
        private String open_id;
        private String content_id;
        private int share_gift;
        private String vod_id;
        private int quick;

        public ParamsBean() {
        }

        /**
         * Sets only share_gift. Every other field keeps its null or 0 default, as with the no-arg
         * constructor.
         */
        public ParamsBean(int share_gift) {
            this.share_gift = share_gift;
        }

        public String getTrain_session_id() {
            return train_session_id;
        }

        public void setTrain_session_id(String train_session_id) {
            this.train_session_id = train_session_id;
        }

        public String getAct_invite() {
            return act_invite;
        }

        public void setAct_invite(String act_invite) {
            this.act_invite = act_invite;
        }

        public String getInvite_from_mobile() {
            return invite_from_mobile;
        }

        public void setInvite_from_mobile(String invite_from_mobile) {
            this.invite_from_mobile = invite_from_mobile;
        }

        public String getTrain_mobile() {
            return train_mobile;
        }

        public void setTrain_mobile(String train_mobile) {
            this.train_mobile = train_mobile;
        }

        public String getTrain_wechat() {
            return train_wechat;
        }

        public void setTrain_wechat(String train_wechat) {
            this.train_wechat = train_wechat;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public String getPrice() {
            return price;
        }

        public void setPrice(String price) {
            this.price = price;
        }

        public String getReply_type() {
            return reply_type;
        }

        public void setReply_type(String reply_type) {
            this.reply_type = reply_type;
        }

        public String getReplier_id() {
            return replier_id;
        }

        public void setReplier_id(String replier_id) {
            this.replier_id = replier_id;
        }

        public String getIs_public() {
            return is_public;
        }

        public void setIs_public(String is_public) {
            this.is_public = is_public;
        }

        public String[] getItems() {
            return items;
        }

        /**
         * Keeps the caller's array itself, not a copy, so writes to the array after this call
         * change what getItems returns.
         */
        public void setItems(String[] items) {
            this.items = items;
        }

        public String getOpen_id() {
            return open_id;
        }

        public void setOpen_id(String open_id) {
            this.open_id = open_id;
        }

        public String getContent_id() {
            return content_id;
        }

        public void setContent_id(String content_id) {
            this.content_id = content_id;
        }

        public int getShare_gift() {
            return share_gift;
        }

        public void setShare_gift(int share_gift) {
            this.share_gift = share_gift;
        }

        public String getVod_id() {
            return vod_id;
        }

        public void setVod_id(String vod_id) {
            this.vod_id = vod_id;
        }

        public int getQuick() {
            return quick;
        }

        public void setQuick(int quick) {
            this.quick = quick;
        }
    }

    /**
     * Group-buy flag and id. Both start at 0, which is what PayParamsBean's default group_info
     * holds until set.
     */
    public static class GroupBean implements Serializable{
        private int is_group;
        private int group_id;

        public int getIs_group() {
            return is_group;
        }

        public void setIs_group(int is_group) {
            this.is_group = is_group;
        }

        public int getGroup_id() {
            return group_id;
        }

        public void setGroup_id(int group_id) {
            this.group_id = group_id;
        }
    }
}
