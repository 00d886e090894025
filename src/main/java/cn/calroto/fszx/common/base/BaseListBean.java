package cn.calroto.fszx.common.base;

/**
 * 列表接口data的通用结构，实现见BaseListBeanImp
 */
public interface BaseListBean<T> extends ListProvider<T> {
}
