/*
 * RxJava subscriber base that turns a request's end into hook calls. Completion runs onSuccess
 * then onFinished. An error builds a fresh ErrorDispatcher, lets the subclass add to it through
 * configureBuilder, routes the error through it and then runs onFinished. onCompleted and onError
 * are final, so subclasses work only through the empty hooks.
 */
package cn.calroto.fszx.common.network.api.callback;

import android.os.Looper;

import cn.calroto.fszx.common.network.connectivity.ConnectivityGuard;
import cn.calroto.fszx.common.network.api.callback.ErrorDispatcher.DispatcherBuilder;
import cn.calroto.fszx.common.network.base.error.ApiException;
import cn.calroto.fszx.util.ToastUtil;

import rx.Subscriber;

/**
 * 网络处理的基类
 */
public abstract class ApiSubscriber<T> extends Subscriber<T> {
    private final String networkHint = "请检查网络";

    public void onErrorStart() {

    }

    @Override
    public final void onCompleted() {
        onSuccess();
        onFinished();
    }

    @Override
    public final void onError(Throwable e) {
        onErrorStart();
        DispatcherBuilder builder = new DispatcherBuilder();
        // A new builder is made per error, so callbacks added here apply to this error only.
        configureBuilder(builder);
        ErrorDispatcher dispatcher = builder.build();

        if (e instanceof ApiException) {
            dispatcher.handleApiException((ApiException) e);
        } else {
            if (Looper.myLooper() == Looper.getMainLooper()
                    && dispatcher.isShowToast()
                    //如果显示有网络提示框，则不提示了
                    && !ConnectivityGuard.dialogShowing
                    ) {
                ToastUtil.show(networkHint);
            }
            e.printStackTrace();
        }

        // Runs for every error, ApiException included, so a -3 callback fires after whatever
        // handleApiException chose.
        dispatcher.handleThrowable(e);
        // 清理资源
        dispatcher.clear();
        onFinished();
    }

    public void onFinished() {

    }

    public void configureBuilder(DispatcherBuilder builder) {

    }

    public void onSuccess() {

    }
}
