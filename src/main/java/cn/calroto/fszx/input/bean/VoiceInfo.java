/*
 * LitePal record for one recorded voice file, extending DataSupport so instances can be saved and
 * queried: fields for the owning user, the key it is looked up by, the file name and path, a state
 * code and a duration, each exposed through a plain getter and setter.
 */
package cn.calroto.fszx.input.bean;

import org.litepal.crud.DataSupport;

/**
 * A recorded voice file kept in LitePal, looked up by item_key.
 */
public class VoiceInfo extends DataSupport {
    private String user_id;
    private String item_key;
    private String file_name;
    private String file_path;
    /**
     * Stored as given; no state values are defined or checked in this class.
     */
    private int file_state;
    private long file_duration;

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public String getItem_key() {
        return item_key;
    }

    public void setItem_key(String item_key) {
        this.item_key = item_key;
    }

    public String getFile_name() {
        return file_name;
    }

    public void setFile_name(String file_name) {
        this.file_name = file_name;
    }

    public String getFile_path() {
        return file_path;
    }

    public void setFile_path(String file_path) {
        this.file_path = file_path;
    }

    public int getFile_state() {
        return file_state;
    }

    public void setFile_state(int file_state) {
        this.file_state = file_state;
    }

    public long getFile_duration() {
        return file_duration;
    }

    public void setFile_duration(long file_duration) {
        this.file_duration = file_duration;
    }
}
