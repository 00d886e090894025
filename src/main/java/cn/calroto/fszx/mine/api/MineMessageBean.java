package cn.calroto.fszx.mine.api;

public class MineMessageBean {

    public static class ListBean {
    }
}
