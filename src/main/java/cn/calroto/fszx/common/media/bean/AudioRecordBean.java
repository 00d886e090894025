/*
 * LitePal model: extending DataSupport lets each instance be saved and queried, with the four
 * private fields stored as columns. Accessors only, with no validation.
 */
package cn.calroto.fszx.common.media.bean;

import org.litepal.crud.DataSupport;

/**
 * 音频播放进度记录，每个用户每个地址一行
 */
public class AudioRecordBean extends DataSupport {

    private String url;
    private String userId;
    /**
     * Both long fields read 0 until set.
     */
    private long lastPosition;
    private long totalLength;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public long getLastPosition() {
        return lastPosition;
    }

    public void setLastPosition(long lastPosition) {
        this.lastPosition = lastPosition;
    }

    public long getTotalLength() {
        return totalLength;
    }

    public void setTotalLength(long totalLength) {
        this.totalLength = totalLength;
    }
}
