package cn.calroto.fszx.mine.api;

public class PushSettingsBean {

    public static class ListBean {
    }
}
