package cn.calroto.fszx.mine.api;

public class RankingListBean {

    public static class ListBean {
    }
}
