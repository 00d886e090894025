/*
 * JumpImgMsg is an IM message content with an image URI, a jump string and an extra string, plus
 * inherited user and mention info. encode and the byte[] constructor map these fields to and from
 * a UTF-8 JSON object. writeToParcel and the Parcel constructor, used via CREATOR, copy them in a
 * fixed order for Android parceling. Each pair depends on the other using the same keys or the
 * same order.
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
 * The tag value is the type name the IM library uses to route received payloads to this class.
 */
@MessageTag(value = "FO:JumpImgMsg", flag = 3)
public class JumpImgMsg extends MessageContent {

    private String imageUri;
    private String extra;
    private String jump;

    public JumpImgMsg() {
    }

    /**
     * Must read imageUri, extra, jump, user info, then mentioned info, matching writeToParcel.
     */
    public JumpImgMsg(Parcel parcel) {
        this.imageUri = parcel.readString();
        this.extra = parcel.readString();
        this.jump = parcel.readString();
        this.setUserInfo(ParcelUtils.readFromParcel(parcel, UserInfo.class));
        this.setMentionedInfo(ParcelUtils.readFromParcel(parcel, MentionedInfo.class));
    }

    /**
     * The JSON keys are read in a different order than the parcel order, which is harmless here
     * because lookup is by name. Missing keys give empty strings. A parse failure is only logged
     * and leaves the remaining fields null.
     */
    public JumpImgMsg(byte[] data) {
        super(data);
        try {
            String jsonStr = new String(data, "UTF-8");
            JSONObject jsonObject = new JSONObject(jsonStr);
            setImageUri(jsonObject.optString("imageUri"));
            setJump(jsonObject.optString("jump"));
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

    public String getImageUri() {
        return imageUri;
    }

    public void setImageUri(String imageUri) {
        this.imageUri = imageUri;
    }

    public String getExtra() {
        return extra;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }

    public String getJump() {
        return jump;
    }

    public void setJump(String jump) {
        this.jump = jump;
    }

    @Override
    public byte[] encode() {
        try {
            JSONObject jsonObject = new JSONObject();
            // A null field is not written, because put with null removes the key, and on decode it
            // becomes an empty string.
            jsonObject.put("imageUri", this.getImageUri());
            jsonObject.put("jump", this.getJump());
            jsonObject.put("extra", this.getExtra());
            if (this.getJSONUserInfo() != null) {
                jsonObject.putOpt("user", this.getJSONUserInfo());
            }
            if (this.getJsonMentionInfo() != null) {
                jsonObject.putOpt("mentionedInfo", this.getJsonMentionInfo());
            }
            // Returns null rather than throwing if building or encoding the JSON fails.
            return jsonObject.toString().getBytes("UTF-8");
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public static final Creator<JumpImgMsg> CREATOR = new Creator<JumpImgMsg>() {
        @Override
        public JumpImgMsg createFromParcel(Parcel parcel) {
            return new JumpImgMsg(parcel);
        }

        @Override
        public JumpImgMsg[] newArray(int size) {
            return new JumpImgMsg[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        // The parcel order here, not the JSON order, is what the Parcel constructor depends on.
        parcel.writeString(this.imageUri);
        parcel.writeString(this.extra);
        parcel.writeString(this.jump);
        ParcelUtils.writeToParcel(parcel, this.getUserInfo());
        ParcelUtils.writeToParcel(parcel, this.getMentionedInfo());
    }
}
