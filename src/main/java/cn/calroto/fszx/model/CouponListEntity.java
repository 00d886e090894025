/*
 * Holds a user's coupons from the available and waste JSON lists and flattens them through
 * getList. Available coupons come first; then, when waste coupons exist, a blank marker entry
 * follows, then the waste coupons flagged as disabled.
 */
package cn.calroto.fszx.model;

import cn.calroto.fszx.common.base.ListProvider;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class CouponListEntity implements ListProvider<CouponEntity>, IUserInfo.ICouponsInfo, Serializable {

    @SerializedName("available")
    private List<CouponEntity> mEntities = new ArrayList<>();
    @SerializedName("waste")
    private List<CouponEntity> mDisableEntities = new ArrayList<>();

    /**
     * Gson stores null when a key holds JSON null, so both getters swap in an empty list.
     */
    public List<CouponEntity> getEntities() {
        if (mEntities == null) mEntities = new ArrayList<>();
        return mEntities;
    }

    public void setEntities(List<CouponEntity> mEntities) {
        this.mEntities = mEntities;
    }

    public List<CouponEntity> getDisableEntities() {
        if (mDisableEntities == null) mDisableEntities = new ArrayList<>();
        return mDisableEntities;
    }

    public void setDisableEntities(List<CouponEntity> mDisableEntities) {
        this.mDisableEntities = mDisableEntities;
    }

    /**
     * Counts available coupons only.
     */
    @Override
    public int getCouponSize() {
        return getEntities().size();
    }

    @Override
    public List<CouponEntity> getList() {
        // Two available and three waste coupons give six entries: indices 0–1 are available, 2 is
        // the marker and 3–5 are waste. With no waste coupons there is no marker.
        List<CouponEntity> mList = new ArrayList<>();
        mList.addAll(getEntities());
        List<CouponEntity> mDisable = getDisableEntities();
        if (mDisable.size() > 0) {
            CouponEntity entity = new CouponEntity();
            entity.setItem(CouponEntity.ITEM_DISABLE);
            mList.add(entity);
            for (CouponEntity disable : mDisable) {
                // Changes the stored coupon, not a copy, so the flag stays set after getList
                // returns.
                disable.setDisabled(1); // 标识失效的礼金卡
                mList.add(disable);
            }
        }
        return mList;
    }
}
