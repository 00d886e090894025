/*
 * Holds one episode of a subscription course as decoded from a JSON response, and hands it to the
 * player through PlayItem. The audio and video getters each fall back to the other URL.
 * getFileType, isExistFile and getPath read the raw fields instead, so which URL a caller gets
 * depends on the accessor it uses. The player reaches the raw audio URL through getUri and the
 * duration in seconds through getTotalLength and setTotalLength. Listening state, click count and
 * download info are plain fields that other code can change after parsing.
 */
package cn.calroto.fszx.model;

import android.text.TextUtils;

import cn.calroto.fszx.common.network.api.bean.APIBean;
import cn.calroto.fszx.download.bean.DownloadBean;
import cn.calroto.fszx.subscription.player.inf.PlayItem;
import cn.calroto.fszx.util.StringUtils;
import cn.calroto.fszx.util.DurationFormatter;

import com.google.gson.annotations.SerializedName;

public class SubscriptionEntity extends APIBean implements PlayItem {
    private int agency_exercise_num;
    private int agency_study_num;
    private int id;
    /**
     * Gson reads this flag from either the "is_order" or the "own" key and writes it back as
     * "is_order". hasOwned compares it with 1 and canBuy compares it with 0.
     */
    @SerializedName(alternate = "own", value = "is_order")
    private int own; //0 未订阅 1 已订阅
    private int has_exercise;//当前用户是否完成点播课程习题,不为1时表示没有习题
    private int is_exercise;//当前点播课程是否拥有习题
    private int type;
    @SerializedName("is_free_trial")
    private int isFreeTrial;
    private int audio_duration; // second
    private long audio_size;
    @SerializedName("published_at")
    private String published; // 时间
    private int clicks;/*阅读量*/
    private int comments;
    private int likes;/*点赞数*/
    private int favorites;/*喜欢数*/
    @SerializedName("share_url")
    private String shareUrl;//分享url
    private int is_study;//当前用户是否完成点播课程,不为1时表示没有完成的视频
    @SerializedName("is_collect")
    private boolean isFavorited; // 是否已经收藏
    private int video_duration; // second
    @SerializedName("detail_url")
    private String detailUrl;
    @SerializedName("comment_url")
    private String commentUrl;
    @SerializedName("sub_id")
    private int subscribeId;
    @SerializedName("sub_name")
    private String subscribeName;
    private String title;
    @SerializedName("share_title")
    private String shareTitle;//分享标题
    @SerializedName("share_summary")
    private String shareSummary;//分享摘要
    private String sub_cover_url; //课程封面url
    private String author;
    private String player_poster_url; //播放页面的封面url
    private String tags;
    @SerializedName("image_url")
    private String imageUrl;
    @SerializedName("video_url")
    private String videoUrl;
    @SerializedName("audio_url")
    private String audioUrl;
    /* 下载信息 */
    private DownloadBean downloadBean;
    /**
     * One field backs two accessor pairs, isHasPlayed/setHasPlayed and hasPlayed/setPlayed, so a
     * write through either pair is seen by both.
     */
    private boolean hasPlayed; //是否听过

    //根据文件类型确定文件格式
    public int getFileType(){
        // Reads the raw fields rather than getVideoUrl/getAudioUrl, because those getters fall
        // back to each other and would report video whenever only audio exists. Video wins when
        // both are set, e.g. both URLs non-empty gives 2, and only audio gives 1.
        if (TextUtils.isEmpty(videoUrl)){
            if (TextUtils.isEmpty(audioUrl)){
                return 0;//默认情况,无文件
            }else {
                return 1;//音频
            }
        }else {
            return 2; //视频
        }
    }

    public boolean isHasPlayed() {
        return hasPlayed;
    }

    public void setHasPlayed(boolean hasPlayed) {
        this.hasPlayed = hasPlayed;
    }

    public int getIs_study() {
        return is_study;
    }

    public void setIs_study(int is_study) {
        this.is_study = is_study;
    }

    public int getHas_exercise() {
        return has_exercise;
    }

    public void setHas_exercise(int has_exercise) {
        this.has_exercise = has_exercise;
    }

    public int getIs_exercise() {
        return is_exercise;
    }

    public void setIs_exercise(int is_exercise) {
        this.is_exercise = is_exercise;
    }

