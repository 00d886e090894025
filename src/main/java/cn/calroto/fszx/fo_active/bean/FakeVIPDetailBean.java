package cn.calroto.fszx.fo_active.bean;

import java.io.Serializable;

/**
 * VIP详情接口的数据
 */
public class FakeVIPDetailBean implements Serializable {
}
