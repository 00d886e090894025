/*
 * A LitePal model for one downloaded template file, with the owner's id, an int status, title,
 * download id, sizes, URL, local path and a content id. It has no full constructor, so a new
 * record is built with the no-argument constructor and the setters. The copy constructor clones
 * every field under a different userId. Unlike the lesson and subscription records, it does not
 * implement PlayDownloadInf.
 */
package cn.calroto.fszx.download.bean;

import org.litepal.crud.DataSupport;

public class TemplateDownload extends DataSupport {

    private String userId;
    /**
     * A download status held as a plain int; this class gives it no meaning.
     */
    private int status;
    private String title;
    /**
     * Has a setter but no getter in this class.
     */
    private int downloadId;
    private long fileSize;
    private long downloadedSize;
    private String url;
    private String path;
    private String contentsId;

    /**
     * LitePal needs this public no-argument constructor to build objects from stored rows.
     */
    public TemplateDownload() {
    }

    /**
     * Copies each field of other except userId, which comes from the argument, so the copy shows
     * the same status and progress.
     */
    public TemplateDownload(TemplateDownload other, String userId) {
        this.userId = userId;
        this.status = other.status;
        this.title = other.title;
        this.downloadId = other.downloadId;
        this.fileSize = other.fileSize;
        this.downloadedSize = other.downloadedSize;
        this.url = other.url;
        this.path = other.path;
        this.contentsId = other.contentsId;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setDownloadId(int downloadId) {
        this.downloadId = downloadId;
    }

    public long getFileSize() {
        return fileSize;
    }

    public void setFileSize(long fileSize) {
        this.fileSize = fileSize;
    }

    public long getDownloadedSize() {
        return downloadedSize;
    }

    public void setDownloadedSize(long downloadedSize) {
        this.downloadedSize = downloadedSize;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getContentsId() {
        return contentsId;
    }

    public void setContentsId(String contentsId) {
        this.contentsId = contentsId;
    }
}
