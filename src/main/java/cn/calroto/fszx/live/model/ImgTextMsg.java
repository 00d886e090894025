/*
 * ImgTextMsg is an IM message content holding a title, a content text, an image URI, a jump string
 * and an extra string, alongside the UserInfo and MentionedInfo kept by MessageContent. For
 * transport, encode writes these fields as a UTF-8 JSON object and the byte[] constructor parses
 * them back. For passing the object between Android components, writeToParcel and the Parcel
 * constructor, used through CREATOR, copy the same fields in one shared order. Both pairs have to
 * be kept in step whenever a field is added or renamed.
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
 * The tag value names this message type for the IM library's lookup of incoming messages.
 */
@MessageTag(value = "FO:ImgTextMsg", flag = 3)
public class ImgTextMsg extends MessageContent {
    private String title;
    private String content;
    private String imageUri;
    private String extra;
    private String jump;

    public ImgTextMsg() {
    }

    /**
     * Field order here must mirror writeToParcel: title, content, imageUri, extra, jump, then user
     * and mentioned info. A swap would silently put one string into another field.
     */
    public ImgTextMsg(Parcel parcel) {
        this.title = parcel.readString();
        this.content = parcel.readString();
        this.imageUri = parcel.readString();
        this.extra = parcel.readString();
        this.jump = parcel.readString();
        this.setUserInfo(ParcelUtils.readFromParcel(parcel, UserInfo.class));
        this.setMentionedInfo(ParcelUtils.readFromParcel(parcel, MentionedInfo.class));
    }

    /**
     * Each string key that is absent decodes to an empty string rather than null. If parsing
     * throws, the error is only logged and later fields stay null, so a bad payload yields a
     * partly filled object.
     */
    public ImgTextMsg(byte[] data) {
        super(data);
        try {
            String jsonStr = new String(data, "UTF-8");
            JSONObject jsonObject = new JSONObject(jsonStr);
            setTitle(jsonObject.optString("title"));
            setContent(jsonObject.optString("content"));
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

    public String getImageUri() {
        return imageUri;
    }

    public void setImageUri(String imageUri) {
        this.imageUri = imageUri;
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
            // Android's JSONObject.put drops the key when the value is null, so an unset field is
            // left out and decodes back as an empty string.
            jsonObject.put("content", this.getContent());
            jsonObject.put("title", this.getTitle());
            jsonObject.put("imageUri", this.getImageUri());
            jsonObject.put("jump", this.getJump());
            jsonObject.put("extra", this.getExtra());
            // User and mention info are added only when the base class can render them as JSON;
            // otherwise the keys are absent and decoding skips them.
            if (this.getJSONUserInfo() != null) {
                jsonObject.putOpt("user", this.getJSONUserInfo());
            }
            if (this.getJsonMentionInfo() != null) {
                jsonObject.putOpt("mentionedInfo", this.getJsonMentionInfo());
            }
            // The JSON text is encoded as UTF-8 to match the decoding constructor. Any exception
            // returns null.
            return jsonObject.toString().getBytes("UTF-8");
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public static final Creator<ImgTextMsg> CREATOR = new Creator<ImgTextMsg>() {
        @Override
        public ImgTextMsg createFromParcel(Parcel parcel) {
            return new ImgTextMsg(parcel);
        }

        @Override
        public ImgTextMsg[] newArray(int size) {
            return new ImgTextMsg[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes the order the Parcel constructor reads; change both together.
     */
    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeString(this.title);
        parcel.writeString(this.content);
        parcel.writeString(this.imageUri);
        parcel.writeString(this.extra);
        parcel.writeString(this.jump);
        ParcelUtils.writeToParcel(parcel, this.getUserInfo());
        ParcelUtils.writeToParcel(parcel, this.getMentionedInfo());
    }
}
