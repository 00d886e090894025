package cn.calroto.fszx.course.bean;

import cn.calroto.fszx.mine.api.LoginNewBean;

import java.util.List;

/** A shared gift: the users who claimed it, the total count and the count still left. */
public class ShareDetailsBean {

    private List<LoginNewBean> user;
    /**
     * Both counts are strings, so they must be parsed before any arithmetic.
     */
    private String share_count_total;
    private String share_count;

    public List<LoginNewBean> getUser() {
        return user;
    }

    public String getShare_count_total() {
        return share_count_total;
    }

    public String getShare_count() {
        return share_count;
    }
}
