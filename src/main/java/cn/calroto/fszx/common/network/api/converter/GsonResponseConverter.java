/*
 * Turns a response body into T in two passes over the same text. It first parses the body as
 * APIBean and throws ApiException with that envelope's code and message when isOK fails. Otherwise
 * it reads the text again with the target adapter. The exception reaches ApiSubscriber.onError,
 * which routes it through ErrorDispatcher.
 */
package cn.calroto.fszx.common.network.api.converter;

import cn.calroto.fszx.common.network.api.bean.APIBean;
import cn.calroto.fszx.common.network.base.error.ApiException;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.Charset;

import okhttp3.MediaType;
import okhttp3.ResponseBody;

import retrofit2.Converter;

/**
 * 响应Body处理转换器 使用Json
 */
public
class GsonResponseConverter<T> implements Converter<ResponseBody, T> {
    private static final Charset UTF8 = Charset.forName("UTF-8");

    private final Gson gson;
    private final TypeAdapter<T> adapter;

    public GsonResponseConverter(Gson gson, TypeAdapter<T> adapter) {
        this.gson = gson;
        this.adapter = adapter;
    }

    @Override
    public T convert(ResponseBody value) throws IOException {

        // The body is read into a string once, since a ResponseBody stream can be consumed only
        // once and both passes need the text.
        String data = value.string();
        APIBean baseBean = gson.fromJson(data, APIBean.class);

        if (!baseBean.isOK()) {
            value.close();
            throw new ApiException(baseBean.getCode(), baseBean.getMsg());
        }

        MediaType mediaType = value.contentType();
        // The declared charset is used when the header gives one; otherwise UTF-8.
        Charset charset = mediaType != null ? mediaType.charset(UTF8) : UTF8;
        ByteArrayInputStream inputStream = new ByteArrayInputStream(data.getBytes());
        InputStreamReader isr = new InputStreamReader(inputStream, charset);
        JsonReader jsonReader = gson.newJsonReader(isr);
        try {
            return adapter.read(jsonReader);
        } finally {
            // The body is closed on the success path here and on the error path above.
            value.close();
            //直接关闭
        }
    }
}
