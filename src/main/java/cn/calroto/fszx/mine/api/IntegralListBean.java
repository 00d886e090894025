package cn.calroto.fszx.mine.api;

public class IntegralListBean {

    public static class ListBean {
    }
}
