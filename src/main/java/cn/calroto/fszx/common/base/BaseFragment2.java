/*
 * Base fragment that inflates the subclass's layout, binds its ButterKnife views, and keeps the
 * host activity, context and root view in fields for subclasses. The lifecycle fills these in
 * order: onAttach stores the activity, onCreate reads the catalog id from the arguments and turns
 * on the options menu, and onCreateView sets context and rootView. onDestroyView clears context
 * and releases the bindings. Subclasses must supply getLayoutId; the other hooks here are empty or
 * default implementations for subclasses to override.
 */
package cn.calroto.fszx.common.base;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import cn.calroto.fszx.util.LogUtil;

/**
 * Fragment基类
 * （1）实现事件监听；
 * （2）Context的简单化
 */

public abstract class BaseFragment2 extends com.trello.rxlifecycle.components.support.RxFragment implements View.OnClickListener, ContentViewProvider {

    protected final String logTag = this.getClass()
            .getName();
    protected com.trello.rxlifecycle.LifecycleProvider lifecycleProvider;
    protected Unbinder unbinder;
    protected int catalogId;
    protected View loadingView;
    protected Context context;
    protected Activity activity;
    protected View rootView;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        activity = getActivity();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The fragment itself, as an RxFragment, is the lifecycle provider that subclasses pass
        // when binding requests.
        this.lifecycleProvider = this;
        setHasOptionsMenu(true);
        Bundle args = getArguments();
        if (args != null) {
            // Bundle.getInt gives 0 when the key is absent, so catalogId stays 0 without that
            // argument.
            catalogId = args.getInt("BUNDLE_KEY_CATALOG");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LogUtil.logWarn(logTag, "onCreateView");
        context = getActivity();
        // Inflating with a null parent leaves the view detached, so the layout params on the
        // layout's root element are not applied.
        rootView = inflater.inflate(getLayoutId(), null);
        unbinder = ButterKnife.bind(this, rootView);
        return rootView;
    }

    protected abstract int getLayoutId();

    public void initViews(Bundle savedInstanceState) {
    }

    protected void requestData() {
    }

    @Override
    public View getContentView() {
        return null;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        LogUtil.logWarn(logTag, "onDestroyView");
        context = null;
        // unbinder is only set in onCreateView, so it can be null if the view was never created.
        if (unbinder != null) {
            unbinder.unbind();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        LogUtil.logWarn(logTag, "onDestroy");
    }

    public boolean isCacheable() {
        return false;
    }

    @Override
    public void onClick(View view) {

    }
}
