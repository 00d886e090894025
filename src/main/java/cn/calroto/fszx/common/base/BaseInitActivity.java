/*
 * Makes initViews abstract so each startup page must build its own layout there.
 */
package cn.calroto.fszx.common.base;

import android.os.Bundle;

/**
 * 启动引导页基类，子类在initViews里设置布局和控件
 */
public abstract class BaseInitActivity extends BaseActivity {

    public abstract void initViews(Bundle savedInstanceState);
}
