/*
 * Posts a JSON string asynchronously with OkHttp. Each call builds a new client, sends the body
 * typed as UTF-8 JSON and hands the outcome to the callback, which OkHttp invokes on a background
 * thread rather than the UI thread.
 */
package cn.calroto.fszx.util;

import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

public class HttpUtil {
    public static final MediaType JSON_TYPE = MediaType.parse("application/json; charset=utf-8");

    public static void postJson(String url, String json, Callback callback) {
        OkHttpClient client = new OkHttpClient();
        RequestBody body = RequestBody.create(JSON_TYPE, json);
        Request request = new Request.Builder()
                .url(url)
                .post(body)
                .build();
        client.newCall(request).enqueue(callback);
    }
}
