/*
 * Fills one search result from a JSONObject, passing each text field except the image URL through
 * KeywordHighlighter with colour #FF8533, while ids and counts are copied unchanged.
 */
package cn.calroto.fszx.search.model;

import cn.calroto.fszx.search.util.KeywordHighlighter;

import org.json.JSONObject;

public class SearchCourseBean implements IJsonToObject {

    public int lesson_id;
    public String lesson_title;
    public String lesson_summary;
    public String lesson_author;
    public int lesson_applies;
    public String lesson_image_url;
    public int id;
    public String title;
    public String content;

    @Override
    public void toObject(JSONObject obj) {
        // optInt and optString do not throw on a missing key: an absent number becomes 0 and an
        // absent string becomes an empty string.
        lesson_id = obj.optInt("lesson_id");
        lesson_title = KeywordHighlighter.highlight(obj.optString("lesson_title"), "#FF8533");
        lesson_summary = KeywordHighlighter.highlight(obj.optString("lesson_summary"), "#FF8533");
        lesson_author = KeywordHighlighter.highlight(obj.optString("lesson_author"), "#FF8533");
        lesson_applies = obj.optInt("lesson_applies");
        lesson_image_url = obj.optString("lesson_image_url");
        id = obj.optInt("id");
        title = KeywordHighlighter.highlight(obj.optString("title"), "#FF8533");
        content = KeywordHighlighter.highlight(obj.optString("content"), "#FF8533");
    }
}
