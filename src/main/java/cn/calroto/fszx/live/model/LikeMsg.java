/*
 * LikeMsg is an IM message content with only a content and an extra string, plus inherited user
 * and mention info. JSON encoding and the byte[] constructor cover the network form, and
 * writeToParcel with the Parcel constructor, via CREATOR, cover Android parceling. Each pair must
 * keep the same keys or the same order.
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
 * The flag is 16 here while the other message classes in this package use 3. The IM library reads
 * this flag to decide how it stores and counts messages of this type.
 */
@MessageTag(value = "FO:Like", flag = 16)
public class LikeMsg extends MessageContent {

    private String content;
    private String extra;

    public LikeMsg() {
    }

    /**
     * Reads content, extra, user info, then mentioned info, the order writeToParcel uses.
     */
    public LikeMsg(Parcel parcel) {
        this.content = parcel.readString();
        this.extra = parcel.readString();
        this.setUserInfo(ParcelUtils.readFromParcel(parcel, UserInfo.class));
        this.setMentionedInfo(ParcelUtils.readFromParcel(parcel, MentionedInfo.class));
    }

    /**
     * An absent content or extra decodes to an empty string. Malformed input is only logged,
     * leaving unparsed fields null.
     */
    public LikeMsg(byte[] data) {
        super(data);
        try {
            String jsonStr = new String(data, "UTF-8");
            JSONObject jsonObject = new JSONObject(jsonStr);
            setContent(jsonObject.optString("content"));
            setExtra(jsonObject.optString("extra"));
            if (jsonObject.has("user")) {
                setUserInfo(this.parseJsonToUserInfo(jsonObject.getJSONObject("user")));
            }
            if (jsonObject.has("mentionedInfo")) {
                setMentionedInfo(this.parseJsonToMentionInfo(jsonObject.getJSONObject("mentionedInfo")));
            }
        } catch (Exception e) {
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

    @Override
    public byte[] encode() {
        try {
            JSONObject jsonObject = new JSONObject();
            // A null value removes the key, so an unset field does not appear in the payload.
            jsonObject.put("content", this.getContent());
            jsonObject.put("extra", this.getExtra());
            if (this.getJSONUserInfo() != null) {
                jsonObject.putOpt("user", this.getJSONUserInfo());
            }
            if (this.getJsonMentionInfo() != null) {
                jsonObject.putOpt("mentionedInfo", this.getJsonMentionInfo());
            }
            // Returns null when encoding fails, instead of throwing.
            return jsonObject.toString().getBytes("UTF-8");
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public static final Creator<LikeMsg> CREATOR = new Creator<LikeMsg>() {
        @Override
        public LikeMsg createFromParcel(Parcel parcel) {
            return new LikeMsg(parcel);
        }

        @Override
        public LikeMsg[] newArray(int size) {
            return new LikeMsg[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Must mirror the Parcel constructor's read order.
     */
    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeString(this.content);
        parcel.writeString(this.extra);
        ParcelUtils.writeToParcel(parcel, this.getUserInfo());
        ParcelUtils.writeToParcel(parcel, this.getMentionedInfo());
    }
}
