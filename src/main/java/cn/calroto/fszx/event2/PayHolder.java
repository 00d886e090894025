/*
 * Wraps one GlobalConfigBean.PayBean given at construction and returns it from getPay; there is no
 * setter.
 */
package cn.calroto.fszx.event2;

import cn.calroto.fszx.model.GlobalConfigBean;

public class PayHolder {

    private GlobalConfigBean.PayBean pay;

    public PayHolder(GlobalConfigBean.PayBean pay) {
        this.pay = pay;
    }
    public GlobalConfigBean.PayBean getPay() {
        return pay;
    }
}
