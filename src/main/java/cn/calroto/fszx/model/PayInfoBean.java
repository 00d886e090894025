/*
 * Holds the price quote for a purchase as received from the server and derives the amounts shown
 * at checkout. The base price is the VIP price when the quote offers one and the user is VIP, and
 * the discount price otherwise. getRealCoinUse subtracts the coupon chosen through
 * setCouponEntity, clamps the result at zero, and caps it by the allowed coin or point deduction.
 * Coupons come from the nested available and waste lists, which can be searched by id or
 * repackaged as a CouponListEntity. Their count is exposed through the coupon-info interface.
 */
package cn.calroto.fszx.model;

import java.io.Serializable;
import java.util.Iterator;
import java.util.List;

public class PayInfoBean implements IUserInfo.ICouponsInfo, Serializable {
    private String title;
    private float original_price; // 原价(不进行减免)
    private float discount_price; // 折扣价格
    private int is_support_coupon;// 是否支持优惠券减免(0不可以 1可以)
    private CouponListsBean coupon_lists; // 优惠券列表
    private int is_support_coin_use;  // 是否支持金币抵扣(0不可以 1可以)
    private float coin_use; // 金币抵扣数
    private float coins;
    private float vip_price;//vip价格
    private float postage;  //运费
    private float point_use;    //积分抵扣
    private float point;    //积分
    private int is_support_point_use; //是否支持积分支付

    private float need_point;
    private float coupon_use;//使用的优惠券
    private float real_pay;//实际支付的价格
    private boolean is_vip_price; // 是否显示VIP价格
    // 用户是否是vip
    private boolean isVip = false;

    public double getRetrain_discount() {
        return retrain_discount;
    }

    public void setRetrain_discount(double retrain_discount) {
        this.retrain_discount = retrain_discount;
    }

    private double retrain_discount;

    public float getPostage() {
        return postage;
    }

    public void setPostage(float postage) {
        this.postage = postage;
    }

    public int getIs_support_point_use() {
        return is_support_point_use;
    }

    public void setIs_support_point_use(int is_support_point_use) {
        this.is_support_point_use = is_support_point_use;
    }

    public float getPoint_use() {
        return point_use;
    }

    public void setPoint_use(float point_use) {
        this.point_use = point_use;
    }

    /**
     * Searches only the available list and returns the first coupon whose id matches; it returns
     * null when id is 0 or negative, when there are no lists, or when nothing matches.
     */
    public CouponEntity getCouponById(int id) {
        if (coupon_lists != null && id > 0) {
            List<CouponEntity> entities = coupon_lists.getAvailable();
            if (entities != null) {
                Iterator<CouponEntity> iterator = entities.iterator();
                while (iterator.hasNext()) {
                    CouponEntity entity = iterator.next();
                    if (entity.getId() == id) {
                        return entity;
                    }
                }
            }
        }
        return null;
    }

    public float getPoint() {
        return point;
    }

    public void setPoint(float point) {
        this.point = point;
    }

    public boolean isVipPriceCheck() {
        // True only when the quote offers a VIP price and the user is VIP; both flags must be set.
        return isIs_vip_price() && isVip();
    }

    public float getNeed_point() {
        return need_point;
    }

    public void setNeed_point(float need_point) {
        this.need_point = need_point;
    }

    public float getCoupon_use() {
        return coupon_use;
    }

    public void setCoupon_use(float coupon_use) {
        this.coupon_use = coupon_use;
    }

    public float getReal_pay() {
        return real_pay;
    }

    public void setReal_pay(float real_pay) {
        this.real_pay = real_pay;
    }

    public boolean isIs_vip_price() {
        return is_vip_price;
    }

    public void setIs_vip_price(boolean is_vip_price) {
        this.is_vip_price = is_vip_price;
    }

    public boolean isVip() {
        return isVip;
    }

    public void setVip(boolean vip) {
        isVip = vip;
    }

    public float getVip_price() {
        return vip_price;
    }

