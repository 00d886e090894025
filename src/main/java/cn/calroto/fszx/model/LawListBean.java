/*
 * Holds one law list row with its id, title, image URL, publish time text and click count. It has
 * no setters, so the fields are only read through the getters.
 */
package cn.calroto.fszx.model;

public class LawListBean {
    private int id;
    private String title;
    private String image_url;
    private String published_at;
    private int clicks;

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getImage_url() {
        return image_url;
    }

    public String getPublished_at() {
        return published_at;
    }

    public int getClicks() {
        return clicks;
    }
}
