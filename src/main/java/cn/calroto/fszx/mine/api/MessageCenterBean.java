package cn.calroto.fszx.mine.api;

public class MessageCenterBean {

    public static class ListBean {
    }
}
