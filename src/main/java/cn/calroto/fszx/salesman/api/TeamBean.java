package cn.calroto.fszx.salesman.api;

public class TeamBean {
}
