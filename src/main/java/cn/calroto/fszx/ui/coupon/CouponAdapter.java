/*
 * Binds each coupon record to one row of the item layout through BaseQuickAdapter, which calls
 * convert for each row it displays.
 */
package cn.calroto.fszx.ui.coupon;

import cn.calroto.fszx.R;
import cn.calroto.fszx.model.CouponEntity;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class CouponAdapter extends BaseQuickAdapter<CouponEntity, BaseViewHolder> {

    public CouponAdapter(List<CouponEntity> data) {
        super(R.layout.item_counpon_layout, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, CouponEntity item) {
        helper.setText(R.id.tv_coupon_title, item.getName());
        // String.valueOf turns the coin value into text before binding.
        helper.setText(R.id.tv_amount, String.valueOf(item.getCoins()));
        helper.setText(R.id.tv_available_date, item.getUse_time_limit());
        helper.setText(R.id.tv_tag, item.getProperty());
        helper.setText(R.id.tv_available_amount, item.getCondition());
    }

}
