/*
 * Models the global configuration as a tree of beans: option strings, app version and download
 * data, contact details, area entries, boot and popup entries, per-tier member welfare, pay items
 * and search hot words. Boot entries inherit RouteBean and, like popups, implement WeekInf with a
 * show_week value. AreaBean is the only nested bean with a setter; all the others are read-only.
 */
package cn.calroto.fszx.model;

import cn.calroto.fszx.common.route.RouteBean;
import cn.calroto.fszx.model.inf.WeekInf;
import cn.calroto.fszx.search.model.HotWordList;

import java.util.List;

/**
 * 全局配置（global.json）
 */
public class GlobalConfigBean {
    private OptionBean option;
    private AppBean app;
    private AboutBean about;
    private List<AreaBean> area;
    private List<Boot> boot;
    private List<Popup> popup;
    private MemberWelfareBean member_welfare;
    private List<PayBean> pay;
    /**
     * Reuses the search module's HotWordList type for the configured hot words.
     */
    private HotWordList search_hot_words;

    public OptionBean getOption() {
        return option;
    }

    public AppBean getApp() {
        return app;
    }

    public AboutBean getAbout() {
        return about;
    }

    public List<AreaBean> getArea() {
        return area;
    }

    public List<Boot> getBoot() {
        return boot;
    }

    public List<Popup> getPopup() {
        return popup;
    }

    public MemberWelfareBean getMember_welfare() {
        return member_welfare;
    }

    public List<PayBean> getPay() {
        return pay;
    }

    public HotWordList getSearch_hot_words() {
        return search_hot_words;
    }

    /**
     * Every option is a String, so the caller must parse any option that is used as a number.
     */
    public static class OptionBean {
        private String question_free_hour;
        private String question_look_price;
        private String risk_diagnosis;
        private String service_term;
        private String push_setting_tips;
        private String push_popup_weekly;
        private String push_popup_monthly;
        private String train_page_image;

        public String getQuestion_free_hour() {
            return question_free_hour;
        }

        public String getQuestion_look_price() {
            return question_look_price;
        }

        public String getRisk_diagnosis() {
            return risk_diagnosis;
        }

        public String getService_term() {
            return service_term;
        }

        public String getPush_setting_tips() {
            return push_setting_tips;
        }

        public String getPush_popup_weekly() {
            return push_popup_weekly;
        }

        public String getPush_popup_monthly() {
            return push_popup_monthly;
        }

        public String getTrain_page_image() {
            return train_page_image;
        }
    }

    /**
     * android_force is an int, while android_version and the other fields are Strings, so a
     * numeric version comparison needs a parse.
     */
    public static class AppBean {
        private int android_force;
        private String android_version;
        private String android_version_name;
        private String android_release;
        private String android_url;
        private String exchange;

        public int getAndroid_force() {
            return android_force;
        }

        public String getAndroid_version() {
            return android_version;
        }

        public String getAndroid_version_name() {
            return android_version_name;
        }

        public String getAndroid_release() {
            return android_release;
        }

        public String getAndroid_url() {
            return android_url;
        }

        public String getExchange() {
            return exchange;
        }
    }

    public static class AboutBean {
        private String email;
        private String wechat;

        public String getEmail() {
            return email;
        }

        public String getWechat() {
            return wechat;
        }
    }

    /**
     * Area entry with name, code and prefix strings.
     */
    public static class AreaBean {
        private String name;
        private String code;
        private String prefix;
        private int i;

        public String getName() {
            return name;
        }

        public String getCode() {
            return code;
        }

        public String getPrefix() {
            return prefix;
        }

        public int getI() {
            return i;
        }

        public void setI(int i) {
            this.i = i;
        }
    }

    /**
     * Inherits its route fields from RouteBean and adds only show_week; it shares WeekInf with
     * Popup.
     */
    public static class Boot extends RouteBean implements WeekInf {
        private int show_week;

        public int getShow_week() {
            return show_week;
        }
    }

    /**
     * Unlike Boot, carries its own link and link_type instead of inheriting RouteBean, plus a
     * unique string, title, image, in_app flag and category id.
     */
    public static class Popup implements WeekInf {
        private String unique;
        private String title;
        private String image_url;
        private int in_app;
        private int category_id;
        private String link;
        private int link_type;
        private int show_week;

        public String getUnique() {
            return unique;
        }

        public String getTitle() {
            return title;
        }

        public String getImage_url() {
            return image_url;
        }

        public int getIn_app() {
            return in_app;
        }

        public int getCategory_id() {
            return category_id;
        }

        public String getLink() {
            return link;
        }

        public int getLink_type() {
            return link_type;
        }

        public int getShow_week() {
            return show_week;
        }
    }

    /**
     * 各会员等级的福利
     */
    public static class MemberWelfareBean {
        /**
         * Three WelfareBean slots under one-letter keys, each with its own free product list.
         */
        private WelfareBean v;
        private WelfareBean r;
        private WelfareBean x;

        public WelfareBean getV() {
            return v;
        }

        public WelfareBean getR() {
            return r;
        }

        public WelfareBean getX() {
            return x;
        }
    }

    /**
     * Lists the free products for one welfare slot as plain strings.
     */
    public static class WelfareBean {
        private List<String> free_products;

        public List<String> getFree_products() {
            return free_products;
        }
    }

    /**
     * Pay option with a name and an int price, unlike the double prices used in CategoryEntity.
     */
    public static class PayBean {
        private String name;
        private int price;

        public String getName() {
            return name;
        }

        public int getPrice() {
            return price;
        }
    }
}
