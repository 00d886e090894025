/*
 * Holds a share tap's type, content id and row position, all fixed at construction with no
 * setters.
 */
package cn.calroto.fszx.event.config;

/**
 * 下载列表里点了分享：type 为 "Video" 或 "Template"，id 为内容 id
 */
public class DownloadEvent {
    private String type;
    private int id;
    private int position;

    public DownloadEvent(String type, int id, int position) {
        this.type = type;
        this.id = id;
        this.position = position;
    }

    public String getType() {
        return type;
    }

    public int getId() {
        return id;
    }
}
