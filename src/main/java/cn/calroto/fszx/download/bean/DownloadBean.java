/*
 * Holds the live state of one download row: its URL, list position, download status, selection
 * status, and total and downloaded byte counts. A new instance starts as IDIE and unselected with
 * both sizes at 0. Setters change it in place.
 */
package cn.calroto.fszx.download.bean;

public class DownloadBean {

    private String url;
    /**
     * The position given at construction; setPosition can move it later.
     */
    private int position;
    private DownloadStatus status = DownloadStatus.IDIE;
    private ChooseStatus chooseStatus = ChooseStatus.unselected;
    private long fileSize;
    /**
     * Stays at 0 until setDownloadedSize is called, just like fileSize.
     */
    private long downloadedSize;

    public DownloadBean(String url, int position) {
        this.url = url;
        this.position = position;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public DownloadStatus getStatus() {
        return status;
    }

    public void setStatus(DownloadStatus status) {
        this.status = status;
    }

    public ChooseStatus getChooseStatus() {
        return chooseStatus;
    }

    public void setChooseStatus(ChooseStatus chooseStatus) {
        this.chooseStatus = chooseStatus;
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

    /**
     * IDIE is the starting value given to every new bean.
     */
    public enum DownloadStatus {
        IDIE, waiting, loading, pause, finish, error
    }

    public enum ChooseStatus {
        /**
         * unableSelected is a third state besides selected and unselected.
         */
        unselected, selected, unableSelected
    }

}
