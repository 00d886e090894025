/*
 * Carries the extra room data attached to a message, namely room type, live state and a skip flag,
 * each read from its JSON key as an int with no further logic.
 */
package cn.calroto.fszx.model;

import cn.calroto.fszx.common.network.api.bean.APIBean;

import com.google.gson.annotations.SerializedName;

public class MessageExtraEntity extends APIBean{
    @SerializedName("room_type")
    private int roomType;

    public int getRoomType() {
        return roomType;
    }

    public void setRoomType(int roomType) {
        this.roomType = roomType;
    }

    @SerializedName("live_state")
    private int liveState;

    public int getLiveState() {
        return liveState;
    }

    public void setLiveState(int liveState) {
        this.liveState = liveState;
    }

    public int getSkip() {
        return skip;
    }

    public void setSkip(int skip) {
        this.skip = skip;
    }

    /**
     * Read from is_skip; Gson maps it by the annotation, so the field's place at the end of the
     * class has no effect.
     */
    @SerializedName("is_skip")
    private int skip;
}
