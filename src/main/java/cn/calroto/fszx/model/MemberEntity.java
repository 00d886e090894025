/*
 * Holds one member's data read through Gson: an int member id, a nickname, push and play URLs,
 * tokens, a sub id with its token, and a room name. Only member_id, nick_name and push_url need
 * annotations. The other keys equal the field names, so renaming those fields changes which JSON
 * key fills them.
 */
package cn.calroto.fszx.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class MemberEntity implements Serializable {
    @SerializedName("member_id")
    private int memberId;
    @SerializedName("nick_name")
    private String nickName;
    @SerializedName("push_url")
    private String pushUrl;
    private String play_url;
    private String token;
    /**
     * Like memberId, this stays 0 when its key is missing, because an int cannot hold null.
     */
    private int sub_id;
    private String sub_token;
    private String room_name;

    public int getMemberId() {
        return memberId;
    }

    public void setMemberId(int memberId) {
        this.memberId = memberId;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getPushUrl() {
        return pushUrl;
    }

    public void setPushUrl(String pushUrl) {
        this.pushUrl = pushUrl;
    }

    public String getPlay_url() {
        return play_url;
    }

    public void setPlay_url(String play_url) {
        this.play_url = play_url;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public int getSub_id() {
        return sub_id;
    }

    public void setSub_id(int sub_id) {
        this.sub_id = sub_id;
    }

    public String getSub_token() {
        return sub_token;
    }

    public void setSub_token(String sub_token) {
        this.sub_token = sub_token;
    }

    public String getRoom_name() {
        return room_name;
    }

    public void setRoom_name(String room_name) {
        this.room_name = room_name;
    }
}
