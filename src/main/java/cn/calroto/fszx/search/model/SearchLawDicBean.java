/*
 * Fills one search result from a JSONObject: title, summary and author go through
 * KeywordHighlighter with #FF8533, while id, counts, image URL and publish time are copied as
 * read. Missing keys become 0 or an empty string.
 */
package cn.calroto.fszx.search.model;

import cn.calroto.fszx.search.util.KeywordHighlighter;

import org.json.JSONObject;

public class SearchLawDicBean implements IJsonToObject {

    public int id;
    public String title;
    public String summary;
    public String author;
    public String image_url;
    public String published_at;
    public int clicks;
    public int comments;

    @Override
    public void toObject(JSONObject obj) {
        id = obj.optInt("id");
        title = KeywordHighlighter.highlight(obj.optString("title"), "#FF8533");
        summary = KeywordHighlighter.highlight(obj.optString("summary"), "#FF8533");
        author = KeywordHighlighter.highlight(obj.optString("author"), "#FF8533");
        image_url = obj.optString("image_url");
        clicks = obj.optInt("clicks");
        comments = obj.optInt("comments");
        published_at = obj.optString("published_at");
    }
}
