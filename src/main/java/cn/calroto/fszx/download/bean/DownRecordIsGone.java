/*
 * Plain holder pairing a title with two flags, isGone and isDownload, all set in the constructor
 * and changeable through setters; the fields are package-private, so same-package code can also
 * write them directly.
 */
package cn.calroto.fszx.download.bean;

public class DownRecordIsGone {
    String title;
    boolean isGone;
    boolean isDownload;

    public DownRecordIsGone(String title, boolean isGone,boolean isDownload) {
        this.title = title;
        this.isGone = isGone;
        this.isDownload=isDownload;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public boolean isGone() {
        return isGone;
    }

    public void setGone(boolean gone) {
        isGone = gone;
    }

    public boolean isDownload() {
        return isDownload;
    }

    public void setDownload(boolean download) {
        isDownload = download;
    }
}
