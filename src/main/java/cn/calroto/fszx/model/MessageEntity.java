/*
 * Holds one chat message as parsed from JSON and derives how it should be shown. getMsgType maps
 * the wire object name to one of eight integer view types, and falls back on whether an image URL
 * is present. getSpannable lazily turns the content into clickable text: it underlines every
 * occurrence of each keyword and routes taps through RouteDispatcher. isSendMsg compares the
 * sender's uid with the logged-in user, and the emoji helpers inspect the raw content string.
 */
package cn.calroto.fszx.model;

import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.ClickableSpan;
import android.view.View;

import cn.calroto.fszx.common.manager.LoginManager;
import cn.calroto.fszx.common.manager.RouteDispatcher;
import cn.calroto.fszx.common.network.api.bean.APIBean;
import cn.calroto.fszx.util.DateUtil;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class MessageEntity extends APIBean {
    private String content;
    @SerializedName("file_url")
    private String imageUrl;
    @SerializedName("msg_id")
    private int msgId;
    private String jump;
    /**
     * Cache filled by getSpannable on first use and never cleared, so setContent or setKeywords
     * calls made after it is built do not change it.
     */
    @Expose
    private SpannableString spannable;
    private List<JumpEntity> keywords;
    @SerializedName("msg_timestamp")
    private long time;
    @SerializedName("object_name")
    private String objectName = MSG_ONLY_TEXT;
    private String title;
    private MessageUserEntity user;
    private MessageExtraEntity extra;

    private boolean vip;

    public boolean isVip() {
        return vip;
    }

    public void setVip(boolean vip) {
        this.vip = vip;
    }

    /**
     * Each wire object name below is paired with the integer view type that getMsgType returns for
     * it, and the view types run from 0 to 7 with no gaps.
     */
    public static final String MSG_ONLY_TEXT = "RC:TxtMsg"; //纯文本

    public static final int MSG_TYPE_ONLY_TEXT = 0;
    public static final String MSG_LINK_TEXT = "FO:JumpTxtMsg"; // 链接文本

    public static final int MSG_TYPE_LINK_TEXT = 1;
    public static final String MSG_PICTURE_TEXT = "FO:ImgTextMsg"; // 跳转图文

    public static final int MSG_TYPE_PICTURE_TEXT = 2;
    public static final String MSG_PICTURE_LARGE = "RC:ImgMsg"; // 大图

    public static final int MSG_TYPE_PICTURE_LARGE = 3;
    public static final String MSG_PICTURE_JUMP = "FO:JumpImgMsg"; // 跳转大图

    public static final int MSG_TYPE_PICTURE_SWITCH = 4;
    public static final String MSG_REWARD = "FO:GiftMsg"; // 打赏

    public static final int MSG_TYPE_REWORD = 5;
    public static final String MSG_AD = "FO:BuyList";

    public static final int MSG_TYPE_AD = 6;
    public static final String MSG_LIKE = "FO:Like";

    public static final int MSG_TYPE_LIKE = 7;

    /**
     * Leaves msgId, time and vip at zero or false and keywords and extra null, so getSpannable
     * returns null for such a message until keywords are set.
     */
    public MessageEntity(MessageUserEntity user, String content, String imageUrl) {
        this.user = user;
        this.content = content;
        this.imageUrl = imageUrl;
    }

    public MessageUserEntity getUser() {
        return user;
    }

    public void setUser(MessageUserEntity user) {
        this.user = user;
    }

    public MessageExtraEntity getExtra() {
        return extra;
    }

    public void setExtra(MessageExtraEntity extra) {
        this.extra = extra;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public int getMsgId() {
        return msgId;
    }

    public void setMsgId(int msgId) {
        this.msgId = msgId;
    }

    public String getJump() {
        return jump;
    }

    public void setJump(String jump) {
        this.jump = jump;
    }

    public SpannableString getSpannable() {
        // The span text is built only once; while content is empty or keywords is null or empty,
        // null is returned and the check runs again on the next call.
        if (spannable == null && !TextUtils.isEmpty(getContent()) && keywords != null && keywords.size() > 0) {
            spannable = new SpannableString(getContent());
            for (JumpEntity entity : keywords) {
                // Each keyword is quoted as a whole, so every character in a word matches
                // literally. For example "a|b" matches the literal text "a|b".
                Pattern pattern = Pattern.compile(Pattern.quote(entity.getWord()));
                Matcher matcher = pattern.matcher(getContent());
                // Every occurrence gets its own span, so for content "buy now, buy" and word "buy"
                // spans cover 0–3 and 9–12; keywords whose matches overlap give overlapping spans.
                while (matcher.find()) {
                    spannable.setSpan(new Clickable(entity), matcher.start(), matcher.end(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
            }
        }
        return spannable;
    }

    public List<JumpEntity> getKeywords() {
        return keywords;
    }

    public void setKeywords(List<JumpEntity> keywords) {
        this.keywords = keywords;
    }

    /**
     * Keeps the keyword it was made for, so a tap opens that keyword's link using the context of
     * the tapped view.
     */
    private class Clickable extends ClickableSpan {
        private JumpEntity mJumpEntity;

        private Clickable(JumpEntity jumpEntity) {
            mJumpEntity = jumpEntity;
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            // Replaces the default link look with dark grey, underlined text.
            ds.setColor(Color.parseColor("#333333"));
            ds.setUnderlineText(true);
        }

        @Override
        public void onClick(View widget) {
            RouteDispatcher.openLink(widget.getContext(), mJumpEntity.getLink());
        }
    }

    public boolean isSendMsg() {
        // Counts as sent by the current user only when there is a user with a non-null uid equal
        // to LoginManager's user id; any missing piece makes it a received message.
        return getUser() != null && getUser().getUid() != null && getUser().getUid().equals(LoginManager.getInstance().getUserId());
    }

    public int getMsgType() {
        // A switch on a String throws NullPointerException when objectName is null, so callers
        // need a non-null name.
        switch (getObjectName()) {
            case MSG_ONLY_TEXT:
                return MSG_TYPE_ONLY_TEXT;
            case MSG_LINK_TEXT:
                return MSG_TYPE_LINK_TEXT;
            case MSG_PICTURE_TEXT:
                return MSG_TYPE_PICTURE_TEXT;
            case MSG_PICTURE_LARGE:
                return MSG_TYPE_PICTURE_LARGE;
            case MSG_PICTURE_JUMP:
                return MSG_TYPE_PICTURE_SWITCH;
            case MSG_REWARD:
                return MSG_TYPE_REWORD;
            case MSG_AD:
                return MSG_TYPE_AD;
            case MSG_LIKE:
                return MSG_TYPE_LIKE;
            default:
                // Unknown names fall back on content: a non-empty image URL gives a large picture
                // (3), otherwise plain text (0).
                return (!TextUtils.isEmpty(getImageUrl())) ? MSG_TYPE_PICTURE_LARGE : MSG_TYPE_ONLY_TEXT;
        }
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public String getTitle() {
        return title;
    }

    public String getObjectName() {
        return objectName;
    }

    public void setObjectName(String objectName) {
        this.objectName = objectName;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDateTime() {
        // Formats the timestamp relative to now through DateUtil; time is 0 unless it is set or
        // parsed.
        return DateUtil.formatRelativeTime(getTime());
    }

    public boolean isEmoji() {
        if (!TextUtils.isEmpty(content)) {
            // True only for non-empty content that starts with the literal #表情 prefix; null or
            // empty content gives false.
            return content.startsWith("#表情");
        }
        return false;
    }

    public boolean isPap() {
        // Exact match only, and calling equals on the literal also copes with null content.
        return "@鼓掌@".equals(content);
    }

    public String getEmojiText() {
        // Returns the text between the first [ and the first ], e.g. "#表情[smile]" gives "smile".
        // Content must be non-null; with no [ the start falls to 0, and with no ] or a ] before [
        // substring throws.
        return content.substring(content.indexOf("[") + 1, content.indexOf("]"));
    }
}
