/*
 * Profile summary exposed through IUserInfo: phone, password and WeChat status, membership,
 * points, coins and team.
 */
package cn.calroto.fszx.mine.api;

import cn.calroto.fszx.model.IUserInfo;

/**
 * 个人资料概览
 */
public class GetPersonalDataBean implements IUserInfo {
    private String mobile;
    /**
     * Password status kept as an int flag, not a boolean.
     */
    private int isset_pwd;
    private boolean wechat;
    private boolean vip;
    private String vip_endtime;
    private int login_guide;
    /**
     * points and total_points are strings while used_points and coins are doubles, so the strings
     * must be parsed before any arithmetic with the others.
     */
    private String points;
    private String total_points;
    private double used_points;
    private double coins;
    private String team_id;

    public String getMobile() {
        return mobile;
    }

    public int getIsset_pwd() {
        return isset_pwd;
    }

    public boolean isWechat() {
        return wechat;
    }

    public boolean isVip() {
        return vip;
    }

    public String getVip_endtime() {
        return vip_endtime;
    }

    public int getLogin_guide() {
        return login_guide;
    }

    public String getPoints() {
        return points;
    }

    public String getTotal_points() {
        return total_points;
    }

    public double getUsed_points() {
        return used_points;
    }

    public double getCoins() {
        return coins;
    }

    public String getTeam_id() {
        return team_id;
    }
}
