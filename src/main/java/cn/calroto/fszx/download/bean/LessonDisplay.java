/*
 * Carries one lesson row for display: type, ids, title, a download flag, file size, URL and a
 * selection flag, all taken at construction. A download count and a list of strings are filled in
 * later through setters.
 */
package cn.calroto.fszx.download.bean;

import java.util.List;

public class LessonDisplay {

    private int type;
    private String id;
    private String categoryId;
    private String title;
    /**
     * Set only by the constructor; this class has no getter or setter for it.
     */
    private int isDown;
    private long fileSize;
    private String url;
    /**
     * Can be changed with setSelect, but this class offers no getter for it.
     */
    private boolean select;
    /**
     * Not set by the constructor, so it is 0 until setDownCountSum is called.
     */
    private int downCountSum;
    /**
     * Not set by the constructor, so it is null until setList is called.
     */
    private List<String> list;

    /**
     * The arguments are stored in the order given. downCountSum and list keep their defaults.
     */
    public LessonDisplay(int type, String id, String categoryId, String title, int isDown, long fileSize, String url, boolean select) {
        this.type = type;
        this.id = id;
        this.categoryId = categoryId;
        this.title = title;
        this.isDown = isDown;
        this.fileSize = fileSize;
        this.url = url;
        this.select = select;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getCategoryId() {
        return categoryId;
    }

    public void setCategoryId(String categoryId) {
        this.categoryId = categoryId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public long getFileSize() {
        return fileSize;
    }

    public void setFileSize(long fileSize) {
        this.fileSize = fileSize;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }

    public int getDownCountSum() {
        return downCountSum;
    }

    public void setDownCountSum(int downCountSum) {
        this.downCountSum = downCountSum;
    }

    public List<String> getList() {
        return list;
    }

    public void setList(List<String> list) {
        this.list = list;
    }
}
