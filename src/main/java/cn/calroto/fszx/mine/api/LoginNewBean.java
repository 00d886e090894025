/*
 * Carries the user profile and token returned at login and, by extending LitePal's DataSupport,
 * can be stored as a local database row. Most fields are read through getters. The ones with
 * setters (nickname, mobile, token, email, avatar, VIP flag and VIP end time) change only the
 * in-memory object until it is saved through LitePal's inherited methods.
 */
package cn.calroto.fszx.mine.api;

import org.litepal.crud.DataSupport;

/**
 * 登录返回的用户信息，同时存在本地数据库
 */
public class LoginNewBean extends DataSupport {
    private int user_id;
    private String level;
    private String type;
    private String name;
    private String nick_name;
    private String mobile;
    private String token;
    private String email;
    private String avatar_url;
    private int is_new;
    private String union_id;
    private boolean vip;
    private String vip_endtime;

    /**
     * LitePal builds model objects by reflection when reading rows back, which needs this empty
     * constructor.
     */
    public LoginNewBean() {
    }

    /**
     * Sets ten of the thirteen fields. union_id stays null, vip false and vip_endtime null unless
     * setVip or setVip_endtime is called later; union_id has no setter.
     */
    public LoginNewBean(int user_id, String level, String type, String name, String nick_name, String mobile, String token, String email, String avatar_url, int is_new) {
        this.user_id = user_id;
        this.level = level;
        this.type = type;
        this.name = name;
        this.nick_name = nick_name;
        this.mobile = mobile;
        this.token = token;
        this.email = email;
        this.avatar_url = avatar_url;
        this.is_new = is_new;
    }

    public int getUser_id() {
        return user_id;
    }

    public String getLevel() {
        return level;
    }

    public String getType() {
        return type;
    }

    public String getName() {
        return name;
    }

    public String getNick_name() {
        return nick_name;
    }

    public void setNick_name(String nick_name) {
        this.nick_name = nick_name;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getAvatar_url() {
        return avatar_url;
    }

    public void setAvatar_url(String avatar_url) {
        this.avatar_url = avatar_url;
    }

    public int getIs_new() {
        return is_new;
    }

    public String getUnion_id() {
        return union_id;
    }

    public boolean isVip() {
        return vip;
    }

    public void setVip(boolean vip) {
        this.vip = vip;
    }

    public String getVip_endtime() {
        return vip_endtime;
    }

    public void setVip_endtime(String vip_endtime) {
        this.vip_endtime = vip_endtime;
    }
}