    public void setVip_price(float vip_price) {
        this.vip_price = vip_price;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public float getOriginal_price() {
        return original_price;
    }

    public void setOriginal_price(float original_price) {
        this.original_price = original_price;
    }

    public float getDiscount_price() {
        return discount_price;
    }

    public void setDiscount_price(float discount_price) {
        this.discount_price = discount_price;
    }

    public int getIs_support_coupon() {
        return is_support_coupon;
    }

    public void setIs_support_coupon(int is_support_coupon) {
        this.is_support_coupon = is_support_coupon;
    }

    public CouponListsBean getCoupon_lists() {
        return coupon_lists;
    }

    public void setCoupon_lists(CouponListsBean coupon_lists) {
        this.coupon_lists = coupon_lists;
    }

    public int getIs_support_coin_use() {
        return is_support_coin_use;
    }

    public void setIs_support_coin_use(int is_support_coin_use) {
        this.is_support_coin_use = is_support_coin_use;
    }

    public float getCoin_use() {
        return coin_use;
    }

    public void setCoin_use(float coin_use) {
        this.coin_use = coin_use;
    }

    public float getCoins() {
        return coins;
    }

    public void setCoins(float coins) {
        this.coins = coins;
    }

    public boolean hideCoinUseView() {
        // Hides the coin row when discount_type is 99, when coins are not supported, or when the
        // allowed coin deduction is zero or negative.
        return discount_type == 99 || (getIs_support_coin_use() == 0) || (coin_use <= 0);
    }

    private int discount_type;

    public int getDiscount_type() {
        return discount_type;
    }

    public void setDiscount_type(int discount_type) {
        this.discount_type = discount_type;
    }

    public boolean hasDiscount() {
        // A discount counts only when the discount price is at least 0 and strictly below the
        // original, e.g. 80 against 100 counts, while 100 against 100 or -1 does not.
        return getDiscount_price() >= 0f && getDiscount_price() < getOriginal_price();
    }

    public boolean hidePriceView() {
        return true;
    }

    public boolean isSupportCoinUse() {
        return getIs_support_coin_use() == 1;
    }

    public boolean isSupportPointUse() {
        return getIs_support_point_use() == 1;
    }

    public float getRealCoin() {
        // The inner check repeats the outer condition, so the VIP price is chosen only when
        // is_vip_price and isVip are both true; with is_vip_price true but no VIP user, the
        // discount price is used.
        float coins = isIs_vip_price() ? (isVip ? getVip_price() : (isVipPriceCheck() ? getVip_price() : getDiscount_price()))
                : getDiscount_price();
        return coins;
    }

    public float getRealCoinUse() {
        float realCoin = getRealCoin();
        CouponEntity couponEntity = getCouponEntity();
        if (couponEntity != null) {
            // The chosen coupon's value comes off first, so any deduction applies to what is left
            // after the coupon.
            realCoin -= couponEntity.getCoins();
        }

        if (realCoin < 0) {
            // Clamping stops a coupon larger than the price from giving a negative amount.
            realCoin = 0f;
        }
        if (isSupportCoinUse()) {
            // Coin deduction takes priority over points when both are supported, e.g. base 30,
            // coupon 10 and coin_use 15 give min(20, 15) = 15.
            return (realCoin > getCoin_use()) ? getCoin_use() : realCoin;
        } else if (isSupportPointUse()) {
            // Points are deducted only while isUsePoint is true, capped by point_use the same way;
            // when it is false the deduction is 0.
            if (isUsePoint) {
                return (realCoin > getPoint_use()) ? getPoint_use() : realCoin;
            }
            return 0;
        } else {
            return 0;
        }
    }

    public float getPayCoins() {
        float coins = getRealCoin();

        CouponEntity couponEntity = getCouponEntity();
        if (couponEntity != null) {
            coins -= couponEntity.getCoins();
        }
        if (coins < 0) {
            coins = 0f;
        } else if (coins > 0) {
            coins -= getRealCoinUse();
        }
        coins += getPostage();
        return getReal_pay();
    }

    /**
     * Set only through setCouponEntity and read by getRealCoinUse and getCouponId; null means no
     * coupon is chosen.
     */
    private CouponEntity mCouponEntity;

    public CouponEntity getCouponEntity() {
        return mCouponEntity;
    }

    public void setCouponEntity(CouponEntity couponEntity) {
        this.mCouponEntity = couponEntity;
    }

    // 实现接口
    @Override
    public int getCouponSize() {
        // Counts only available coupons, without the waste list; a missing bean or list gives 0.
        CouponListsBean bean = getCoupon_lists();
        if (bean != null && bean.getAvailable() != null) {
            return bean.getAvailable().size();
        }
        return 0;
    }

    public int getCouponId() {
        CouponEntity couponEntity = getCouponEntity();
        // 0 stands for no coupon chosen, and getCouponById finds nothing for ids of 0 or below.
        if (couponEntity == null) return 0;
        return couponEntity.getId();
    }

    /**
     * Splits the quote's coupons into an available list and a waste list.
     */
    public static class CouponListsBean implements Serializable {
        private List<CouponEntity> available;
        private List<CouponEntity> waste;

        public List<CouponEntity> getAvailable() {
            return available;
        }

        public void setAvailable(List<CouponEntity> available) {
            this.available = available;
        }

        public List<CouponEntity> getWaste() {
            return waste;
        }

        public void setWaste(List<CouponEntity> waste) {
            this.waste = waste;
        }

        @Override
        public String toString() {
            return "CouponListsBean{" +
                    "available=" + available +
                    ", waste=" + waste +
                    '}';
        }

        public CouponListEntity getCouponListEntity() {
            // Available coupons become the entity's main list and waste coupons become its
            // disabled list.
            CouponListEntity entity = new CouponListEntity();
            entity.setEntities(getAvailable());
            entity.setDisableEntities(getWaste());
            return entity;
        }
    }

    @Override
    public String toString() {
        return "PayInfoBean{" +
                "title='" + title + '\'' +
                ", original_price=" + original_price +
                ", discount_price=" + discount_price +
                ", is_support_coupon=" + is_support_coupon +
                ", coupon_lists=" + coupon_lists +
                ", is_support_coin_use=" + is_support_coin_use +
                ", coin_use=" + coin_use +
                ", coins=" + coins +
                '}';
    }

    // 是否使用积分
    public boolean isUsePoint = true;
    // 是否使用金币
    public boolean isUseCoin = true;
}
