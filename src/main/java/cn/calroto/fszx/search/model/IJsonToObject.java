/*
 * Contract for search result beans that fill their own fields from a JSONObject.
 */
package cn.calroto.fszx.search.model;

import org.json.JSONObject;

public interface IJsonToObject {

    void toObject(JSONObject obj);
}
