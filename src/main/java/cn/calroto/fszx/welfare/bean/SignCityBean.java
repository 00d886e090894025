/*
 * Plain data holder for one exchange city; the fields are public and the getters return them
 * unchanged.
 */
package cn.calroto.fszx.welfare.bean;

/**
 * 积分兑换城市（签到页 point_exchange 列表中的一项）
 */
public class SignCityBean {

    public String title;
    public String image_url;
    /**
     * 含 "http" 时在内置网页打开，否则交给路由处理
     */
    public String url;

    public String getTitle() {
        return title;
    }

    public String getImage_url() {
        return image_url;
    }

    public String getUrl() {
        return url;
    }
}
