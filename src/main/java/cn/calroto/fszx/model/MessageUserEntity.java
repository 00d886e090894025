/*
 * Identifies the sender of a chat message by uid, name and avatar face, all fixed at construction.
 */
package cn.calroto.fszx.model;

import android.text.TextUtils;

/**
 * 聊天消息的发送者
 */
public class MessageUserEntity {
    private String uid;
    private String name;
    private String face;

    public MessageUserEntity(String uid, String name, String face) {
        this.uid = uid;
        this.name = name;
        this.face = face;
    }

    public String getUid() {
        return uid;
    }

    public String getName() {
        return name;
    }

    public String getFace() {
        return face;
    }
    /**
     * Falls back to the uid when name is null or empty, so unnamed senders still get a label.
     */
    public String displayName() {
        return TextUtils.isEmpty(name) ? uid : name;
    }
}
