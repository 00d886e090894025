/*
 * RewardMsg is an IM message content carrying a content and an extra string, plus the user and
 * mention info held by MessageContent. encode and the byte[] constructor convert it to and from a
 * UTF-8 JSON object for the network. writeToParcel and the Parcel constructor, reached via
 * CREATOR, copy the same fields by position for Android parceling. Keys and order must each stay
 * consistent between their two sides.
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
 * Incoming messages whose type name matches this tag value are decoded by the IM library into this
 * class.
 */
@MessageTag(value = "FO:GiftMsg", flag = 3)
public class RewardMsg extends MessageContent {

    private String content;
    private String extra;

    public RewardMsg() {
    }

    /**
     * Reads content, extra, user info, then mentioned info, matching writeToParcel.
     */
    public RewardMsg(Parcel parcel) {
        this.content = parcel.readString();
        this.extra = parcel.readString();
        this.setUserInfo(ParcelUtils.readFromParcel(parcel, UserInfo.class));
        this.setMentionedInfo(ParcelUtils.readFromParcel(parcel, MentionedInfo.class));
    }

    /**
     * optString yields an empty string for a missing key. If parsing fails, the exception is
     * logged and fields not yet set remain null, so callers can receive a partly filled message.
     */
    public RewardMsg(byte[] data) {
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
            // Null strings are omitted because put with null removes the key. A reader then gets
            // an empty string.
            jsonObject.put("content", this.getContent());
            jsonObject.put("extra", this.getExtra());
            if (this.getJSONUserInfo() != null) {
                jsonObject.putOpt("user", this.getJSONUserInfo());
            }
            if (this.getJsonMentionInfo() != null) {
                jsonObject.putOpt("mentionedInfo", this.getJsonMentionInfo());
            }
            // Encoded as UTF-8 for the decoding constructor. Any error returns null.
            return jsonObject.toString().getBytes("UTF-8");
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public static final Creator<RewardMsg> CREATOR = new Creator<RewardMsg>() {
        @Override
        public RewardMsg createFromParcel(Parcel parcel) {
            return new RewardMsg(parcel);
        }

        @Override
        public RewardMsg[] newArray(int size) {
            return new RewardMsg[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Keep this order identical to the Parcel constructor's reads.
     */
    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeString(this.content);
        parcel.writeString(this.extra);
        ParcelUtils.writeToParcel(parcel, this.getUserInfo());
        ParcelUtils.writeToParcel(parcel, this.getMentionedInfo());
    }
}
