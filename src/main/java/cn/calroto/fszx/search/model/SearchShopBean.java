/*
 * Fills one search result from a JSONObject, highlighting only title and summary with #FF8533; id,
 * image URL, h5_detail_url, sell_num and publish time are copied as read, and missing keys give 0
 * or an empty string.
 */
package cn.calroto.fszx.search.model;

import cn.calroto.fszx.search.util.KeywordHighlighter;

import org.json.JSONObject;

public class SearchShopBean implements IJsonToObject {

    public int id;
    public String title;
    public String summary;
    public String image_url;
    public String h5_detail_url;
    public int sell_num;
    public String published_at;

    @Override
    public void toObject(JSONObject obj) {
        id = obj.optInt("id");
        title = KeywordHighlighter.highlight(obj.optString("title"), "#FF8533");
        summary = KeywordHighlighter.highlight(obj.optString("summary"), "#FF8533");
        image_url = obj.optString("image_url");
        h5_detail_url = obj.optString("h5_detail_url");
        sell_num = obj.optInt("sell_num");
        published_at = obj.optString("published_at");
    }
}
