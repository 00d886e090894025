/*
 * RongCloud message content for a live-room ad, carrying a title, content, image URL, extra and
 * link plus optional sender and mention info. It travels in two forms: as JSON bytes, written by
 * encode and read by the byte-array constructor, and as a Parcel, written by writeToParcel and
 * read back through CREATOR and the Parcel constructor. Each pair must stay in step: the JSON pair
 * on key names, the Parcel pair on field order.
 */
package cn.calroto.fszx.live.model;

import android.os.Parcel;

import cn.calroto.fszx.util.LogUtil;

import io.rong.common.ParcelUtils;
import io.rong.imlib.MessageTag;
import io.rong.imlib.model.MentionedInfo;
import io.rong.imlib.model.MessageContent;
import io.rong.imlib.model.UserInfo;

import org.json.JSONObject;

/**
 * Advertisement pinned in a live room: title, content (a JSON LiveAdBean), image, link and extra
 * (whose is_ad marks a real ad). Also built from the ad of the message list.
 */
@MessageTag(value = "FO:AdMsg", flag = 3)
public class AdMsg extends MessageContent {
    private String title;
    private String content;
    private String imgUrl;
    private String extra;
    private String url;

    /**
     * Empty instance, to be filled through the setters before sending.
     */
    public AdMsg() {
    }

    /**
     * Reads must follow writeToParcel's order exactly: five strings, then user info, then mention
     * info.
     */
    public AdMsg(Parcel parcel) {
        this.title = parcel.readString();
        this.content = parcel.readString();
        this.imgUrl = parcel.readString();
        this.extra = parcel.readString();
        this.url = parcel.readString();
        this.setUserInfo(ParcelUtils.readFromParcel(parcel, UserInfo.class));
        this.setMentionedInfo(ParcelUtils.readFromParcel(parcel, MentionedInfo.class));
    }

    public AdMsg(byte[] data) {
        super(data);
        try {
            // Missing keys come back from optString as empty strings, and the image URL is read
            // from the imageUri key.
            String jsonStr = new String(data, "UTF-8");
            JSONObject jsonObject = new JSONObject(jsonStr);
            setTitle(jsonObject.optString("title"));
            setContent(jsonObject.optString("content"));
            setImgUrl(jsonObject.optString("imageUri"));
            setUrl(jsonObject.optString("url"));
            setExtra(jsonObject.optString("extra"));
            // User and mention info are set only when their keys exist.
            if (jsonObject.has("user")) {
                setUserInfo(this.parseJsonToUserInfo(jsonObject.getJSONObject("user")));
            }
            if (jsonObject.has("mentionedInfo")) {
                setMentionedInfo(this.parseJsonToMentionInfo(jsonObject.getJSONObject("mentionedInfo")));
            }
        } catch (Exception e) {
            // Bad bytes or JSON are only logged; fields set before the failure keep their values
            // and the rest stay null.
            LogUtil.logDebug(e.getMessage());
        }
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getExtra() {
        return extra;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    @Override
    public byte[] encode() {
        try {
            JSONObject jsonObject = new JSONObject();
            // In org.json, put with a null value removes the key, so a null field is left out; for
            // example, a null title decodes back as an empty string.
            jsonObject.put("content", this.getContent());
            jsonObject.put("title", this.getTitle());
            jsonObject.put("imageUri", this.getImgUrl());
            jsonObject.put("url", this.getUrl());
            jsonObject.put("extra", this.getExtra());
            if (this.getJSONUserInfo() != null) {
                jsonObject.putOpt("user", this.getJSONUserInfo());
            }
            if (this.getJsonMentionInfo() != null) {
                jsonObject.putOpt("mentionedInfo", this.getJsonMentionInfo());
            }
            return jsonObject.toString().getBytes("UTF-8");
        } catch (Exception e) {
            e.printStackTrace();
            // A failure yields null instead of bytes.
            return null;
        }
    }

    /**
     * Used by the Parcelable machinery to rebuild instances through the Parcel constructor.
     */
    public static final Creator<AdMsg> CREATOR = new Creator<AdMsg>() {
        @Override
        public AdMsg createFromParcel(Parcel parcel) {
            return new AdMsg(parcel);
        }

        @Override
        public AdMsg[] newArray(int size) {
            return new AdMsg[size];
        }
    };

    @Override
    public int describeContents() {
        // No special objects such as file descriptors are in the parcel.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeString(this.title);
        parcel.writeString(this.content);
        parcel.writeString(this.imgUrl);
        parcel.writeString(this.extra);
        parcel.writeString(this.url);
        ParcelUtils.writeToParcel(parcel, this.getUserInfo());
        ParcelUtils.writeToParcel(parcel, this.getMentionedInfo());
    }
}
