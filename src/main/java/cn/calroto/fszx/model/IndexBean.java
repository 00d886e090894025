/*
 * Holds static home-page content in two lists. Headlines carry hot and new flags. vod items carry
 * a title, image, members and time text, an ownership flag, a double price and a member-free flag.
 */
package cn.calroto.fszx.model;

import java.util.List;

/**
 * 首页静态数据（index.json）
 */
public class IndexBean {
    private List<HeadlineBean> headline;
    private List<VodBean> vod;

    public List<HeadlineBean> getHeadline() {
        return headline;
    }

    public List<VodBean> getVod() {
        return vod;
    }

    public static class HeadlineBean {
        private String title;
        /**
         * is_hot and is_new are int flags, so callers test numeric values rather than booleans.
         */
        private int is_hot;
        private int is_new;

        public String getTitle() {
            return title;
        }

        public int getIs_hot() {
            return is_hot;
        }

        public int getIs_new() {
            return is_new;
        }
    }

    public static class VodBean {
        private String title;
        private String image_url;
        /**
         * members and time are display strings, not numbers.
         */
        private String members;
        private String time;
        private int own;
        private double price;
        private int is_member_free;

        public String getTitle() {
            return title;
        }

        public String getImage_url() {
            return image_url;
        }

        public String getMembers() {
            return members;
        }

        public String getTime() {
            return time;
        }

        public int getOwn() {
            return own;
        }

        public double getPrice() {
            return price;
        }

        public int getIs_member_free() {
            return is_member_free;
        }
    }
}
