/*
 * Pairs an article URL with a user id string. The only constructor takes both values, so every
 * instance starts with both set; setters can replace them later.
 */
package cn.calroto.fszx.model;

public class GoAbroadArticleBean {

    private String article_url;
    private String fo_user_id;

    public String getArticle_url() {
        return article_url;
    }

    public void setArticle_url(String article_url) {
        this.article_url = article_url;
    }

    public String getFo_user_id() {
        return fo_user_id;
    }

    public void setFo_user_id(String fo_user_id) {
        this.fo_user_id = fo_user_id;
    }

    public GoAbroadArticleBean(String article_url, String fo_user_id) {
        this.article_url = article_url;
        this.fo_user_id = fo_user_id;
    }
}
