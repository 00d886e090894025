package cn.calroto.fszx.salesman.api;

public class TeamMemberBean {

    public static class MembersBean {
    }
}
