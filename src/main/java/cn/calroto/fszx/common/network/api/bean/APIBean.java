/*
 * Serializable response envelope holding a numeric status code and a message.
 */
package cn.calroto.fszx.common.network.api.bean;

import java.io.Serializable;

/**
 * 接口返回的公共外层：code 为 1000 时成功，否则 msg 为错误信息
 */
public class APIBean implements Serializable {
    private int code;
    private String msg;

    public APIBean() {
    }

    public APIBean(int code, String msg) {
        this.code = code;
        this.msg = msg;
    }

    /**
     * Success is exactly code 1000; a bean from the no-arg constructor has code 0, so isOK is
     * false until a code is set.
     */
    public boolean isOK() {
        return code == 1000;
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }
}
