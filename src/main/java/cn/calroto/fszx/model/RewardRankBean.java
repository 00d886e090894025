package cn.calroto.fszx.model;

public class RewardRankBean {

    public static class RankBean {
    }
}
