/*
 * Fills one search result from a JSONObject, highlighting content and replier_nick_name with
 * #FF8533 through KeywordHighlighter and copying ids, counters and publish time unchanged; missing
 * keys give 0 or an empty string.
 */
package cn.calroto.fszx.search.model;

import cn.calroto.fszx.search.util.KeywordHighlighter;
import cn.calroto.fszx.util.LogUtil;

import org.json.JSONObject;

public class SearchQaBean implements IJsonToObject {

    public int id;
    public int comments;
    public int follows;
    public int likes;
    public int looks;
    public int clicks;
    public int replier_id;
    public String content;
    public String replier_nick_name;
    public String published_at;

    @Override
    public void toObject(JSONObject obj) {

        id = obj.optInt("id");
        comments = obj.optInt("comments");
        follows = obj.optInt("follows");
        likes = obj.optInt("likes");
        looks = obj.optInt("looks");
        clicks = obj.optInt("clicks");
        replier_id = obj.optInt("replier_id");
        content = obj.optString("content");
        // content is highlighted before the log call that follows, so the logged value is the
        // highlighted string, not the raw JSON text.
        content = KeywordHighlighter.highlight(content, "#FF8533");
        LogUtil.logInfo("temp", "pattern: " + content);
        replier_nick_name = KeywordHighlighter.highlight(obj.optString("replier_nick_name"), "#FF8533");
        published_at = obj.optString("published_at");
    }
}
