package cn.calroto.fszx.salesman.api;

public class SalesmanBean {

    public static class ListBean {
    }
}
