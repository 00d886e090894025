/*
 * Carries an API reply to a payment request: the created order, the resource that was paid for,
 * the echoed PayParamsBean, and many string fields describing the purchased item, each with a
 * plain getter and setter. On top of that data, isShareGift decides whether the purchase counts as
 * a share gift. It first looks for a ShareBean and then falls back to the share_gift flag inside
 * params.params. isTrain reads is_train from the same params. The nested ShareBean maps its type
 * string to share text and a share link. The subtitle pulls the current user name through
 * UserManager and the application context, and the link is built on APIHost.host. The getShare
 * methods switch on type, so type must be set before any of them is called.
 */
package cn.calroto.fszx.model;

import cn.calroto.fszx.common.MyApplication;
import cn.calroto.fszx.common.manager.UserManager;
import cn.calroto.fszx.common.network.api.APIHost;
import cn.calroto.fszx.common.network.api.bean.APIBean;
import cn.calroto.fszx.model.inf.PayQaLookBean;

import java.io.Serializable;

/**
 * 支付请求返回订单参数实体
 */
public class PayRequestBean extends APIBean {

    /**
     * The order id as a string. Like every field of this class, it stays null until a setter or
     * the inherited population of the reply fills it.
     */
    private String id;

    public String getPublished_at() {
        return published_at;
    }

    public void setPublished_at(String published_at) {
        this.published_at = published_at;
    }

    public String getCover_url() {
        return cover_url;
    }

    public void setCover_url(String cover_url) {
        this.cover_url = cover_url;
    }

    public String getOriginal_price() {
        return original_price;
    }

