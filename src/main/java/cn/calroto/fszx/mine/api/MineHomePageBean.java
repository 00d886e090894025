/*
 * Holds the personal-center page data in one flat object: login flag, nickname, avatar, level and
 * grade, balances, counters for purchases, coupons and messages, a help URL, certification labels
 * and profile details. The profile details cover gender, location, industry, birthday, company,
 * job and WeChat id. Only getters are exposed, so the values cannot be changed once the object is
 * filled.
 */
package cn.calroto.fszx.mine.api;

import java.util.List;

/**
 * 个人中心
 */
public class MineHomePageBean {
    private int login_flag;
    private String nick_name;
    private String avatar_url;
    private String level;
    private String grade;
    /**
     * coins is a double while points and rmb below are Strings, so the three balances need
     * different handling when they are formatted or added together.
     */
    private double coins;
    private String points;
    private String rmb;
    private int buy_num;
    private int coupon_num;
    private int message_num;
    private int fill_all;
    private String help_url;
    private List<String> cert_label;
    private String gender;
    /**
     * age, like birthday, is kept as text rather than as a number.
     */
    private String age;
    private String province;
    private String city;
    private String industry;
    private String birthday;
    private String company;
    private String job;
    private String wechat;

    public int getLogin_flag() {
        return login_flag;
    }

    public String getNick_name() {
        return nick_name;
    }

    public String getAvatar_url() {
        return avatar_url;
    }

    public String getLevel() {
        return level;
    }

    public String getGrade() {
        return grade;
    }

    public double getCoins() {
        return coins;
    }

    public String getPoints() {
        return points;
    }

    public String getRmb() {
        return rmb;
    }

    public int getBuy_num() {
        return buy_num;
    }

    public int getCoupon_num() {
        return coupon_num;
    }

    public int getMessage_num() {
        return message_num;
    }

    public int getFill_all() {
        return fill_all;
    }

    public String getHelp_url() {
        return help_url;
    }

    public List<String> getCert_label() {
        return cert_label;
    }

    public String getGender() {
        return gender;
    }

    public String getAge() {
        return age;
    }

    public String getProvince() {
        return province;
    }

    public String getCity() {
        return city;
    }

    public String getIndustry() {
        return industry;
    }

    public String getBirthday() {
        return birthday;
    }

    public String getCompany() {
        return company;
    }

    public String getJob() {
        return job;
    }

    public String getWechat() {
        return wechat;
    }
}
