/*
 * Holds one favourites row exactly as delivered: content and category ids, session id, title,
 * class_title, lesson_title, author, image, resource_type, clicks and creation time. It has
 * getters only and derives nothing.
 */
package cn.calroto.fszx.study.bean;

/** One favourite: a lesson, an article, a template, a video or a live replay. */
public class CollectListApiBean {

    private int content_id;
    private int category_id;
    private String session_id;
    private String title;
    private String class_title;
    private String lesson_title;
    private String author;
    private String image_url;
    /**
     * resource_type is a plain string that this class never maps to a kind of content, so callers
     * decide what each value means.
     */
    private String resource_type;
    private int clicks;
    private String created_at;

    public int getContent_id() {
        return content_id;
    }

    public int getCategory_id() {
        return category_id;
    }

    public String getSession_id() {
        return session_id;
    }

    public String getTitle() {
        return title;
    }

    public String getClass_title() {
        return class_title;
    }

    public String getLesson_title() {
        return lesson_title;
    }

    public String getAuthor() {
        return author;
    }

    public String getImage_url() {
        return image_url;
    }

    public String getResource_type() {
        return resource_type;
    }

    public int getClicks() {
        return clicks;
    }

    public String getCreated_at() {
        return created_at;
    }
}
