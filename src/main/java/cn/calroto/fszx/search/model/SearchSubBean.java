/*
 * Fills one search result from a JSONObject holding two groups of keys: the sub_ fields, and a
 * plain id, title, content and publish time. Names, titles and content go through
 * KeywordHighlighter with #FF8533; numbers, the image URL and publish time are copied as read, and
 * missing keys give 0 or an empty string.
 */
package cn.calroto.fszx.search.model;

import cn.calroto.fszx.search.util.KeywordHighlighter;

import org.json.JSONObject;

public class SearchSubBean implements IJsonToObject {

    public int sub_id;
    public String sub_name;
    public String sub_title;
    public int sub_applies;
    public String sub_image_url;

    public int id;
    public String title;
    public String content;
    public String published_at;

    @Override
    public void toObject(JSONObject obj) {
        sub_id = obj.optInt("sub_id");
        sub_name = KeywordHighlighter.highlight(obj.optString("sub_name"), "#FF8533");
        sub_title = KeywordHighlighter.highlight(obj.optString("sub_title"), "#FF8533");
        sub_applies = obj.optInt("sub_applies");
        sub_image_url = obj.optString("sub_image_url");
        id = obj.optInt("id");
        title = KeywordHighlighter.highlight(obj.optString("title"), "#FF8533");
        content = KeywordHighlighter.highlight(obj.optString("content"), "#FF8533");

        published_at = obj.optString("published_at");
    }
}
