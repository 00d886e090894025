/*
 * Holds one feedback image: its bitmap and path are fixed at construction, while the upload URL
 * and state change as the upload proceeds.
 */
package cn.calroto.fszx.mine.api;

import android.graphics.Bitmap;

/**
 * 反馈图片：fileState 0 上传中，1 成功，其余为失败
 */
public class FeedBackImgBean {
    private Bitmap bitMap;
    private String filePath;
    private String imgUrl;
    /**
     * A plain int, not an enum, so nothing here stops a value outside the listed states.
     */
    private int fileState;

    public FeedBackImgBean(Bitmap bitMap, String filePath, String imgUrl, int fileState) {
        this.bitMap = bitMap;
        this.filePath = filePath;
        this.imgUrl = imgUrl;
        this.fileState = fileState;
    }

    public Bitmap getBitMap() {
        return bitMap;
    }

    public String getFilePath() {
        return filePath;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public int getFileState() {
        return fileState;
    }

    public void setFileState(int fileState) {
        this.fileState = fileState;
    }
}