    public void setOriginal_price(String original_price) {
        this.original_price = original_price;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public String getIs_boutique_at() {
        return is_boutique_at;
    }

    public void setIs_boutique_at(String is_boutique_at) {
        this.is_boutique_at = is_boutique_at;
    }

    public String getMember_ids() {
        return member_ids;
    }

    public void setMember_ids(String member_ids) {
        this.member_ids = member_ids;
    }

    public String getPay_type() {
        return pay_type;
    }

    public void setPay_type(String pay_type) {
        this.pay_type = pay_type;
    }

    public String getIs_new() {
        return is_new;
    }

    public void setIs_new(String is_new) {
        this.is_new = is_new;
    }

    public String getPlayer_poster_url() {
        return player_poster_url;
    }

    public void setPlayer_poster_url(String player_poster_url) {
        this.player_poster_url = player_poster_url;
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

    public String getStar_avg() {
        return star_avg;
    }

    public void setStar_avg(String star_avg) {
        this.star_avg = star_avg;
    }

    public String getDeleted_at() {
        return deleted_at;
    }

    public void setDeleted_at(String deleted_at) {
        this.deleted_at = deleted_at;
    }

    public String getWechat() {
        return wechat;
    }

    public void setWechat(String wechat) {
        this.wechat = wechat;
    }

    public String getGroup_open() {
        return group_open;
    }

    public void setGroup_open(String group_open) {
        this.group_open = group_open;
    }

    public String getStep_type() {
        return step_type;
    }

    public void setStep_type(String step_type) {
        this.step_type = step_type;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getLesson_way() {
        return lesson_way;
    }

    public void setLesson_way(String lesson_way) {
        this.lesson_way = lesson_way;
    }

    public String getShow_in_wxa() {
        return show_in_wxa;
    }

    public void setShow_in_wxa(String show_in_wxa) {
        this.show_in_wxa = show_in_wxa;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getShare_title() {
        return share_title;
    }

    public void setShare_title(String share_title) {
        this.share_title = share_title;
    }

    public String getTips() {
        return tips;
    }

    public void setTips(String tips) {
        this.tips = tips;
    }

    public String getIs_top() {
        return is_top;
    }

    public void setIs_top(String is_top) {
        this.is_top = is_top;
    }

    public String getGroupbuy_price() {
        return groupbuy_price;
    }

    public void setGroupbuy_price(String groupbuy_price) {
        this.groupbuy_price = groupbuy_price;
    }

    public String getIs_new_at() {
        return is_new_at;
    }

    public void setIs_new_at(String is_new_at) {
        this.is_new_at = is_new_at;
    }

    public String getShow_in_app() {
        return show_in_app;
    }

    public void setShow_in_app(String show_in_app) {
        this.show_in_app = show_in_app;
    }

    public String getVip_price() {
        return vip_price;
    }

    public void setVip_price(String vip_price) {
        this.vip_price = vip_price;
    }

    public String getApplies() {
        return applies;
    }

    public void setApplies(String applies) {
        this.applies = applies;
    }

    public String getSort() {
        return sort;
    }

    public void setSort(String sort) {
        this.sort = sort;
    }

    public String getSuitable() {
        return suitable;
    }

    public void setSuitable(String suitable) {
        this.suitable = suitable;
    }

    public String getNum() {
        return num;
    }

    public void setNum(String num) {
        this.num = num;
    }

    public String getIs_hot_at() {
        return is_hot_at;
    }

    public void setIs_hot_at(String is_hot_at) {
        this.is_hot_at = is_hot_at;
    }

    public String getGroup_name() {
        return group_name;
    }

    public void setGroup_name(String group_name) {
        this.group_name = group_name;
    }

    public String getList_url() {
        return list_url;
    }

    public void setList_url(String list_url) {
        this.list_url = list_url;
    }

    public String getAuthor() {
        return author;
    }

    public void setAuthor(String author) {
        this.author = author;
    }

    public String getCreated_at() {
        return created_at;
    }

    public void setCreated_at(String created_at) {
        this.created_at = created_at;
    }

    public String getReward() {
        return reward;
    }

    public void setReward(String reward) {
        this.reward = reward;
    }

    public String getClicks() {
        return clicks;
    }

    public void setClicks(String clicks) {
        this.clicks = clicks;
    }

    public String getStar_total() {
        return star_total;
    }

    public void setStar_total(String star_total) {
        this.star_total = star_total;
    }

    public String getShare_summary() {
        return share_summary;
    }

    public void setShare_summary(String share_summary) {
        this.share_summary = share_summary;
    }

    public String getGroup_image() {
        return group_image;
    }

    public void setGroup_image(String group_image) {
        this.group_image = group_image;
    }

    public String getUpdated_at() {
        return updated_at;
    }

    public void setUpdated_at(String updated_at) {
        this.updated_at = updated_at;
    }

    public String getShow_in_wx() {
        return show_in_wx;
    }

    public void setShow_in_wx(String show_in_wx) {
        this.show_in_wx = show_in_wx;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public String getSummary() {
        return summary;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    public String getTab() {
        return tab;
    }

    public void setTab(String tab) {
        this.tab = tab;
    }

    public String getHas_exercise() {
        return has_exercise;
    }

    public void setHas_exercise(String has_exercise) {
        this.has_exercise = has_exercise;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getShow_in_bot() {
        return show_in_bot;
    }

    public void setShow_in_bot(String show_in_bot) {
        this.show_in_bot = show_in_bot;
    }

    public String getTarget() {
        return target;
    }

    public void setTarget(String target) {
        this.target = target;
    }

    public String getSyllabus_url() {
        return syllabus_url;
    }

    public void setSyllabus_url(String syllabus_url) {
        this.syllabus_url = syllabus_url;
    }

    public String getStar_count() {
        return star_count;
    }

    public void setStar_count(String star_count) {
        this.star_count = star_count;
    }

    public String getIs_boutique() {
        return is_boutique;
    }

    public void setIs_boutique(String is_boutique) {
        this.is_boutique = is_boutique;
    }

    public String getIs_vip_price() {
        return is_vip_price;
    }

    public void setIs_vip_price(String is_vip_price) {
        this.is_vip_price = is_vip_price;
    }

    public String getGroup_background() {
        return group_background;
    }

    public void setGroup_background(String group_background) {
        this.group_background = group_background;
    }

    /**
     * Item fields are all kept as strings, even numeric ones such as price, num, star_avg and
     * clicks. Callers must parse them and must handle null when a field was never set.
     */
    private String published_at;
    private String cover_url;
    private String original_price;
    private String state;
    private String is_boutique_at;
    private String member_ids;
    private String pay_type;
    private String is_new;
    private String player_poster_url;
    private String content;
    private String price;
    private String star_avg;
    private String deleted_at;
    private String wechat;
    private String group_open;
    private String step_type;
    private String type;
    private String lesson_way;
    private String show_in_wxa;
    private String title;
    private String share_title;
    private String tips;
    private String is_top;
    private String groupbuy_price;
    private String is_new_at;
    private String show_in_app;
    private String vip_price;
    private String applies;
    private String sort;
    private String suitable;
    private String num;
    private String is_hot_at;
    private String group_name;
    private String list_url;
    private String author;
    private String created_at;
    private String reward;
    private String clicks;
    private String star_total;
    private String share_summary;
    private String is_hot;

    public String getIs_hot() {
        return is_hot;
    }

    public void setIs_hot(String is_hot) {
        this.is_hot = is_hot;
    }

    public String getTags() {
        return tags;
    }

    public void setTags(String tags) {
        this.tags = tags;
    }

    private String tags;
    private String group_image;
    private String updated_at;
    private String show_in_wx;
    private String subtitle;
    private String summary;
    private String tab;
    private String has_exercise;
    private String show_in_bot;
    private String target;
    private String syllabus_url;
    private String star_count;
    private String is_boutique;
    private String is_vip_price;
    private String group_background;
    // 购买课程获得分享对象实体
    private ShareBean share;

    public ShareBean getShare() {
        return share;
    }

    public void setShare(ShareBean share) {
        this.share = share;
    }

    /**
     * order, resource and params start null and only their setters fill them in this class, so any
     * getter here may return null.
     */
    private PayOrderBean order;

    private PayQaLookBean resource;

    private PayParamsBean params;

    /**
     * Hands the result code and message to APIBean. The no-arg constructor below leaves every
     * field of this class null.
     */
    public PayRequestBean(int resultCode, String resultMsg) {
        super(resultCode, resultMsg);
    }

    public PayRequestBean() {
    }

    public PayOrderBean getOrder() {
        return order;
    }

    public void setOrder(PayOrderBean order) {
        this.order = order;
    }

    public PayQaLookBean getResource() {
        return resource;
    }

    public void setResource(PayQaLookBean resource) {
        this.resource = resource;
    }

    public PayParamsBean getParams() {
        return params;
    }

    public void setParams(PayParamsBean params) {
        this.params = params;
    }

    /**
     * Prints only the order, so logging this object shows none of the item fields, the share, the
     * resource or the params.
     */
    @Override
    public String toString() {
        return "PayRequestBean{" +
                "order=" + order + '}';
    }

    /**
     * 是否分享得课程
     */
    public boolean isShareGift() {

        // A present ShareBean decides the answer at once. For example, share set and
        // params.params.share_gift = 0 still returns true.
        if (share != null) {
            return true;
        }

        // Each level is checked separately because every setter on the chain accepts null.
        // Skipping either check would throw NullPointerException on the next dereference.
        if (getParams() == null) {
            return false;
        }

        // PayParamsBean starts with a non-null ParamsBean, but setParams(null) on it would make
        // this null, so the guard is still needed.
        if (getParams().getParams() == null) {
            return false;
        }

        // Equivalent to share_gift == 1: 1 gives true, while 0, 2 or -1 give false.
        return getParams().getParams().getShare_gift() != 1 ? false : true;
    }

    /**
     * 是否线上陪跑课程
     */
    public boolean isTrain(){
        // Uses the same rule as PayParamsBean.isTrain, with an added guard for a missing params
        // object. Null params, null is_train or any value other than "1" gives false.
        if(getParams() == null || getParams().getIs_train() == null){return false;}
        return getParams().getIs_train().equals("1");
    }

    /**
     * 课程分享类
     */
    public static class ShareBean implements Serializable {


        /**
         * share_count and share_count_total start at 0 until set. Nothing in this class compares
         * them or checks that one stays within the other.
         */
        private String share_id;
        private int share_count;
        private int share_count_total;
        private String target_type;
        private String title;

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        /**
         * The type field has no access modifier, so classes in the same package can write it
         * directly, bypassing setType. Switching on a null String throws NullPointerException, so
         * each getShare method below needs type to be non-null.
         */
        String type;//支持vip_share,sub_share,lesson_share,super_class_gift_share 四种

        private String pic_url;

        public String getPic_url() {
            return pic_url;
        }

        public void setPic_url(String pic_url) {
            this.pic_url = pic_url;
        }

        public String getShare_id() {
            return share_id;
        }

        public void setShare_id(String share_id) {
            this.share_id = share_id;
        }

        public int getShare_count() {
            return share_count;
        }

        public void setShare_count(int share_count) {
            this.share_count = share_count;
        }

        public int getShare_count_total() {
            return share_count_total;
        }

        public void setShare_count_total(int share_count_total) {
            this.share_count_total = share_count_total;
        }

        public String getTarget_type() {
            return target_type;
        }

        public void setTarget_type(String target_type) {
            this.target_type = target_type;
        }


        /**
         * Maps type to a gift phrase, with sub_share and lesson_share using the same phrase, then
         * wraps it in fixed text around the user name. The name comes from UserManager at call
         * time, not when the bean was built. An unmatched type leaves the phrase empty, but the
         * sentence is still built around it.
         */
        public String getShareSubTitle() {
            String title = "";

            switch (getType()) {

                case "vip_share": {
                    title = "一张知行会员卡";
                    break;
                }
                case "sub_share": {
                    title = "一门法商知识课程";
                    break;
                }
                case "lesson_share": {
                    title = "一门法商知识课程";
                    break;
                }
                case "super_class_gift_share": {
                    title = "开门红大礼包";
                    break;
                }
            }

            return "用户" + UserManager.getUserName(MyApplication.getContext()) + "在知行书院中赠送你" + title + "，赶快查看";
        }

        /**
         * sub_share and lesson_share return the bean's own title, which may be null. vip_share and
         * super_class_gift_share return fixed text. Any other type returns an empty string.
         */
        public String getShareTitle() {
            String title = "";

            switch (getType()) {

                case "vip_share": {
                    title = "知行会员卡";
                    break;
                }
                case "sub_share": {
                    title = getTitle();
                    break;
                }
                case "lesson_share": {
                    title = getTitle();
                    break;
                }
                case "super_class_gift_share": {
                    title = "开门红大礼包";
                    break;
                }
            }

            return title;
        }

        /**
         * Joins APIHost.host, "/front/giveto/", a path chosen by type, and share_id. For example,
         * type "sub_share" with share_id "42" gives host + "/front/giveto/sub/42". An unmatched
         * type drops the path segment, and a null share_id is appended as the text "null".
         */
        public String getShareLink() {
            String path = "";

            switch (getType()) {

                case "vip_share": {
                    path = "vip/";
                    break;
                }
                case "sub_share": {
                    path = "sub/";
                    break;
                }
                case "lesson_share": {
                    path = "lesson/";
                    break;
                }
                case "super_class_gift_share": {
                    path = "super_class_gift/";
                    break;
                }
            }

            return APIHost.host + "/front/giveto/" + path + getShare_id();
        }

    }


}