    public int getAgency_study_num() {
        return agency_study_num;
    }

    public void setAgency_study_num(int agency_study_num) {
        this.agency_study_num = agency_study_num;
    }

    public int getAgency_exercise_num() {
        return agency_exercise_num;
    }

    public void setAgency_exercise_num(int agency_exercise_num) {
        this.agency_exercise_num = agency_exercise_num;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    //是否存在音视频文件
    public boolean isExistFile(){
        // True exactly when getFileType would return 1 or 2. Like it, this checks the raw fields,
        // so either URL alone is enough.
        return !TextUtils.isEmpty(audioUrl) || !TextUtils.isEmpty(videoUrl);
    }

    public int getVideo_duration() {
        return video_duration;
    }

    public void setVideo_duration(int video_duration) {
        this.video_duration = video_duration;
    }

    public int getLikes() {
        return likes;
    }

    public void setLikes(int likes) {
        this.likes = likes;
    }

    public String getPlayer_poster_url() {
        // Falls back to the course cover when the poster URL is null or empty. The fallback itself
        // may still be null.
        return StringUtils.isNotEmpty(player_poster_url) ? player_poster_url : getSub_cover_url();
    }

    public void setPlayer_poster_url(String player_poster_url) {
        this.player_poster_url = player_poster_url;
    }

    public String getSub_cover_url() {
        return sub_cover_url;
    }

    public void setSub_cover_url(String sub_cover_url) {
        this.sub_cover_url = sub_cover_url;
    }

    public boolean hasOwned() {
        // Any value other than 1, including unexpected ones, counts as not owned.
        return own == 1 ;
    }

    public boolean isFavorited() {
        return isFavorited;
    }

    public void setFavorited(boolean favorited) {
        isFavorited = favorited;
    }

    public boolean isAudio() {
        // True only when the subscription name is non-empty and lacks the text "MEET FO". A null
        // or empty name makes the item count as non-audio, which sends getMidiaUrl to getVideoUrl.
        return !TextUtils.isEmpty(getSubscribeName()) && !getSubscribeName().contains("MEET FO");
    }

    public String getDetailUrl() {
        return detailUrl;
    }

    public String getCommentUrl() {
        return commentUrl;
    }

    public void setCommentUrl(String commentUrl) {
        this.commentUrl = commentUrl;
    }

    public void setDetailUrl(String detailUrl) {
        this.detailUrl = detailUrl;
    }

    public int getOwn() {
        return own;
    }

    public void setOwn(int own) {
        this.own = own;
    }

    public boolean canBuy() {
        // True only for a free-trial item (flag 1) the user has not ordered (flag 0). For example,
        // isFreeTrial 1 with own 1 gives false.
        return getIsFreeTrial() == 1 && getOwn() == 0;
    }

    public String getShareUrl() {
        return shareUrl;
    }

    public void setShareUrl(String shareUrl) {
        this.shareUrl = shareUrl;
    }

    public String getMidiaUrl() {
        // Both branches go through the fallback getters, so the result is non-empty whenever
        // either URL field is set. isAudio only decides which URL is preferred.
        return isAudio() ? getAudioUrl() : getVideoUrl();
    }

    public int getIsFreeTrial() {
        return isFreeTrial;
    }

    public void setIsFreeTrial(int isFreeTrial) {
        this.isFreeTrial = isFreeTrial;
    }

    public DownloadBean getDownloadBean() {
        return downloadBean;
    }

    public void setDownloadBean(DownloadBean downloadBean) {
        this.downloadBean = downloadBean;
    }

    @Override
    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getSubscribeId() {
        return subscribeId;
    }

    public void setSubscribeId(int subscribeId) {
        this.subscribeId = subscribeId;
    }

    public String getSubscribeName() {
        return subscribeName;
    }

    public void setSubscribeName(String subscribeName) {
        this.subscribeName = subscribeName;
    }

    @Override
    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getShareTitle() {
        // A null or empty share title falls back to the episode title. getShareSummary uses the
        // same fallback.
        return StringUtils.isEmpty(shareTitle) ? title : shareTitle;
    }

    public void setShareTitle(String shareTitle) {
        this.shareTitle = shareTitle;
    }

    public String getShareSummary() {
        return StringUtils.isEmpty(shareSummary) ? title : shareSummary;
    }

    public void setShareSummary(String shareSummary) {
        this.shareSummary = shareSummary;
    }

    public String getAuthor() {
        return author;
    }

    public void setAuthor(String author) {
        this.author = author;
    }

    public String getTags() {
        return tags;
    }

    public void setTags(String tags) {
        this.tags = tags;
    }

    public String getPath() {
        // Returns the raw audio field with no fallback to the video URL, so a video-only episode
        // yields null or empty here and through getUri.
        return audioUrl;
    }

    public int getAudio_duration() {
        return audio_duration;
    }

    public void setAudio_duration(int audio_duration) {
        this.audio_duration = audio_duration;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getVideoUrl() {
        // Falls back to the audio URL when the video field is empty. getAudioUrl mirrors this the
        // other way, so either one returns empty or null only when both fields are.
        return StringUtils.isEmpty(videoUrl) ? audioUrl : videoUrl;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }

    public String getAudioUrl() {
        return StringUtils.isEmpty(audioUrl) ? videoUrl : audioUrl;
    }

    public void setAudioUrl(String audioUrl) {
        this.audioUrl = audioUrl;
    }


    public int getClicks() {
        return clicks;
    }

    public void setClicks(int clicks) {
        this.clicks = clicks;
    }

    public int getComments() {
        return comments;
    }

    public void setComments(int comments) {
        this.comments = comments;
    }

    public int getFavorites() {
        return favorites;
    }

    public void setFavorites(int favorites) {
        this.favorites = favorites;
    }

    public String getPublished() {
        return published;
    }

    public void setPublished(String published) {
        this.published = published;
    }

    public String displayClicks() {
        return "阅读量 " + clicks;
    }

    public void addClickOnce() {
        // Only raises the local count that displayClicks shows.
        this.clicks ++;
    }
    public String displayDuration() {
        // audio_duration is in seconds and the formatter is given milliseconds, e.g. 125 seconds
        // is passed as 125000. The long literal makes the multiplication happen in long, so large
        // durations do not overflow int.
        return "时长" + DurationFormatter.formatDuration(getAudio_duration() * 1000L);
    }

    @Override
    public String getUri() {
        return getPath();
    }

    @Override
    public String getSubTitle() {
        return getSubscribeName();
    }

    @Override
    public long getTotalLength() {
        // Reports seconds, the same unit that setTotalLength stores into audio_duration.
        return getAudio_duration();
    }

    public long getAudio_size() {
        return audio_size;
    }

    public void setAudio_size(long audio_size) {
        this.audio_size = audio_size;
    }

    public boolean equals(PlayItem item) {
        // Matches by audio path. Another SubscriptionEntity is equal when this one's non-null raw
        // audio URL equals its URI, which for that class is also its raw audio URL. Any other
        // PlayItem type, a null item or a null path here gives false.
        if (item != null && item instanceof SubscriptionEntity) {
            return getPath() != null && getPath().equals(item.getUri());
        }
        return false;
    }

    //课程是否听过
    public boolean hasPlayed(){
        return hasPlayed;
    }

    public void setPlayed(boolean played){
        hasPlayed = played;
    }

    @Override
    public void setTotalLength(long length) {
        // Narrows the long to int, so lengths beyond the int range wrap. The value is taken as
        // seconds, like getTotalLength.
        this.audio_duration = (int) length;
    }

    @Override
    public Object getExtras() {
        // This class carries no extras, so the player always receives null here.
        return null;
    }

    @Override
    public String toString() {
        // Lists identity, text, URL and count fields only. Flags, durations, the share URL and
        // download info are left out.
        return "SubscriptionEntity{" +
                "id=" + id +
                ", subscribeId=" + subscribeId +
                ", subscribeName='" + subscribeName + '\'' +
                ", title='" + title + '\'' +
                ", shareTitle='" + shareTitle + '\'' +
                ", shareSummary='" + shareSummary + '\'' +
                ", author='" + author + '\'' +
                ", tags='" + tags + '\'' +
                ", imageUrl='" + imageUrl + '\'' +
                ", videoUrl='" + videoUrl + '\'' +
                ", audioUrl='" + audioUrl + '\'' +
                ", clicks=" + clicks +
                ", comments=" + comments +
                ", favorites=" + favorites +
                ", published='" + published + '\'' +
                '}';
    }

}
