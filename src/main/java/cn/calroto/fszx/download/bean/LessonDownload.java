/*
 * A LitePal model for one downloaded lesson file. Because it extends DataSupport, instances can be
 * saved and queried through LitePal. It also implements PlayDownloadInf. Each record has an owning
 * userId. The copy constructor clones every field under a different userId, while the full
 * constructor sets all fields at once.
 */
package cn.calroto.fszx.download.bean;

import org.litepal.crud.DataSupport;

public class LessonDownload extends DataSupport implements PlayDownloadInf {

    /**
     * The owning user's id. The copy constructor replaces it, and every other field is carried
     * over.
     */
    private String userId;
    /**
     * A download status held as a plain int; this class gives it no meaning.
     */
    private int status;
    private String title;
    /**
     * Has a setter but no getter here, so it can only be read through LitePal or the copy
     * constructor.
     */
    private int downloadId;
    private long fileSize;
    private long downloadedSize;
    private String url;
    private String path;
    private String contentsId;
    private String schoolName;
    private String iconUrl;
    private String lessonId;
    private String lessonTitle;
    private String lessonIconUrl;
    /**
     * A day value with only a getter; it is set through the constructors.
     */
    private int day;
    private String resource_type;

    /**
     * LitePal builds objects from stored rows, so it needs a public no-argument constructor.
     */
    public LessonDownload() {
    }

    /**
     * Sets every field directly from the arguments, in declaration order.
     */
    public LessonDownload(String userId, int status, String title, int downloadId, long fileSize, long downloadedSize, String url, String path, String contentsId, String schoolName, String iconUrl, String lessonId, String lessonTitle, String lessonIconUrl, int day, String resource_type) {
        this.userId = userId;
        this.status = status;
        this.title = title;
        this.downloadId = downloadId;
        this.fileSize = fileSize;
        this.downloadedSize = downloadedSize;
        this.url = url;
        this.path = path;
        this.contentsId = contentsId;
        this.schoolName = schoolName;
        this.iconUrl = iconUrl;
        this.lessonId = lessonId;
        this.lessonTitle = lessonTitle;
        this.lessonIconUrl = lessonIconUrl;
        this.day = day;
        this.resource_type = resource_type;
    }

    /**
     * Copies each field of other except userId, which comes from the argument instead. String
     * fields share their references with other.
     */
    public LessonDownload(LessonDownload other, String userId) {
        this.userId = userId;
        // status and the byte counts are copied as they are, so the copy shows the same progress
        // as the source.
        this.status = other.status;
        this.title = other.title;
        this.downloadId = other.downloadId;
        this.fileSize = other.fileSize;
        this.downloadedSize = other.downloadedSize;
        this.url = other.url;
        this.path = other.path;
        this.contentsId = other.contentsId;
        this.schoolName = other.schoolName;
        this.iconUrl = other.iconUrl;
        this.lessonId = other.lessonId;
        this.lessonTitle = other.lessonTitle;
        this.lessonIconUrl = other.lessonIconUrl;
        this.day = other.day;
        this.resource_type = other.resource_type;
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

    public String getIconUrl() {
        return iconUrl;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    /**
     * lessonId, lessonTitle, lessonIconUrl, day and resource_type have getters only, so they are
     * fixed once the constructors set them.
     */
    public String getLessonId() {
        return lessonId;
    }

    public String getLessonTitle() {
        return lessonTitle;
    }

    public String getLessonIconUrl() {
        return lessonIconUrl;
    }

    public int getDay() {
        return day;
    }

    public String getResource_type() {
        return resource_type;
    }
}
