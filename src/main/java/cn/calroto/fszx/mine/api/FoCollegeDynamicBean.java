package cn.calroto.fszx.mine.api;

public class FoCollegeDynamicBean {

    public static class ListBean {
    }
}
