/*
 * Response bean that adds a typed list to ObjBean's fields.
 */
package cn.calroto.fszx.common.network.api.bean;

import java.util.List;

public
class ObjListBean<T> extends ObjBean<ObjListBean> {
    private List<T> list;

    public List<T> getList() {
        return list;
    }
}
