/*
 * Glide data fetcher that downloads one GlideUrl with OkHttp and gives Glide the response body as
 * an InputStream. loadData opens the call and cleanup later closes what it opened, so the two
 * methods share the stream and body fields.
 */
package cn.calroto.fszx.common.glide.ssl;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.data.DataFetcher;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.util.ContentLengthInputStream;

import java.io.IOException;
import java.io.InputStream;
import java.util.Map;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * An data fetcher for retrieving an image as
 * an InputStream from a Url via OkHttp.
 */
public class OkHttpFetcher implements DataFetcher<InputStream> {
    private final OkHttpClient client;
    private final GlideUrl glideUrl;
    private InputStream stream;
    private ResponseBody responseBody;

    public OkHttpFetcher(OkHttpClient client, GlideUrl glideUrl) {
        this.client = client;
        this.glideUrl = glideUrl;
    }

    @Override
    public InputStream loadData(Priority priority) throws Exception {
        Request.Builder requestBuilder = new Request.Builder()
            .url(glideUrl.toStringUrl());

        // Every header carried by the GlideUrl is copied onto the request, so headers set by
        // callers reach the server.
        for (Map.Entry<String, String> headerEntry : glideUrl.getHeaders().entrySet()) {
            String key = headerEntry.getKey();
            requestBuilder.addHeader(key, headerEntry.getValue());
        }

        Request request = requestBuilder.build();
        // execute blocks the calling thread until the response arrives.
        Response response = client.newCall(request).execute();
        // The body is stored before the status check, so cleanup can close it even when the
        // exception below is thrown.
        responseBody = response.body();
        if (!response.isSuccessful()) {
            throw new IOException("Request failed with code: " + response.code());
        }

        long contentLength = responseBody.contentLength();
        // The wrapper keeps the declared length with the stream. contentLength is -1 when the
        // server sends none.
        stream = ContentLengthInputStream.obtain(responseBody.byteStream(), contentLength);
        return stream;
    }

    @Override
    public void cleanup() {
        try {
            // A failure to close the stream is swallowed, so the body below is still closed.
            if (stream != null) {
                stream.close();
            }
        } catch (IOException e) {
            // Ignored
        }
        if (responseBody != null) {
            responseBody.close();
        }
    }

    @Override
    public void cancel() {
        // Do nothing.
    }

    @Override
    public String getId() {
        // The URL's cache key identifies this fetch, so fetches with equal keys share Glide cache
        // entries.
        return glideUrl.getCacheKey();
    }
}
