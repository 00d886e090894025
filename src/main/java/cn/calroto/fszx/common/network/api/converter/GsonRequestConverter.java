/*
 * Serializes a request value to JSON with the given Gson adapter and wraps the bytes as a UTF-8
 * JSON RequestBody.
 */
package cn.calroto.fszx.common.network.api.converter;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.io.OutputStreamWriter;
import java.nio.charset.Charset;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import okio.Buffer;

import retrofit2.Converter;

/**
 * 请求body处理转换类 使用Json
 */
public
class GsonRequestConverter<T> implements Converter<T, RequestBody> {
    private static final MediaType JSON_MEDIA_TYPE
            = MediaType.parse("application/json; charset=UTF-8");
    private static final Charset UTF8 = Charset.forName("UTF-8");

    private final Gson gson;
    private final TypeAdapter<T> adapter;

    public GsonRequestConverter(Gson gson, TypeAdapter<T> adapter) {
        this.gson = gson;
        this.adapter = adapter;
    }

    @Override
    public RequestBody convert(T value) throws IOException {
        Buffer buffer = new Buffer();
        // The writer targets an in-memory okio Buffer, so the whole body is built before it is
        // handed to OkHttp.
        OutputStreamWriter writer = new OutputStreamWriter(buffer.outputStream(), UTF8);
        JsonWriter jsonWriter = gson.newJsonWriter(writer);
        adapter.write(jsonWriter, value);
        // Closing flushes the writer. Without it, characters still held in the OutputStreamWriter
        // would be missing from the buffer.
        jsonWriter.close();
        // readByteString drains the buffer into the immutable bytes the body sends.
        return RequestBody.create(JSON_MEDIA_TYPE, buffer.readByteString());
    }
}
