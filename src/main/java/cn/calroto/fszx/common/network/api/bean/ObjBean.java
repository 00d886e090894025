/*
 * Adds a typed data payload to the envelope; getData returns null until set.
 */
package cn.calroto.fszx.common.network.api.bean;

/**
 * 带 data 的接口返回
 */
public class ObjBean<T> extends APIBean {
    private T data;

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }
}
