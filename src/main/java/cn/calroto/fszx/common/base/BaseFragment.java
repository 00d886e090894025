/*
 * Creates fragments from a class object through the no-arg constructor and marks them as supplying
 * their own view. The layout id is 0, and the content view comes from getScrollView, which returns
 * null unless a subclass overrides it.
 */
package cn.calroto.fszx.common.base;

import android.os.Bundle;
import android.view.View;

/**
 * 自己创建视图的Fragment基类：与BaseFragment2相同，只是不必提供布局id
 */
public abstract class BaseFragment extends BaseFragment2 {

    /**
     * 用无参构造创建clazz的实例并设置参数
     */
    public static BaseFragment newInstance(Class<? extends BaseFragment> clazz, Bundle args) {
        BaseFragment fragment;
        try {
            fragment = clazz.newInstance();
        } catch (java.lang.InstantiationException | IllegalAccessException e) {
            // Reflection failures, such as no accessible no-arg constructor, are rethrown
            // unchecked.
            throw new RuntimeException(e);
        }
        if (args != null) {
            fragment.setArguments(args);
        }
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return 0;
    }

    @Override
    public View getContentView() {
        return getScrollView();
    }

    public View getScrollView() {
        return null;
    }
}
