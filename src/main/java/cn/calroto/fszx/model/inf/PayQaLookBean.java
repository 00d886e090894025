package cn.calroto.fszx.model.inf;

public class PayQaLookBean {
}
