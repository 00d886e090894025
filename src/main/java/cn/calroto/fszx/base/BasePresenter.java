/*
 * Base for presenters that post JSON requests and hand results to abstract callbacks. A view must
 * be attached first and must implement LifecycleProvider, because each request binds its stream to
 * that view's lifecycle while the chain is being built. requestWithTag turns the params map into a
 * JSON body and posts it. It converts the response data with the shared Gson instance and delivers
 * the outcome on the Android main thread to onRequestSuccess, onRequestError, onRequestFinished
 * and onRequestCompleted. detach unregisters from EventBus when usesEventBus says so, then drops
 * the view.
 */
package cn.calroto.fszx.base;

import cn.calroto.fszx.common.network.api.ApiServiceFactory;
import cn.calroto.fszx.common.network.api.bean.ObjBean;
import cn.calroto.fszx.common.network.api.callback.ErrorDispatcher;
import cn.calroto.fszx.common.network.api.callback.ErrorDispatcher.DispatcherBuilder;
import cn.calroto.fszx.common.network.base.error.ApiException;
import cn.calroto.fszx.util.JsonUtils;
import cn.calroto.fszx.util.LogUtil;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.reflect.TypeToken;
import com.trello.rxlifecycle.LifecycleProvider;
import com.trello.rxlifecycle.LifecycleTransformer;
import com.trello.rxlifecycle.android.ActivityEvent;

import org.greenrobot.eventbus.EventBus;

import java.net.UnknownHostException;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * @param <V> 该Presenter对应View的类
 */
public abstract class BasePresenter<V extends PresenterView> implements Presenter<V> {

    /**
     * Content type sent with every request body; OkHttp encodes the JSON string using the UTF-8
     * charset named here.
     */
    private static final MediaType JSON_MEDIA_TYPE = MediaType.parse("application/json; charset=UTF-8");
    /**
     * One Gson instance shared by every presenter subclass and used by parseJson.
     */
    protected static Gson gson = new Gson();
    /**
     * Log tag taken from the runtime subclass's simple name, not from BasePresenter.
     */
    protected final String tag = getClass().getSimpleName();
    protected V view;

    @Override
    public void attachView(V view) {
        this.view = view;
    }

    public void clearView() {
        view = null;
    }

    /**
     * Returns the attached view as a LifecycleProvider. A null view throws NullPointerException,
     * and a view of another type throws IllegalArgumentException, so attachView must come before
     * any request and no request can be built after detach.
     */
    protected LifecycleProvider getLifecycle() {
        if (view != null && view instanceof LifecycleProvider) {
            return (LifecycleProvider) view;
        }
        if (view == null) {
            throw new NullPointerException("View is null NullPointerException");
        } else {
            throw new IllegalArgumentException("View is not implements LifecycleProvider");
        }
    }

    /**
     * Hook used by requestWithTag; a subclass may override it, for example with bindUntilEvent, to
     * choose when its requests are cut off.
     */
    protected LifecycleTransformer lifecycleBinder() {
        return bindToLifecycle();
    }

    public final <T> LifecycleTransformer<T> bindUntilEvent(ActivityEvent event) {
        return getLifecycle().bindUntilEvent(event);
    }

    public final <T> LifecycleTransformer<T> bindToLifecycle() {
        return getLifecycle().bindToLifecycle();
    }

    /**
     * 发送请求，请求标签为null
     */
    protected Subscription request(final String url, Map<String, String> params, final TypeToken jsonElementToken) {
        return requestWithTag(url, params, jsonElementToken, null);
    }

