/*
 * Rewrites every outgoing request and logs both the request and the response. Before sending, it
 * adds a signature header built from the common request parameters and a version header. If the
 * original body is an application type or has no type, it also turns that body into JSON, encrypts
 * it as Base64 and sends it as a POST. A RequestLog gathers the header, type and parameter details
 * along the way and prints them once the request is built. After the response arrives, its body is
 * buffered and logged if it is uncompressed and looks like text, while the caller can still read
 * it.
 */
package cn.calroto.fszx.common.network.api;

import cn.calroto.fszx.common.network.CommonRequestParams;
import cn.calroto.fszx.util.CryptoUtil;
import cn.calroto.fszx.util.JsonUtils;
import cn.calroto.fszx.util.LogUtil;
import cn.calroto.fszx.util.StringUtils;
import cn.calroto.fszx.util.UrlParamUtil;

import java.io.EOFException;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.nio.charset.Charset;
import java.nio.charset.UnsupportedCharsetException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Headers;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

import okio.Buffer;
import okio.BufferedSource;

import org.json.JSONObject;

public class LoggingInterceptor implements Interceptor {
    private static final Charset UTF8 = Charset.forName("UTF-8");
    private static final MediaType jsonType = MediaType.parse("application/json; charset=UTF-8");
    /**
     * Kept from the factory for each Retrofit, but the methods here never read it.
     */
    private String baseUrl;

    public LoggingInterceptor(String baseUrl) {
        this.baseUrl = baseUrl;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        // The request is rewritten before it is sent, and logging only runs once the response has
        // been received.
        Response response = chain.proceed(wrapRequest(chain.request()));
        logResponse(response);
        return response;
    }

    private void addCommonHeaders(Request.Builder builder, RequestLog log) {
        Map<String, String> headerMap = new HashMap<>();
        // Recomputed on each request, so it reflects the login state and network type at that
        // moment.
        String contentSignature = CryptoUtil.encodeParams(CommonRequestParams.buildParams(), "", true);
        addHeader(builder, headerMap, "", contentSignature);
        addHeader(builder, headerMap, "", "2");
        // Captured as text before the map is cleared, so the log keeps the values that were sent.
        log.headers = headerMap.toString();
        headerMap.clear();
    }

    private void addHeader(Request.Builder builder, Map<String, String> headerMap, String key, String value) {
        builder.header(key, value);
        headerMap.put(key, value);
    }


