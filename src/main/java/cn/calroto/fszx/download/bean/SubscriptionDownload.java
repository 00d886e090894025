/*
 * A LitePal model for one downloaded item of a subscription column. SubDownloadActivity finds
 * these records by userId and categoryName. Extending DataSupport lets instances be saved and
 * queried. The item constructor fills the descriptive fields and leaves download progress for
 * setters. The copy constructor clones every field under another userId.
 */
package cn.calroto.fszx.download.bean;

import org.litepal.crud.DataSupport;

public class SubscriptionDownload extends DataSupport implements PlayDownloadInf {

    /**
     * The owner's id, used together with categoryName as the filter in SubDownloadActivity's
     * query.
     */
    private String userId;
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
    private String iconUrl;
    private String contentsId;
    private String author;
    private String published;
    private String categoryId;
    /**
     * Has no setter, so it keeps the value given at construction, and any query by category name
     * depends on that value.
     */
    private String categoryName;
    private String categoryTitle;
    private String categoryIconUrl;

    /**
     * The no-argument constructor LitePal uses when it turns stored rows back into objects.
     */
    public SubscriptionDownload() {
    }

    /**
     * Does not set downloadId, fileSize, downloadedSize or path, so they start at 0 or null until
     * the setters run.
     */
    public SubscriptionDownload(String userId, String title, String iconUrl, int status, String url, String contentsId, String author, String published, String categoryId, String categoryName, String categoryTitle, String categoryIconUrl) {
        this.userId = userId;
        this.title = title;
        this.iconUrl = iconUrl;
        this.status = status;
        this.url = url;
        this.contentsId = contentsId;
        this.author = author;
        this.published = published;
        this.categoryId = categoryId;
        this.categoryName = categoryName;
        this.categoryTitle = categoryTitle;
        this.categoryIconUrl = categoryIconUrl;
    }

    /**
     * Copies each field of other except userId, which comes from the argument, including download
     * progress and path.
     */
    public SubscriptionDownload(SubscriptionDownload other, String userId) {
        this.userId = userId;
        this.status = other.status;
        this.title = other.title;
        this.downloadId = other.downloadId;
        this.fileSize = other.fileSize;
        this.downloadedSize = other.downloadedSize;
        this.url = other.url;
        this.path = other.path;
        this.iconUrl = other.iconUrl;
        this.contentsId = other.contentsId;
        this.author = other.author;
        this.published = other.published;
        this.categoryId = other.categoryId;
        this.categoryName = other.categoryName;
        this.categoryTitle = other.categoryTitle;
        this.categoryIconUrl = other.categoryIconUrl;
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

    public String getIconUrl() {
        return iconUrl;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public String getContentsId() {
        return contentsId;
    }

    public void setContentsId(String contentsId) {
        this.contentsId = contentsId;
    }

    /**
     * author and published have no setters; they are set only through the constructors.
     */
    public String getAuthor() {
        return author;
    }

    public String getPublished() {
        return published;
    }

    public String getCategoryId() {
        return categoryId;
    }

    public void setCategoryId(String categoryId) {
        this.categoryId = categoryId;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public String getCategoryTitle() {
        return categoryTitle;
    }

    public void setCategoryTitle(String categoryTitle) {
        this.categoryTitle = categoryTitle;
    }

    public String getCategoryIconUrl() {
        return categoryIconUrl;
    }
}
