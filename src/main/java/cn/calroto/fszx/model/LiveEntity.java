/*
 * Describes one live broadcast or replay and answers the LiveStatusInf questions from its raw
 * fields. state maps to a LiveStatus, price decides whether it is paid or free, and own, canLook
 * and price together decide viewing rights. The interface methods rename raw fields, for example
 * image_url becomes the cover and ordered_count the order count. Setters cover only values the app
 * changes locally, such as state, booking, ownership and chat settings, while playedTime lives
 * only in memory.
 */
package cn.calroto.fszx.model;

import android.text.TextUtils;
import cn.calroto.fszx.live.player.inf.LiveStatusInf;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * 直播 / 回看：state 1 未开始，2 直播中，3 已结束
 */
public class LiveEntity implements Serializable, LiveStatusInf {
    private int id;
    private String title;
    private String subtitle;
    private String author;
    private String image_url;
    private String poster_url;
    private String share_title;
    private String share_summary;
    private String share_url;
    private String start_time;
    private String time;
    private String video_url;
    private String live_url;
    private String comment;
    private String star_avg;
    private String star_content;
    private String star_audio;
    private String likes;
    private int clicks;
    private int state;
    private int own;
    /**
     * Gson fills this from the JSON key can_look. It has no getter and is read only by hasRight.
     */
    @SerializedName("can_look")
    private int canLook;
    private double price;
    private int is_ordered;
    private int ordered_count;
    private int buy_count;
    private long pay_limit_time;
    private int hasClass;
    private String chatRoomId;
    private boolean chatEnable;
    private boolean need_share;
    private List<MemberEntity> members;

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public String getAuthor() {
        return author;
    }

    public String getImage_url() {
        return image_url;
    }

    public String getPoster_url() {
        return poster_url;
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

    public String getStart_time() {
        return start_time;
    }

    public String getTime() {
        return time;
    }

    public String getVideo_url() {
        return video_url;
    }

    public String getComment() {
        return comment;
    }

    public String getStar_avg() {
        return star_avg;
    }

    public String getStar_content() {
        return star_content;
    }

    public String getStar_audio() {
        return star_audio;
    }

    public String getLikes() {
        return likes;
    }

    public int getClicks() {
        return clicks;
    }

    public void setClicks(int clicks) {
        this.clicks = clicks;
    }

    public int getState() {
        return state;
    }

    /**
     * Lets callers change the status locally, which changes what getLiveStatus reports without a
     * reload.
     */
    public void setState(int state) {
        this.state = state;
    }

    public int getOwn() {
        return own;
    }

    public void setOwn(int own) {
        this.own = own;
    }

    public void setCanLook(int canLook) {
        this.canLook = canLook;
    }

    public double getPrice() {
        return price;
    }

    public int getIs_ordered() {
        return is_ordered;
    }

    /**
     * Changing is_ordered here flips isBooked; ordered_count is separate and is not adjusted with
     * it.
     */
    public void setIs_ordered(int is_ordered) {
        this.is_ordered = is_ordered;
    }

    public int getOrdered_count() {
        return ordered_count;
    }

    public void setOrdered_count(int ordered_count) {
        this.ordered_count = ordered_count;
    }

    public int getHasClass() {
        return hasClass;
    }

    public String getChatRoomId() {
        return chatRoomId;
    }

    public void setChatRoomId(String chatRoomId) {
        this.chatRoomId = chatRoomId;
    }

    public boolean isChatEnable() {
        return chatEnable;
    }

    public void setChatEnable(boolean chatEnable) {
        this.chatEnable = chatEnable;
    }

    public boolean isNeed_share() {
        return need_share;
    }

    public List<MemberEntity> getMembers() {
        return members;
    }
    /**
     * Local playback position. It is transient, so Java serialization of this Serializable object
     * skips it and a deserialized copy starts at 0.
     */
    private transient long playedTime;
    
    @Override
    public String getCover() {
        return image_url;
    }
    
    @Override
    public String getStartTime() {
        return start_time;
    }
    
    @Override
    public int getOrderCount() {
        return ordered_count;
    }
    
    @Override
    public int getBoughtCount() {
        return buy_count;
    }
    
    @Override
    public String getLiveUrl() {
        return live_url;
    }
    
    @Override
    public boolean isBooked() {
        // Only the exact value 1 counts as booked; 0 or any other value means not booked.
        return is_ordered == 1;
    }
    
    @Override
    public LiveStatus getLiveStatus() {
        // States 1, 2 and 3 map to not started, live and over. Any other value, including the
        // default 0 when nothing was set, is treated as deleted.
        switch (state) {
            case 1:
                return LiveStatus.NotStarted;
            case 2:
                return LiveStatus.HasStarted;
            case 3:
                return LiveStatus.Over;
            default:
                return LiveStatus.HasDeleted;
        }
    }
    
    @Override
    public boolean hasLookBack() {
        // A replay exists when video_url is non-null and non-empty; live_url is not consulted.
        return !TextUtils.isEmpty(video_url);
    }
    
    @Override
    public boolean isPaid() {
        // Any positive price counts as paid. isFree is the exact complement, so a price of 0 or
        // below is free.
        return price > 0;
    }
    
    @Override
    public boolean isFree() {
        return price <= 0;
    }
    
    @Override
    public long getPayLimitTime() {
        return pay_limit_time;
    }
    
    @Override
    public long getPlayedTime() {
        return playedTime;
    }
    
    @Override
    public void setPlayedTime(long time) {
        playedTime = time;
    }
    
    /**
     * 已购买、可观看或免费
     */
    public boolean hasRight() {
        // Any one condition is enough. For example, price 9.9 with own 0 and canLook 1 gives true.
        return own == 1 || canLook == 1 || isFree();
    }
    
    public boolean canBuy() {
        // Offers purchase only for paid content the user has no right to yet. Price 9.9 with own 0
        // and canLook 0 gives true, and with own 1 it gives false. A free item never qualifies,
        // because isFree makes hasRight true.
        return isPaid() && !hasRight();
    }
}
