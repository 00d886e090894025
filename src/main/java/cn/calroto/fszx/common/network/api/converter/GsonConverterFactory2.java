package cn.calroto.fszx.common.network.api.converter;

import cn.calroto.fszx.util.LogUtil;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.reflect.TypeToken;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Converter;
import retrofit2.Retrofit;

/**
 * retrofit 使用的工厂，该工厂使用Gson
 *
 */
public class GsonConverterFactory2 extends Converter.Factory {

    /**
     * Create an instance using default Gson object for conversion. Encoding to JSON and
     * decoding from JSON (when no charset is specified by a header) will use UTF-8.
     */
    public static GsonConverterFactory2 createDefault() {
        // Uses a plain Gson with no custom adapters or naming policy.
        return create(new Gson());
    }

    /**
     * Create an instance using {@code gson} for conversion. Encoding to JSON and
     * decoding from JSON (when no charset is specified by a header) will use UTF-8.
     */
    public static GsonConverterFactory2 create(Gson gson) {
        return new GsonConverterFactory2(gson);
    }

    private final Gson gson;

    private GsonConverterFactory2(Gson gson) {
        // Fails early so a missing Gson shows up when the factory is created, not during the first
        // request.
        if (gson == null) throw new NullPointerException("gson == null");
        this.gson = gson;
        LogUtil.logDebug("APIGsonConverterFactory初始化");
    }

    @Override
    public Converter<ResponseBody, ?> responseBodyConverter(Type type,
                                                            Annotation[] annotations,
                                                            Retrofit retrofit) {
        // The adapter is resolved once per endpoint type, and the converter reuses it for every
        // response.
        TypeAdapter<?> adapter = gson.getAdapter(TypeToken.get(type));
        // The returned converter first checks the APIBean envelope, so every response type must be
        // wrapped in that envelope.
        return new GsonResponseConverter<>(gson, adapter);
    }

    @Override
    public Converter<?, RequestBody> requestBodyConverter(Type type,
                                                          Annotation[] parameterAnnotations,
                                                          Annotation[] methodAnnotations,
                                                          Retrofit retrofit) {
        // Every request body is serialized as JSON, whatever the declared parameter type is.
        TypeAdapter<?> adapter = gson.getAdapter(TypeToken.get(type));
        return new GsonRequestConverter<>(gson, adapter);
    }
}
