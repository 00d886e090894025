package cn.calroto.fszx.common.base;

/**
 * 自己创建视图的Fragment基类：与BaseFragment2相同，只是不必提供布局id
 */
public abstract class BaseFragment extends BaseFragment2 {

    @Override
    protected int getLayoutId() {
        return 0;
    }
}
