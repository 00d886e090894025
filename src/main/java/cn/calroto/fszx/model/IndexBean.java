package cn.calroto.fszx.model;

public class IndexBean {

    public static class HeadlineBean {
    }

    public static class VodBean {
    }
}
