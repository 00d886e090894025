/*
 * RxJava subscriber whose onNext hands each item to handleConfig, empty by default for subclasses
 * to override; errors are only printed and completion is ignored.
 */
package cn.calroto.fszx.common.network.api.callback;

import rx.Subscriber;

/**
 * 全局配置的订阅者，配置到达时交给 handleConfig
 */
public class ConfigSubscriber<T> extends Subscriber<T> {

    @Override
    public void onCompleted() {

    }

    @Override
    public void onError(Throwable e) {
        e.printStackTrace();
    }

    @Override
    public void onNext(T config) {
        handleConfig(config);
    }

    public void handleConfig(T config) {

    }
}
