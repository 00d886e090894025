/*
 * Shows a LoadTextView while a request runs: it starts in onStart and stops in onFinished.
 * getLoadView returns null unless a subclass overrides it.
 */
package cn.calroto.fszx.common.network.api.callback;

import cn.calroto.fszx.QA.view.LoadTextView;

public abstract class LoadingSubscriber<T> extends ApiSubscriber<T> {

    @Override
    public void onStart() {
        if (getLoadView() != null) {
            getLoadView().startLoading();
        }
    }

    @Override
    public void onFinished() {
        if (getLoadView() != null) {
            getLoadView().stopLoading();
        }
    }

    public LoadTextView getLoadView() {
        return null;
    }
}
