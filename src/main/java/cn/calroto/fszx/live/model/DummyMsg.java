/*
 * DummyMsg is an IM message content carrying an integer type with content and extra strings, plus
 * the optional sender UserInfo and MentionedInfo held by MessageContent. It has two separate
 * serializations. encode and the byte[] constructor turn it into and back from a UTF-8 JSON
 * object, while writeToParcel and the Parcel constructor, reached through CREATOR, copy fields in
 * a fixed order. Each pair must change together: a renamed JSON key or a reordered parcel field
 * breaks the round trip.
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
 * The tag value is the type name the IM library matches against incoming messages to choose this
 * class, so senders must use the same string.
 */
@MessageTag(value = "FO:CmdNtf", flag = 3)
public class DummyMsg extends MessageContent {
    private int type;
    private String content;
    private String extra;

    public DummyMsg() {
    }

    /**
     * Absent keys decode to defaults, type 0 and empty strings, because optInt and optString do
     * not throw. Malformed JSON, or a "user" value that is not an object, is only logged, and
     * fields set before the failure are kept.
     */
    public DummyMsg(byte[] data) {
        super(data);
        try {
            String jsonStr = new String(data, "UTF-8");
            JSONObject jsonObject = new JSONObject(jsonStr);
            setType(jsonObject.optInt("type"));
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

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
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
            jsonObject.put("type", type);
            jsonObject.put("content", this.getContent());
            jsonObject.put("extra", this.getExtra());
            if (this.getJSONUserInfo() != null) {
                jsonObject.putOpt("user", this.getJSONUserInfo());
            }
            if (this.getJsonMentionInfo() != null) {
                jsonObject.putOpt("mentionedInfo", this.getJsonMentionInfo());
            }
            // Any failure during encoding makes this return null instead of throwing.
            return jsonObject.toString().getBytes("UTF-8");
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public static final Creator<DummyMsg> CREATOR = new Creator<DummyMsg>() {
        @Override
        public DummyMsg createFromParcel(Parcel source) {
            return new DummyMsg(source);
        }

        @Override
        public DummyMsg[] newArray(int size) {
            return new DummyMsg[size];
        }
    };

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeInt(type);
        parcel.writeString(this.content);
        parcel.writeString(this.extra);
        ParcelUtils.writeToParcel(parcel, this.getUserInfo());
        ParcelUtils.writeToParcel(parcel, this.getMentionedInfo());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Reads in exactly the order writeToParcel writes: the int type, content, extra, user info,
     * then mentioned info.
     */
    public DummyMsg(Parcel parcel) {
        type = parcel.readInt();
        this.content = parcel.readString();
        this.extra = parcel.readString();
        this.setUserInfo(ParcelUtils.readFromParcel(parcel, UserInfo.class));
        this.setMentionedInfo(ParcelUtils.readFromParcel(parcel, MentionedInfo.class));
    }

}
