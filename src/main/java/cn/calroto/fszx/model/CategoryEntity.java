/*
 * Describes a subscription column: titles, author, images, share data, price and original price,
 * payment type and ownership flags, a subscriber count, a latest-update entry and its list of
 * subscription items. It is Serializable, so the nested UpdateEntity and every SubscriptionEntity
 * must also serialize for Java serialization to succeed. Two helpers derive display values. One
 * builds a subscriber label. The other makes a red-dot decision that combines the server's update
 * flag with a locally tracked first-visit check.
 */
package cn.calroto.fszx.model;

import android.content.Context;
import cn.calroto.fszx.study.hint.SubjectHintHelper;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * 专栏（订阅）分类
 */
public class CategoryEntity implements Serializable {
    private int id;
    private String name;
    private String title;
    private String author;
    private String image_url;
    private String cover_url;
    private String player_poster_url;
    private String share_title;
    private String share_summary;
    private String share_url;
    private double price;
    private double original_price;
    private int per;
    private String unit;
    private int pay_type;
    private int own;
    private int tab;
    private int applies;
    private int is_update;
    private UpdateEntity last;
    /**
     * Gson maps the JSON key list onto this field, so renaming the field does not change the key
     * it reads.
     */
    @SerializedName("list")
    private List<SubscriptionEntity> entities;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getTitle() {
        return title;
    }

    public String getAuthor() {
        return author;
    }

    public String getImage_url() {
        return image_url;
    }

    public String getCover_url() {
        return cover_url;
    }

    public String getPlayer_poster_url() {
        return player_poster_url;
    }

    public String getShare_title() {
        return share_title;
    }

    public String getShare_summary() {
        return share_summary;
    }

    public String getShare_url() {
        return share_url;
    }

    public double getPrice() {
        return price;
    }

    public double getOriginal_price() {
        return original_price;
    }

    public int getPer() {
        return per;
    }

    public String getUnit() {
        return unit;
    }

    public int getPay_type() {
        return pay_type;
    }

    public int getOwn() {
        return own;
    }

    public int getTab() {
        return tab;
    }

    public int getApplies() {
        return applies;
    }

    public int getIs_update() {
        return is_update;
    }

    public UpdateEntity getLast() {
        return last;
    }

    public List<SubscriptionEntity> getEntities() {
        return entities;
    }

    /**
     * This is the only setter, so callers can replace the item list after parsing.
     */
    public void setEntities(List<SubscriptionEntity> entities) {
        this.entities = entities;
    }
    /**
     * Appends the suffix to the raw count with no number formatting; for example, applies 25 gives
     * 25人订阅.
     */
    public String displaySubscribes() {
        return applies + "人订阅";
    }
    
    /**
     * 有更新且不是首次进入时显示红点
     */
    public boolean isShowDoc(Context context) {
        // Short-circuits: when is_update is 0 the SubjectHintHelper lookup is never made. When
        // is_update is 1, the result is the inverse of the first-visit check for this column id.
        return is_update == 1 && !SubjectHintHelper.isFirstSubDoc(context, id);
    }
}
