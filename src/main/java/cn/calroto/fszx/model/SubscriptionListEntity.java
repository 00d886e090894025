/*
 * Holds one subscription course as decoded from a JSON response: header text, sharing fields,
 * order and pay flags, progress counters, and its episodes read from the key "list". getList hands
 * those episodes to list code through ListProvider. It returns the same list object as
 * getSubscriptions, so a change made through either is seen by both.
 */
package cn.calroto.fszx.model;

import cn.calroto.fszx.common.base.ListProvider;
import cn.calroto.fszx.common.network.api.bean.APIBean;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class SubscriptionListEntity extends APIBean implements ListProvider<SubscriptionEntity> {
    private int id;
    private String name;
    private String title;
    private String share_title;
    private String share_summary;
    private String share_url;
    private int applies; // 订阅人数
    private String cover_url;//封面 image
    private String author;
    private int num; //当前只有多少条记录
    private int pay_type; //1：免费：2：充值通话时长；3：在线购买（微信或支付宝）；4：在线购买（微信或支付宝），但需在APP渠道审核通过以后才能使用
    private int own; //0 未订阅 1 已订阅
    private String player_poster_url;//图文剧播放页面的封面
    /**
     * Gson fills this from the JSON key "list". The field starts as an empty ArrayList, so getList
     * returns a non-null list unless setSubscriptions or parsed data puts null here.
     */
    @SerializedName("list")
    private List<SubscriptionEntity> mSubscriptions = new ArrayList<>();

    /** 课程内容信息 start */
    private int content_total;//总课程数
    // 代办内容信息
    private int agency_user_num;//代办内容数
    /**
     * Like the other counters below, it stays 0 when the response omits its key, since the reader
     * leaves absent fields at their Java default.
     */
    private int agency_admin;
    // 已学习
    private int content_study_count;
    private int agency_study_count;
    // 已做习题数
    private int content_exercise_total;
    private int agency_exercise_count;
    private int content_exercise_count;
    /** 课程内容信息 end */

    public int getAgency_study_count() {
        return agency_study_count;
    }

    public void setAgency_study_count(int agency_study_count) {
        this.agency_study_count = agency_study_count;
    }

    public int getAgency_exercise_count() {
        return agency_exercise_count;
    }

    public void setAgency_exercise_count(int agency_exercise_count) {
        this.agency_exercise_count = agency_exercise_count;
    }

    public int getAgency_admin() {
        return agency_admin;
    }

    public void setAgency_admin(int agency_admin) {
        this.agency_admin = agency_admin;
    }

    public int getAgency_user_num() {
        return agency_user_num;
    }

    public void setAgency_user_num(int agency_user_num) {
        this.agency_user_num = agency_user_num;
    }

    public int getContent_total() {
        return content_total;
    }

    public void setContent_total(int content_total) {
        this.content_total = content_total;
    }

    public int getContent_study_count() {
        return content_study_count;
    }

    public void setContent_study_count(int content_study_count) {
        this.content_study_count = content_study_count;
    }

    public int getContent_exercise_total() {
        return content_exercise_total;
    }

    public void setContent_exercise_total(int content_exercise_total) {
        this.content_exercise_total = content_exercise_total;
    }

    public int getContent_exercise_count() {
        return content_exercise_count;
    }

    public void setContent_exercise_count(int content_exercise_count) {
        this.content_exercise_count = content_exercise_count;
    }

    public String displayNumb() {
        // Builds the update label from num, e.g. num 12 gives "已更新12期". A response without that
        // key leaves num at 0.
        return "已更新" + num + "期";
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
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

    public String getShare_summary() {
        return share_summary;
    }

    public void setShare_summary(String share_summary) {
        this.share_summary = share_summary;
    }

    public String getShare_url() {
        return share_url;
    }

    public void setShare_url(String share_url) {
        this.share_url = share_url;
    }

    public int getApplies() {
        return applies;
    }

    public void setApplies(int applies) {
        this.applies = applies;
    }

    public String getCover_url() {
        return cover_url;
    }

    public void setCover_url(String cover_url) {
        this.cover_url = cover_url;
    }

    public String getAuthor() {
        return author;
    }

    public void setAuthor(String author) {
        this.author = author;
    }

    public int getNum() {
        return num;
    }

    public void setNum(int num) {
        this.num = num;
    }

    public int getOwn() {
        // A raw int with no hasOwned helper here, so callers compare it with 0 or 1 themselves.
        return own;
    }

    public void setOwn(int own) {
        this.own = own;
    }

    public int getPay_type() {
        return pay_type;
    }

    public void setPay_type(int pay_type) {
        this.pay_type = pay_type;
    }
    public String getPlayer_poster_url() {
        return player_poster_url;
    }

    public void setPlayer_poster_url(String player_poster_url) {
        this.player_poster_url = player_poster_url;
    }

    public List<SubscriptionEntity> getSubscriptions() {
        // Returns the held list itself, not a copy, so a caller that modifies it changes this
        // entity.
        return mSubscriptions;
    }

    public void setSubscriptions(List<SubscriptionEntity> subscriptions) {
        // Stores the given reference without copying, so later changes to the caller's list show
        // through getList.
        mSubscriptions = subscriptions;
    }

    @Override
    public List<SubscriptionEntity> getList() {
        // Delegates to getSubscriptions, so list consumers see exactly the episodes held in
        // mSubscriptions.
        return getSubscriptions();
    }

}