    /**
     * Works like request but passes requestTag through to onRequestSuccess, so a subclass can tell
     * apart calls to the same url; the tag is not sent in the body.
     */
    protected Subscription requestWithTag(final String url, Map<String, String> params, final TypeToken jsonElementToken, final String requestTag) {
        String jsonString = "";
        // A null map sends an empty body instead of a JSON object.
        if (params == null) {
            jsonString = "";
        } else {
            jsonString = JsonUtils.mapToJsonObject(params).toString();
        }
        RequestBody body = RequestBody.create(JSON_MEDIA_TYPE, jsonString);
        // lifecycleBinder is called while this chain is built, so a missing or wrong view throws
        // from this method instead of reaching the error callback.
        return ApiServiceFactory.defaultService().postToPath(url, body)
                .compose(lifecycleBinder())
                .map(new Func1<ObjBean<JsonElement>, Object>() {
                    @Override
                    public Object call(ObjBean<JsonElement> objBean) {
                        return parseBean(objBean);
                    }

                    // With no token the raw JsonElement is passed on. With a token the data is
                    // turned back into text and parsed into the token's type, and a parse failure
                    // gives null as the success value. Null data with a token makes toString
                    // throw, so the request ends in the error callback with the unknown-error
                    // text.
                    public Object parseBean(ObjBean<JsonElement> objBean) {
                        LogUtil.logWarn(tag, "parseBean:");
                        if (jsonElementToken == null) {
                            return objBean.getData();
                        } else {
                            return parseJson(objBean.getData().toString(), jsonElementToken);
                        }
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Object>() {
                           @Override
                           public void call(Object o) {
                               // Runs on the main thread because of observeOn above; data is the
                               // raw JsonElement, the parsed object or null, as parseBean decided.
                               onRequestSuccess(o, url, requestTag);
                           }
                       },
                        new Action1<Throwable>() {
                            @Override
                            public void call(Throwable throwable) {
                                onError(throwable);
                            }

                            // Only an ApiException goes through a dispatcher, built on a fresh
                            // builder for each error after handleApiError has filled it. A true
                            // result from the dispatcher suppresses onRequestError.
                            public void onError(Throwable throwable) {
                                // 处理当前请求对应的异常
                                boolean handled = false;
                                boolean isApiException = throwable instanceof ApiException;
                                if (isApiException) {
                                    DispatcherBuilder builder = new DispatcherBuilder();

                                    handleApiError(builder);

                                    ErrorDispatcher dispatcher = builder.build();
                                    handled = dispatcher.handleApiException(((ApiException) throwable));
                                } else {
                                    throwable.printStackTrace();
                                }

                                // Each unhandled error maps to one message: a failed host lookup
                                // gives the network-error text, an ApiException its own message,
                                // and anything else the unknown-error text.
                                if (!handled) {
                                    // 统一处理异常
                                    if (throwable instanceof UnknownHostException) {
                                        onRequestError("网络异常", url);
                                    } else if (isApiException) {
                                        onRequestError(throwable.getMessage(), url);
                                    } else {
                                        onRequestError("未知错误", url);
                                    }
                                }

                                // Runs whether or not the error was handled, so onRequestFinished
                                // fires on the error path as well as on completion.
                                onRequestFinished(url);
                            }
                        },
                        new Action0() {
                            @Override
                            public void call() {
                                // On success onRequestFinished runs before onRequestCompleted;
                                // onRequestCompleted does not run after an error.
                                onRequestFinished(url);
                                onRequestCompleted(url);
                            }
                        });
    }

    /**
     * Empty by default; override it to register ApiException handlers on the builder before the
     * dispatcher is built from it.
     */
    protected void handleApiError(DispatcherBuilder builder) {

    }

    /**
     * Catches any failure from Gson, prints it and returns null, so callers get null instead of an
     * exception.
     */
    protected <T> Object parseJson(String jsonString, TypeToken<T> jsonElementToken) {
        try {
            LogUtil.logWarn(tag, "parse:" + jsonString + "," + "thread: " + Thread.currentThread().getName());
            return gson.fromJson(jsonString, jsonElementToken.getType());
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * 获取请求成功返回的对应的数据
     *
     * @param data       解析后的数据
     * @param requestUrl 当前请求地址
     * @param requestTag 当前请求标签，可为null
     */
    protected abstract void onRequestSuccess(Object data, String requestUrl, String requestTag);

    /**
     * 获取请求异常时回调
     *
     * @param error      异常信息
     * @param requestUrl 当前请求地址
     */
    protected abstract void onRequestError(String error, String requestUrl);

    /**
     * 当前请求结束时回调，无论成功/失败都会执行
     *
     * @param requestUrl 当前请求地址
     */
    protected abstract void onRequestFinished(String requestUrl);

    /**
     * Optional hook, called only on successful completion and only after onRequestFinished.
     */
    protected void onRequestCompleted(String requestUrl) {

    }

    /**
     * A subclass that registers itself with the default EventBus should return true here so detach
     * unregisters it.
     */
    public boolean usesEventBus() {
        return false;
    }

    @Override
    public void detach() {
        // Unregisters before clearing the view, so events stop reaching this presenter once it is
        // detached.
        if (usesEventBus()) {
            EventBus.getDefault().unregister(this);
        }
        clearView();
    }

}
