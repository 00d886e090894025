package cn.calroto.fszx.mine.api;

public class HomeMineBean {

    public static class HomeMineSubBean {
    }
}
