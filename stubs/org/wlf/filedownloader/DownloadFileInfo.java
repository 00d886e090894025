// Stand-in for FileDownloader (org.wlf.filedownloader.DownloadFileInfo), not served by any registry:
// the state of one download, kept by org.wlf.filedownloader.FileDownloader.
package org.wlf.filedownloader;

/**
 * Lacks the library's getFileName, getFileDir and getTempFilePath.
 */
public class DownloadFileInfo {
    private final Integer id;
    private final String url;
    private final String filePath;
    volatile int status;
    volatile long fileSize;
    volatile long downloadedSize;

    DownloadFileInfo(Integer id, String url, String filePath) {
        this.id = id;
        this.url = url;
        this.filePath = filePath;
    }

    public Integer getId() {
        return id;
    }

    public String getUrl() {
        return url;
    }

    public String getFilePath() {
        return filePath;
    }

    public int getStatus() {
        return status;
    }

    public long getFileSizeLong() {
        return fileSize;
    }

    public long getDownloadedSizeLong() {
        return downloadedSize;
    }

    @Override
    public String toString() {
        return "DownloadFileInfo{id=" + id + ", url='" + url + "', filePath='" + filePath + "', status=" + status
                + ", fileSize=" + fileSize + ", downloadedSize=" + downloadedSize + '}';
    }
}
