/*
 * Carries one subscription category for display: type, category id, name, title, a download flag,
 * file size and URL, all taken at construction. A download count and a list of strings are set
 * later. Unlike LessonDisplay, it has no separate item id or selection flag.
 */
package cn.calroto.fszx.download.bean;

import java.util.List;

public class SubscriptionDisplay {

    private int type;
    private String categoryId;
    private String name;
    private String title;
    /**
     * Set only by the constructor; this class has no getter or setter for it.
     */
    private int isDown;
    private long fileSize;
    private String url;
    /**
     * Not set by the constructor, so it is 0 until setDownCountSum is called.
     */
    private int downCountSum;
    /**
     * Not set by the constructor, so it is null until setList is called.
     */
    private List<String> list;

    /**
     * downCountSum and list are left at their defaults here.
     */
    public SubscriptionDisplay(int type, String categoryId, String name, String title, int isDown, long fileSize, String url) {
        this.type = type;
        this.categoryId = categoryId;
        this.name = name;
        this.title = title;
        this.isDown = isDown;
        this.fileSize = fileSize;
        this.url = url;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getCategoryId() {
        return categoryId;
    }

    public void setCategoryId(String categoryId) {
        this.categoryId = categoryId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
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

    /** The display stands for one category, so its id is the category id. */
    public String getId() {
        return categoryId;
    }

}
