/*
 * Hands out Retrofit-backed ApiService instances per base URL and caches one Retrofit for each
 * URL. It also supplies an Rx transformer that runs work on the IO scheduler and ties
 * subscriptions to an Activity or fragment lifecycle. Each Retrofit gets a copy of the shared
 * OkHttp client with its own LoggingInterceptor, and the default API host gets a different Gson
 * converter from other hosts. toJsonBody serialises any object into a JSON request body.
 */
package cn.calroto.fszx.common.network.api;

import android.app.Activity;

import com.google.gson.Gson;
import com.trello.rxlifecycle.LifecycleProvider;
import com.trello.rxlifecycle.android.FragmentEvent;

import java.util.HashMap;
import java.util.Map;

import okhttp3.OkHttpClient;
import okhttp3.RequestBody;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import cn.calroto.fszx.common.glide.ssl.HttpClientHolder;
import cn.calroto.fszx.common.network.api.converter.GsonConverterFactory2;

public class ApiServiceFactory {

    /**
     * Keyed by base URL. Entries are added only inside the class lock, but the fast path reads
     * them without it.
     */
    private static Map<String, Retrofit> retrofitCache = new HashMap<>();

    @SuppressWarnings("unchecked")
    public static <T> SchedulerTransformer<T> bindLifecycle(LifecycleProvider lifecycleOwner) {
        // Always delivers results on the Android main thread.
        return new SchedulerTransformer<>(lifecycleOwner, true);
    }

    public static RequestBody toJsonBody(Object params) {
        String body = new Gson().toJson(params);
        return RequestBody.create(JsonConstants.jsonMediaType, body);
    }

    public static ApiService defaultService() {
        return createService(APIHost.host);
    }

    @SuppressWarnings("unchecked")
    public static ApiService createService(String baseUrl) {
        // The Retrofit is reused, but create builds a new service proxy on every call.
        return getRetrofit(baseUrl).create(ApiService.class);
    }

    private static Retrofit getRetrofit(String baseUrl) {
        // Checks once without the lock and again inside it, so two threads asking for the same new
        // URL build only one Retrofit.
        if (hasRetrofit(baseUrl)) {
            return cachedRetrofit(baseUrl);
        } else {
            synchronized (ApiServiceFactory.class) {
                if (!hasRetrofit(baseUrl)) {
                    Retrofit.Builder builder = new Retrofit.Builder()
                            .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                            .client(withLogging(HttpClientHolder.getOkHttpClient(), baseUrl))
                            .baseUrl(baseUrl);
                    // Only an exact string match with the default host selects
                    // GsonConverterFactory2. Any other URL, including one that differs only by a
                    // trailing slash, gets the plain Gson converter.
                    if (APIHost.host.equals(baseUrl)) {
                        builder.addConverterFactory(GsonConverterFactory2.createDefault());
                    } else {
                        builder.addConverterFactory(GsonConverterFactory.create());
                    }
                    Retrofit retrofit = builder.build();
                    retrofitCache.put(baseUrl, retrofit);
                    return retrofit;
                }
                // Another thread built the Retrofit while this one waited for the lock.
                return cachedRetrofit(baseUrl);
            }
        }
    }

    private static OkHttpClient withLogging(OkHttpClient origin, String baseUrl) {
        // newBuilder keeps the shared client's settings and adds the interceptor only to this
        // copy, so the shared client is left without it.
        OkHttpClient.Builder builder = origin.newBuilder();
        LoggingInterceptor interceptor = new LoggingInterceptor(baseUrl);
        builder.addInterceptor(interceptor);
        return builder.build();
    }

    private static boolean hasRetrofit(String url) {
        // A key mapped to null counts as absent and will be rebuilt.
        return retrofitCache.containsKey(url) && retrofitCache.get(url) != null;
    }

    private static Retrofit cachedRetrofit(String url) {
        return retrofitCache.get(url);
    }

    public static class SchedulerTransformer<T> implements Observable.Transformer<T, T> {

        LifecycleProvider lifecycleOwner;
        boolean mainThread;

        public SchedulerTransformer(LifecycleProvider lifecycleOwner, boolean mainThread) {
            this.lifecycleOwner = lifecycleOwner;
            this.mainThread = mainThread;
        }

        @Override
        public Observable<T> call(Observable<T> observable) {
            return applySchedulers(observable);
        }

        public Observable<T> applySchedulers(Observable<T> observable) {
            // Upstream work runs on the IO scheduler, and results arrive on the main thread or
            // stay on IO depending on mainThread.
            Observable<T> result = observable.subscribeOn(Schedulers.io())
                    .observeOn(mainThread ? AndroidSchedulers.mainThread() : Schedulers.io());

            // Any other LifecycleProvider gets no binding, so its subscription lasts until it
            // completes or is unsubscribed.
            if (lifecycleOwner instanceof Activity) {
                // 设置自动取消
                result = result.compose(lifecycleOwner.bindToLifecycle());
            } else if (lifecycleOwner instanceof com.trello.rxlifecycle.components.RxFragment) {
                result = result.compose(lifecycleOwner.bindUntilEvent(FragmentEvent.DESTROY_VIEW));
            }

            return result;
        }
    }
}
