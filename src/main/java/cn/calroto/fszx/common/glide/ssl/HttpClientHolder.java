/*
 * Lazily builds one OkHttpClient with a 15 s connect timeout and 20 s read and write timeouts,
 * shared by every caller.
 */
package cn.calroto.fszx.common.glide.ssl;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

/**
 * 接口与图片加载共用的 OkHttpClient
 */
public class HttpClientHolder {

    private static volatile OkHttpClient client;

    public static OkHttpClient getOkHttpClient() {
        // Double-checked locking: volatile makes the built client visible to other threads, and
        // the second check stops two threads from both building one.
        if (client == null) {
            synchronized (HttpClientHolder.class) {
                if (client == null) {
                    client = new OkHttpClient.Builder()
                            .connectTimeout(15, TimeUnit.SECONDS)
                            .readTimeout(20, TimeUnit.SECONDS)
                            .writeTimeout(20, TimeUnit.SECONDS)
                            .build();
                }
            }
        }
        return client;
    }
}
