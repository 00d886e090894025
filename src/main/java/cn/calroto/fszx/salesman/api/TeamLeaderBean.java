package cn.calroto.fszx.salesman.api;

public class TeamLeaderBean {

    public static class MembersBean {
    }
}
