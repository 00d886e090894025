package cn.calroto.fszx.base;

/**
 * @param <V> 该Presenter对应View的类
 */
public interface Presenter<V extends PresenterView> {

    /**
     * 绑定View
     */
    void attachView(V view);

    /**
     * Releases the view and any other registrations held for it.
     */
    void detach();
}
