/*
 * Wraps org.json to build a JSONObject from a Map and to test whether a string parses as a JSON
 * object or a JSON array.
 */
package cn.calroto.fszx.util;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.Map;

public class JsonUtils {

    public static JSONObject mapToJsonObject(Map params) {
        return new JSONObject(params);
    }

    /**
     * 是否为合法的 JSON 对象或数组
     */
    public static boolean isValidJson(String content) {
        if (content == null) {
            return false;
        }
        try {
            // An object is tried first, and only when that parse fails is the text tried as an
            // array, so "[1,2]" passes on the second attempt and plain text fails both.
            new JSONObject(content);
            return true;
        } catch (JSONException e) {
            try {
                new JSONArray(content);
                return true;
            } catch (JSONException e1) {
                return false;
            }
        }
    }
}
