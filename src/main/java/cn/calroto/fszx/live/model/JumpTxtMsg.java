/*
 * JumpTxtMsg is an IM message content made of a content text, a keywords string and an extra
 * string, with user and mention info from MessageContent. Network transport goes through encode
 * and the byte[] constructor, which use a UTF-8 JSON object keyed by field name. In-process
 * transfer goes through writeToParcel and the Parcel constructor, reached by CREATOR, which rely
 * on position. Any added field needs handling in all four places.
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
 * The tag value must match the type name used by senders so the IM library decodes incoming
 * messages as this class.
 */
@MessageTag(value = "FO:JumpTxtMsg", flag = 3)
public class JumpTxtMsg extends MessageContent {
    private String content;
    private String keywords;
    private String extra;

    public JumpTxtMsg() {
    }

    /**
     * Reads content, keywords, extra, user info and mentioned info in the same order writeToParcel
     * writes them.
     */
    public JumpTxtMsg(Parcel parcel) {
        this.content = parcel.readString();
        this.keywords = parcel.readString();
        this.extra = parcel.readString();
        this.setUserInfo(ParcelUtils.readFromParcel(parcel, UserInfo.class));
        this.setMentionedInfo(ParcelUtils.readFromParcel(parcel, MentionedInfo.class));
    }

    /**
     * optString turns a missing key into an empty string, so after a good parse none of the three
     * strings is null. When the bytes are not valid JSON, or "user" or "mentionedInfo" is not an
     * object, the exception is logged and parsing stops there.
     */
    public JumpTxtMsg(byte[] data) {
        super(data);
        try {
            String jsonStr = new String(data, "UTF-8");
            JSONObject jsonObject = new JSONObject(jsonStr);
            setContent(jsonObject.optString("content"));
            setKeywords(jsonObject.optString("keywords"));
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

    public String getKeywords() {
        return keywords;
    }

    public void setKeywords(String keywords) {
        this.keywords = keywords;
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
            // Null strings are dropped from the output, since put with a null value removes the
            // key.
            jsonObject.put("content", this.getContent());
            jsonObject.put("keywords", this.getKeywords());
            jsonObject.put("extra", this.getExtra());
            if (this.getJSONUserInfo() != null) {
                jsonObject.putOpt("user", this.getJSONUserInfo());
            }
            if (this.getJsonMentionInfo() != null) {
                jsonObject.putOpt("mentionedInfo", this.getJsonMentionInfo());
            }
            // Serialized as UTF-8 to match the decoder. Failures return null.
            return jsonObject.toString().getBytes("UTF-8");
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public static final Creator<JumpTxtMsg> CREATOR = new Creator<JumpTxtMsg>() {
        @Override
        public JumpTxtMsg createFromParcel(Parcel parcel) {
            return new JumpTxtMsg(parcel);
        }

        @Override
        public JumpTxtMsg[] newArray(int size) {
            return new JumpTxtMsg[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The order must match the Parcel constructor position for position.
     */
    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeString(this.content);
        parcel.writeString(this.keywords);
        parcel.writeString(this.extra);
        ParcelUtils.writeToParcel(parcel, this.getUserInfo());
        ParcelUtils.writeToParcel(parcel, this.getMentionedInfo());
    }
}
