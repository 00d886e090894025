/*
 * Holds one coupon read with Gson, together with selected, and item, whose ITEM_DISABLE value
 * marks the blank entry that CouponListEntity.getList inserts. displayMax and getCondition derive
 * display text from the raw numbers. getJson builds a redirect carrying this coupon's target, and
 * isAvailable combines item with is_use. parse turns a JSON string into an instance, and
 * CouponListEntity.getList sets disabled on the coupons in its waste list.
 */
package cn.calroto.fszx.model;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class CouponEntity implements Serializable {
    /**
     * Values for item: ITEM_ENABLE is the field default unless the JSON sets item. ITEM_DISABLE
     * goes to the blank marker that CouponListEntity.getList places before the waste coupons.
     */
    public static final int ITEM_DISABLE = 0;
    public static final int ITEM_ENABLE = 1;

    private int id;
    private int item = ITEM_ENABLE;
    private int use_time_tp;
    private int use_cond;
    private int coins;
    private int coins_tp;
    private int is_use;
    private int disabled;
    @SerializedName("is_old")
    private int invalidate;
    @SerializedName("use_tp_tips")
    private String property;
    private String use_tp;
    private String name;
    private String title;
    private String use_time;
    private String use_time_start;
    private String use_time_end;
    private String used_at;
    /**
     * get_num and coins_max land in num and max; displayMax shows max when coins_tp is non-zero.
     */
    @SerializedName("get_num")
    private int num;
    @SerializedName("coins_max")
    private int max;
    /**
     * 分享相关...
     */
    @SerializedName("sub_title")
    private String shareSummary;
    @SerializedName("share_url")
    private String shareUrl;
    @SerializedName("image_url")
    private String shareImage;
    /**
     * Read from the redirect key; getJson creates it when missing and overwrites its target fields
     * on each call.
     */
    @SerializedName("redirect")
    private Redirect json;
    /**
     * Has no annotation, so Gson also reads and writes a "selected" key; otherwise it changes only
     * through setSelected.
     */
    private boolean selected;
    @SerializedName("coupon_share_id")
    private int shareId;

    @SerializedName("use_time_tips")
    private String use_time_limit;
    /**
     * Copied onto the redirect by getJson, replacing whatever target the redirect JSON carried.
     */
    private String target_id;
    private String target_title;

    public String getTarget_id() {
        return target_id;
    }

    public void setTarget_id(String target_id) {
        this.target_id = target_id;
    }

    public String getTarget_title() {
        return target_title;
    }

    public void setTarget_title(String target_title) {
        this.target_title = target_title;
    }

    public int getDisabled() {
        return disabled;
    }

    public void setDisabled(int disabled) {
        this.disabled = disabled;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getMax() {
        return max;
    }

    /**
     * Shows coins when coins_tp is 0 and max otherwise, after a yen sign. For example, coins_tp 0
     * with coins 50 gives "￥50", and coins_tp 1 with max 30 gives "￥30".
     */
    public String displayMax() {
        return "￥" + (getCoins_tp() == 0 ? getCoins() : getMax());
    }

    public void setMax(int max) {
        this.max = max;
    }

    public boolean isSelected() {
        return selected;
    }

    public int getShareId() {
        return shareId;
    }

    public void setShareId(int shareId) {
        this.shareId = shareId;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    /**
     * Not a plain getter. It creates an empty Redirect when none was parsed, then copies target_id
     * and target_title onto the stored instance on every call, null values included. The returned
     * object therefore carries this coupon's current target even when setJson supplied another.
     */
    public Redirect getJson() {
        if (json == null) {
            json = new Redirect();
        }
        json.setTarget_id(getTarget_id());
        json.setTarget_title(getTarget_title());
        return json;
    }

    public void setJson(Redirect json) {
        this.json = json;
    }

    public int getItem() {
        return item;
    }

    public void setItem(int item) {
        this.item = item;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getCoins_tp() {
        return coins_tp;
    }

    public void setCoins_tp(int coins_tp) {
        this.coins_tp = coins_tp;
    }

    public String getUse_tp() {
        return use_tp;
    }

    public void setUse_tp(String use_tp) {
        this.use_tp = use_tp;
    }

    public int getUse_time_tp() {
        return use_time_tp;
    }

    public void setUse_time_tp(int use_time_tp) {
        this.use_time_tp = use_time_tp;
    }

    public int getUse_cond() {
        return use_cond;
    }

    public int getInvalidate() {
        return invalidate;
    }

    public void setInvalidate(int invalidate) {
        this.invalidate = invalidate;
    }

    /**
     * A use_cond of 0 gives the no-threshold text; otherwise the number is placed inside the
     * threshold sentence, so 100 gives "满100元可用".
     */
    public String getCondition() {
        return use_cond == 0 ? "无门槛" : "满" + use_cond + "元可用";
    }

    public String getProperty() {
        return property;
    }

    public void setProperty(String property) {
        this.property = property;
    }

    public void setUse_cond(int use_cond) {
        this.use_cond = use_cond;
    }

    public String getUse_time_limit() {
        return use_time_limit;
    }

    public void setUse_time_limit(String use_time_limit) {
        this.use_time_limit = use_time_limit;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getCoins() {
        return coins;
    }

    public void setCoins(int coins) {
        this.coins = coins;
    }

    public int getIs_use() {
        return is_use;
    }

    public void setIs_use(int is_use) {
        this.is_use = is_use;
    }

    public String getUse_time() {
        return use_time;
    }

    public void setUse_time(String use_time) {
        this.use_time = use_time;
    }

    public String getUse_time_start() {
        return use_time_start;
    }

    public void setUse_time_start(String use_time_start) {
        this.use_time_start = use_time_start;
    }

    public String getUse_time_end() {
        return use_time_end;
    }

    public void setUse_time_end(String use_time_end) {
        this.use_time_end = use_time_end;
    }

    public String getUsed_at() {
        return used_at;
    }

    public void setUsed_at(String used_at) {
        this.used_at = used_at;
    }

    public int getNum() {
        return num;
    }

    public void setNum(int num) {
        this.num = num;
    }

    public String getShareSummary() {
        return shareSummary;
    }

    public void setShareSummary(String shareSummary) {
        this.shareSummary = shareSummary;
    }

    public String getShareUrl() {
        return shareUrl;
    }

    public void setShareUrl(String shareUrl) {
        this.shareUrl = shareUrl;
    }

    public String getShareImage() {
        return shareImage;
    }

    public void setShareImage(String shareImage) {
        this.shareImage = shareImage;
    }


    /**
     * 判断是否可用
     *
     * @return true 可用 ，false 不可用
     */
    public boolean isAvailable() {
        // Only item and is_use are checked; disabled and invalidate play no part. The marker entry
        // from CouponListEntity.getList counts as unavailable because its item is ITEM_DISABLE.
        return getItem() == ITEM_ENABLE && getIs_use() == 0;
    }

    /**
     * The target of a coupon's redirect; module, url, target_id and target_title map from JSON
     * keys of the same names.
     */
    public static class Redirect implements Serializable {
        private String module;
        private String url;
        private String target_id;
        private String target_title;


        public String getTarget_id() {
            return target_id;
        }

        public void setTarget_id(String target_id) {
            this.target_id = target_id;
        }

        public String getTarget_title() {
            return target_title;
        }

        public void setTarget_title(String target_title) {
            this.target_title = target_title;
        }

        /**
         * Turns null into "" so callers can compare the module without a null check.
         */
        public String getModule() {
            return TextUtils.isEmpty(module) ? "" : module;
        }

        public void setModule(String module) {
            this.module = module;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        /**
         * Prints only module and url; the target fields that getJson copies in do not appear.
         */
        @Override
        public String toString() {
            return "Redirect{" +
                    "module='" + module + '\'' +
                    ", url='" + url + '\'' +
                    '}';
        }
    }

    /**
     * Lists most fields but leaves out coins_tp, disabled, shareId, use_time_limit, target_id and
     * target_title. json prints through Redirect.toString, or as "null" when no redirect was
     * parsed or built.
     */
    @Override
    public String toString() {
        return "CouponEntity{"
                + "id=" + id
                + ", item=" + item
                + ", use_time_tp=" + use_time_tp
                + ", use_cond=" + use_cond
                + ", coins=" + coins
                + ", is_use=" + is_use
                + ", invalidate=" + invalidate
                + ", property='" + property + '\''
                + ", use_tp='" + use_tp + '\''
                + ", name='" + name + '\''
                + ", title='" + title + '\''
                + ", use_time='" + use_time + '\''
                + ", use_time_start='" + use_time_start + '\''
                + ", use_time_end='" + use_time_end + '\''
                + ", used_at='" + used_at + '\''
                + ", num=" + num
                + ", max=" + max
                + ", shareSummary='" + shareSummary + '\''
                + ", shareUrl='" + shareUrl + '\''
                + ", shareImage='" + shareImage + '\''
                + ", json='" + json + '\''
                + ", selected=" + selected
                + '}';
    }

    /**
     * Returns null for a null or empty string without calling Gson. Malformed JSON makes fromJson
     * throw JsonSyntaxException, which is not caught here.
     */
    public static CouponEntity parse(String str) {
        if (!TextUtils.isEmpty(str)) {
            return new Gson().fromJson(str, CouponEntity.class);
        }
        return null;
    }

}
