/*
 * Describes a medal group in three nested levels. A named group holds medals (ListBeanX), each
 * with a normal and a grey icon and a current and maximum level. Each medal holds per-level
 * entries (ListBean) with a description text, and each entry may carry a reward listing coupons.
 */
package cn.calroto.fszx.mine.api;

import cn.calroto.fszx.model.CouponEntity;

import java.io.Serializable;
import java.util.List;

/**
 * 勋章分组
 */
public class MedalListGroupBean {
    private String name;
    private List<ListBeanX> list;

    public String getName() {
        return name;
    }

    public List<ListBeanX> getList() {
        return list;
    }

    /**
     * Serializable along with its nested types, so Java serialization of a medal also needs every
     * CouponEntity in a reward list to be serializable; the outer group class does not implement
     * Serializable.
     */
    public static class ListBeanX implements Serializable {
        private String name;
        private String icon;
        private String icon_gray;
        private int lv;
        private int max_lv;
        private List<ListBean> list;

        public String getName() {
            return name;
        }

        public String getIcon() {
            return icon;
        }

        public String getIcon_gray() {
            return icon_gray;
        }

        public int getLv() {
            return lv;
        }

        public int getMax_lv() {
            return max_lv;
        }

        public List<ListBean> getList() {
            return list;
        }

        public static class ListBean implements Serializable {
            /**
             * Held as a String here while the medal's own lv is an int, so comparing the two needs
             * a parse first.
             */
            private String lv;
            private String info;
            private RewardBean reward;

            public String getLv() {
                return lv;
            }

            public String getInfo() {
                return info;
            }

            public RewardBean getReward() {
                return reward;
            }

            public static class RewardBean implements Serializable {
                private List<CouponEntity> coupon;

                public List<CouponEntity> getCoupon() {
                    return coupon;
                }
            }
        }
    }
}
