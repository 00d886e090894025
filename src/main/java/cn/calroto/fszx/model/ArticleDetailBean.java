/*
 * Carries one article's detail: title, summary and image, share title, summary and URL, detail and
 * comment page URLs, category, publish time, price, download count, collected and bought flags,
 * and a file URL. Every value is read-only through getters.
 */
package cn.calroto.fszx.model;

public class ArticleDetailBean {
    private String id;
    private String title;
    private String summary;
    private String image_url;
    private String share_title;
    private String share_summary;
    private String share_url;
    private String detail_url;
    private String comment_url;
    private String comments;
    private String category_id;
    /**
     * is_collect and is_buy are int flags rather than booleans, so callers must compare against
     * numbers.
     */
    private int is_collect;
    private String published_at;
    private int downloads;
    /**
     * price is text here, unlike the double prices in CategoryEntity, so formatting or comparing
     * it needs a parse.
     */
    private String price;
    private int is_buy;
    private String file_url;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getSummary() {
        return summary;
    }

    public String getImage_url() {
        return image_url;
    }

    public String getShare_title() {
        return share_title;
    }

    public String getShare_summary() {
        return share_summary;
    }

    public String getShare_url() {
        return share_url;
    }

    public String getDetail_url() {
        return detail_url;
    }

    public String getComment_url() {
        return comment_url;
    }

    public String getComments() {
        return comments;
    }

    public String getCategory_id() {
        return category_id;
    }

    public int getIs_collect() {
        return is_collect;
    }

    public String getPublished_at() {
        return published_at;
    }

    public int getDownloads() {
        return downloads;
    }

    public String getPrice() {
        return price;
    }

    public int getIs_buy() {
        return is_buy;
    }

    public String getFile_url() {
        return file_url;
    }
}