    /**
     * Returns null, leaving the body untouched, for a missing body, for any primary type other
     * than application (for example multipart), and on a read error.
     */
    private String readBody(RequestBody body, RequestLog log) {
        if (body != null) {
            try {
                Buffer buffer = new Buffer();
                body.writeTo(buffer);
                Charset charset = Charset.forName("UTF-8");
                MediaType contentType = body.contentType();
                if (contentType != null) {
                    contentType.subtype();
                    log.primaryType = contentType.type();
                    log.subType = contentType.subtype();
                    if ("application".equals(contentType.type())) {
                        // Falls back to UTF-8 when the content type names no charset.
                        charset = contentType.charset(UTF8);
                    } else {
                        return null;
                    }
                } else {
                    // An untyped body is logged as application, but subType stays null, so it will
                    // not be URL-decoded.
                    log.primaryType = jsonType.type();
                }
                return buffer.readString(charset);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    private void attachBody(Request.Builder builder, Request request, RequestLog log) {
        RequestBody requestBody = request.body();
        String content = readBody(requestBody, log);
        // True for form bodies, since "x-www-form-urlencoded" contains "encode".
        boolean needDecode = log.subType != null && log.subType.toString().contains("encode");
        if (StringUtils.isNotEmpty(content)) {
            content = encodeParams(content, needDecode, log);
            if (StringUtils.isNotEmpty(content)) {
                // Replaces the body and sets the method to POST, whatever the original method was.
                builder.post(RequestBody.create(jsonType, content));
            }
        }
    }

    private String encodeParams(String content, boolean needDecode, RequestLog log) {
        // Non-JSON content is treated as URL parameters, parsed into a map and rewritten as a JSON
        // object. For example, a=1&b=2 becomes a JSON object with keys a and b.
        if (!JsonUtils.isValidJson(content)) {
            Map<String, String> paramsMap = UrlParamUtil.parseParams(content);
            JSONObject jsonObject = new JSONObject(paramsMap);
            content = jsonObject.toString();
        }
        if (needDecode) {
            // Decoding runs after the JSON conversion, over the whole JSON string.
            content = urlDecode(content);
        }
        log.params = content;
        content = CryptoUtil.encryptBase64(content, "", true); //enCode
        // Strips any platform line separators from the encrypted text, so the body sent and logged
        // is a single line.
        content = content.replaceAll(System.getProperty("line.separator"), "");
        log.encodedParams = content;
        return content;
    }

    /**
     * Filled in step by step during wrapRequest and printed only by logRequest.
     */
    class RequestLog {
        String headers;
        String primaryType;
        String subType;
        String params;
        String encodedParams;
    }

    private Request wrapRequest(Request request) {
        Request.Builder builder = request.newBuilder();
        RequestLog log = new RequestLog();

        // Headers are added first, because attachBody may rebuild the body but leaves the headers
        // alone.
        addCommonHeaders(builder, log);
        attachBody(builder, request, log);

        request = builder.build();
        logRequest(request.url().toString(), log);
        return request;
    }

    private void logRequest(String url, RequestLog optional) {
        String TAG = "APIOkHttpInterceptor";
        LogUtil.logWarn(TAG, "");
        LogUtil.logWarn(TAG, "request.url = " + url);
        LogUtil.logWarn(TAG, "request.type = " + optional.primaryType + "/" + optional.subType);
        LogUtil.logWarn(TAG, "request.headers = " + optional.headers);
        LogUtil.logWarn(TAG, "request.params = " + optional.params);
        LogUtil.logWarn(TAG, "request.encodeParams = " + optional.encodedParams);
        LogUtil.logWarn(TAG, "---------end----------------------");
    }

    /**
     * 解码
     */
    private String urlDecode(String string) {
        try {
            // UTF-8 is always supported, so the fallback that returns the input unchanged should
            // not be reached in practice.
            return URLDecoder.decode(string, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            return string;
        }
    }

    private void logResponse(Response response) throws IOException {
        ResponseBody responseBody = response.body();
        long contentLength = responseBody.contentLength();

        // Compressed responses are not logged at all, since their buffered bytes would not be
        // readable text.
        if (!isCompressed(response.headers())) {
            BufferedSource source = responseBody.source();
            // Loads the whole body into the source's buffer without consuming it, so the caller
            // can still read the response.
            source.request(Long.MAX_VALUE); // Buffer the entire body.
            Buffer buffer = source.buffer();

            Charset charset = UTF8;
            MediaType contentType = responseBody.contentType();
            if (contentType != null) {
                try {
                    charset = contentType.charset(UTF8);
                } catch (UnsupportedCharsetException e) {
                    e.printStackTrace();
                    // An unknown charset skips logging, but the response is still returned.
                    return;
                }
            }

            if (!isPrintable(buffer)) {
                return;
            }

            // An unknown length (-1) is still logged. Only a length of exactly zero is skipped.
            if (contentLength != 0) {
                // Reads from a clone so the original buffer stays full for the caller.
                String bodyString = buffer.clone().readString(charset);
                LogUtil.logWarn("APIOkHttpInterceptor", "");
                LogUtil.logWarn("APIOkHttpInterceptor", "response.body():" + bodyString);
                LogUtil.logWarn("APIOkHttpInterceptor", "----------------------------------------------");
            }
        }
    }

    private boolean isCompressed(Headers headers) {
        String contentEncoding = headers.get("Content-Encoding");
        return contentEncoding != null && !contentEncoding.equalsIgnoreCase("identity");
    }

    static boolean isPrintable(Buffer buffer) throws EOFException {
        try {
            Buffer prefix = new Buffer();
            // Looks at no more than the first 64 bytes and at most 16 code points among them.
            long byteCount = buffer.size() < 64 ? buffer.size() : 64;
            buffer.copyTo(prefix, 0, byteCount);
            for (int i = 0; i < 16; i++) {
                if (prefix.exhausted()) {
                    break;
                }
                int codePoint = prefix.readUtf8CodePoint();
                // Tabs and newlines pass, but any other control character marks the body as
                // binary.
                if (Character.isISOControl(codePoint) && !Character.isWhitespace(codePoint)) {
                    return false;
                }
            }
            return true;
        } catch (EOFException e) {
            return false; // Truncated UTF-8 sequence.
        }
    }
}
