/*
 * Mutable holder behind the BaseListBean contract; getList returns the stored list as is, null
 * until setList is called.
 */
package cn.calroto.fszx.common.network.base;

import cn.calroto.fszx.common.base.BaseListBean;

import java.util.List;

/**
 * 列表接口 data 的通用结构
 */
public class BaseListBeanImp<T> implements BaseListBean<T> {
    private List<T> list;

    @Override
    public List<T> getList() {
        return list;
    }

    public void setList(List<T> list) {
        this.list = list;
    }
}
