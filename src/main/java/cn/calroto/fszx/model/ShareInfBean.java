/*
 * Holds the content of a share: title, description, cover, link, image, poster link and flag, a
 * type, commission unit and rate, and a nested config made of a key and a PropsBean. Values come
 * in through either constructor or the setters, and isRateReword derives from the two commission
 * strings whether a commission applies. The nested classes are Serializable too, since Java
 * serialization needs every object reachable from the bean to be serializable.
 */
package cn.calroto.fszx.model;

import cn.calroto.fszx.util.StringUtils;

import java.io.Serializable;

public class ShareInfBean implements Serializable {
    private String title;
    private String desc;
    private String cover;
    private String link;
    private String image;
    private String poster_link;
    private String commission_unit;
    /**
     * Kept as text; only isRateReword parses it as a double.
     */
    private String commission_rate;
    private String type;
    private ZhugeConfigBean zhugeConfig;
    /**
     * False unless the six-argument constructor or setPoster sets it.
     */
    private boolean poster;

    public String getCommission_rate() {
        return commission_rate;
    }

    public void setCommission_rate(String commission_rate) {
        this.commission_rate = commission_rate;
    }

    public String getCommission_unit() {
        return commission_unit;
    }

    public void setCommission_unit(String commission_unit) {
        this.commission_unit = commission_unit;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getPoster_link() {
        return poster_link;
    }

    public void setPoster_link(String poster_link) {
        this.poster_link = poster_link;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getCover() {
        return cover;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public ZhugeConfigBean getZhugeConfig() {
        return zhugeConfig;
    }

    public void setZhugeConfig(ZhugeConfigBean zhugeConfig) {
        this.zhugeConfig = zhugeConfig;
    }

    public boolean isPoster() {
        return poster;
    }

    public void setPoster(boolean poster) {
        this.poster = poster;
    }

    /**
     * True only when the unit is non-empty and the rate parses to a number above zero: "0.15"
     * gives true, "0" gives false, and "abc" throws NumberFormatException, which is caught and
     * leaves reward at 0, so also false.
     */
    public boolean isRateReword() {
        if (StringUtils.isEmpty(getCommission_unit())) {
            return false;
        }
        if (StringUtils.isEmpty(getCommission_rate())) {
            return false;
        }

        // Starting at 0 makes an unparseable rate fall through to false.
        double reward = 0;

        try {
            reward = Double.parseDouble(getCommission_rate());
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }

        if (reward <= 0) {
            return false;
        }
        return true;
    }

    /**
     * Carries one key and one PropsBean; either stays null until its setter runs.
     */
    public static class ZhugeConfigBean implements Serializable {
        private String key;
        private PropsBean props;

        public String getKey() {
            return key;
        }

        public void setKey(String key) {
            this.key = key;
        }

        public PropsBean getProps() {
            return props;
        }

        public void setProps(PropsBean props) {
            this.props = props;
        }

        public static class PropsBean implements Serializable {
            private String 标题;
            private String ID;

            public String get标题() {
                return 标题;
            }

            public void set标题(String 标题) {
                this.标题 = 标题;
            }

            public String getID() {
                return ID;
            }

            public void setID(String ID) {
                this.ID = ID;
            }
        }
    }

    /**
     * Commission fields, type, poster link and config stay null and poster stays false until set.
     */
    public ShareInfBean(String title, String desc, String cover, String link, String image) {
        this.title = title;
        this.desc = desc;
        this.cover = cover;
        this.link = link;
        this.image = image;
    }

    /**
     * Same as the five-argument constructor, plus the poster flag.
     */
    public ShareInfBean(String title, String desc, String cover, String link, String image, boolean poster) {
        this.title = title;
        this.desc = desc;
        this.cover = cover;
        this.link = link;
        this.image = image;
        this.poster = poster;
    }
}
