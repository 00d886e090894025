/*
 * Purchase summary panel that shows the original price, discount, VIP discount, coupon, and point
 * and coin deductions for one order. Child views are looked up in onFinishInflate, so the view
 * must be inflated from a layout that contains those ids. bind then stores the PayParamsBean and
 * PayInfoBean and fills every row. The point and coin rows toggle flags on that shared PayInfoBean
 * and report through PayOptionListener, with isInitUse true during bind and false for taps.
 * setEvent must be called before bind for the initial callbacks to reach a listener.
 */
package cn.calroto.fszx.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.calroto.fszx.R;
import cn.calroto.fszx.model.CouponEntity;
import cn.calroto.fszx.model.PayInfoBean;
import cn.calroto.fszx.model.PayParamsBean;
import cn.calroto.fszx.util.MathUtil;
import cn.calroto.fszx.util.StringUtils;

/**
 * 购买课程时的红包信息等
 */

public class RedEnvelopeBuyView extends LinearLayout implements View.OnClickListener {
    //原价布局
    private LinearLayout originalPriceLayout;
    //优惠布局
    private LinearLayout discountLayout;
    //红包布局
    private LinearLayout envelopeLayout;
    /**
     * Row for the real coin-use deduction, hidden whenever hideCoinUseView returns true.
     */
    private LinearLayout contentLayout;
    //原价
    private TextView originalPriceText;
    //优惠
    private TextView discountText;
    private TextView infoText;
    //红包信息
    private TextView envelopeText;
    //红包内价格
    private TextView envelopeValueText;
    //法商币数量
    private TextView coinUseText;
    private TextView coinUseLabelText;
    private TextView countText;
    private LinearLayout countLayout;

    private TextView vipDiscountText;
    private LinearLayout vipDiscountLayout;

    private TextView pointText;
    private LinearLayout pointLayout;
    private ImageView pointIcon;

    private LinearLayout pointNeededLayout;
    private TextView pointNeededText;

    //使用法商币
    private LinearLayout coinLayout;
    private TextView coinText;
    private ImageView coinIcon;

    //数据
    private PayInfoBean payInfo;
    private PayParamsBean payParams;

    /**
     * The listener also gates clicks: onClick ignores every tap while no listener is set.
     */
    public void setEvent(PayOptionListener mListener) {
        this.listener = mListener;
    }

    public interface PayOptionListener {
        /**
         * 点击使用积分
         *
         * @param isPoint   是否使用积分
         * @param isInitUse 是否为初始化时的回调
         */
        void onPointToggled(boolean isPoint, boolean isInitUse);

        /**
         * 点击使用法商币
         *
         * @param isCoin    是否使用法商币
         * @param isInitUse 是否为初始化时的回调
         */
        void onCoinToggled(boolean isCoin, boolean isInitUse);

        /**
         * 使用会员折扣
         */
        void onVipDiscountApplied(boolean isInitUse);

        /**
         * 不使用会员折扣
         */
        void onVipDiscountRemoved(boolean isInitUse);
    }

    private PayOptionListener listener;

    public RedEnvelopeBuyView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RedEnvelopeBuyView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }


    /**
     * bind must have run first, because payInfo is dereferenced here. After that, the coupon row
     * and the deduction row are refreshed from the updated bean.
     */
    public void setCouponInfo(CouponEntity entity) {
        payInfo.setCouponEntity(entity);
        updateCouponView();
        updateCoinUseView();
    }

    public void bind(PayParamsBean payParams, PayInfoBean payInfo) {
        this.payInfo = payInfo;
        this.payParams = payParams;
        // The original-price and discount rows share the hidePriceView rule here. The discount
        // row's visibility is assigned again later in bind, and that later value is the one kept.
        originalPriceLayout.setVisibility(payInfo.hidePriceView() ? GONE : VISIBLE);
        discountLayout.setVisibility(payInfo.hidePriceView() ? GONE : VISIBLE);
        // The count row appears only when share_gift is 1.
        countLayout.setVisibility(payParams.getParams().getShare_gift() == 1 ? VISIBLE : GONE);

        if (payInfo.isSupportPointUse()) {
            pointLayout.setVisibility(VISIBLE);
        } else {
            pointLayout.setVisibility(GONE);
        }

        //更新积分里的使用信息
        updatePointState(true);

        if (this.payInfo.isSupportCoinUse()) {
            coinLayout.setVisibility(VISIBLE);
        } else {
            coinLayout.setVisibility(GONE);
        }

        //更新法商币使用的信息
        updateCoinState(true);

        //根据是否选中会员价更新会员折扣，调用listener的回调
        updateVipDiscount(payInfo.isVipPriceCheck(), true);

        //更新显示VIP折扣的信息
        vipDiscountLayout.setVisibility(isVipPriceApplied() ? VISIBLE : GONE);

        //更新显示折扣信息
        discountLayout.setVisibility(isDiscountVisible() ? VISIBLE : GONE);
        originalPriceText.setText(StringUtils.formatAmount(payInfo.getOriginal_price()));
        discountText.setText(StringUtils.formatAmount(payInfo.getDiscount_price()));
        countText.setText(payParams.getNum() + "");

        // A needed-points value above zero shows the extra-points row with that number. Zero or
        // less hides the row.
        if (this.payInfo.getNeed_point() > 0) {
            //还需要的的积分
            pointNeededLayout.setVisibility(VISIBLE);
            pointNeededText.setText("" + this.payInfo.getNeed_point());
        } else {
            //不需要额外积分
            pointNeededLayout.setVisibility(GONE);
        }

        //更新优惠券的信息
        updateCouponView();
        updateCoinUseView();
    }

    /**
     * The VIP price applies only when the product offers one and the user is a VIP.
     */
    private boolean isVipPriceApplied() {
        return payInfo.isIs_vip_price() && payInfo.isVip();
    }

    /**
     * 切换积分是否使用的状态
     *
     * @param isInitUse 是否是初始化使用
     */
    private void updatePointState(boolean isInitUse) {

        // The flag is read straight from the bean, so the icon and colour always mirror
        // payInfo.isUsePoint, whoever changed it.
        if (payInfo.isUsePoint) {
            //选中状态
            pointIcon.setImageResource(R.drawable.ic_envelope_triggle_on);
            pointText.setTextColor(getResources().getColor(R.color.colorAccent));
        } else {
            //未选中状态
            pointIcon.setImageResource(R.drawable.ic_envelope_triggle_off);
            pointText.setTextColor(getResources().getColor(R.color.gray));
        }

        //积分抵现数量
        pointText.setText(StringUtils.formatAmount(payInfo.getPoint_use()));

        //直接回调，处理后续操作
        if (listener != null) {
            // This fires on every refresh, including the one from bind. The listener must
            // therefore handle isInitUse true before any tap happens.
            listener.onPointToggled(payInfo.isUsePoint, isInitUse);
        }
    }

    /**
     * 改变法商币使用的显示状态
     *
     * @param isInitUse 是否是初始化使用
     */
    private void updateCoinState(boolean isInitUse) {
        // Same pattern as the point row: the display follows payInfo.isUseCoin, then the listener
        // is told.
        if (payInfo.isUseCoin) {
            //选中状态
            coinIcon.setImageResource(R.drawable.ic_envelope_triggle_on);
            coinText.setTextColor(getResources().getColor(R.color.colorAccent));
        } else {
            //未选中状态
            coinIcon.setImageResource(R.drawable.ic_envelope_triggle_off);
            coinText.setTextColor(getResources().getColor(R.color.gray));
        }

        //法商币抵现数量
        coinText.setText(StringUtils.formatAmount(payInfo.getCoin_use()));

        //直接回调，处理后续操作
        if (listener != null) {
            listener.onCoinToggled(payInfo.isUseCoin, isInitUse);
        }
    }

    /**
     * 在所需积分处显示实际抵用数值
     */
    private void updateCoinUseText() {
        // Overwrites the needed-points number with the formatted real coin use. The old value
        // comes back only on the next bind.
        pointNeededText.setText(StringUtils.formatAmount(payInfo.getRealCoinUse()));
    }

    /**
     * 会员折扣的使用情况
     *
     * @param isVipPrice 是否使用会员价
     * @param isInitUse  是否是初始化请求
     */
    private void updateVipDiscount(boolean isVipPrice, boolean isInitUse) {
        // When the VIP price is used, the row shows the amount saved, discount price minus VIP
        // price. For example, a discount price of 100 and a VIP price of 80 show "- " followed by
        // 20 formatted. Otherwise the row shows "0". In both cases the listener is notified.
        if (isVipPrice) {
            vipDiscountText.setText("- " +
                    StringUtils.formatAmount(MathUtil.subtract(payInfo.getDiscount_price(), payInfo.getVip_price())));
            if (listener != null) {
                listener.onVipDiscountApplied(isInitUse);
            }
        } else {
            vipDiscountText.setText("0");
            if (listener != null) {
                listener.onVipDiscountRemoved(isInitUse);
            }
        }
    }

    private void updateCouponView() {
        if (payInfo == null) {
            return;
        }
        // Coupons are shown only when is_support_coupon is exactly 1. Even then, a real coin value
        // of 0 hides the row.
        int support_coupon = payInfo.getIs_support_coupon();
        if (support_coupon == 1) {
            envelopeLayout.setVisibility(payInfo.getRealCoin() == 0 ? GONE : VISIBLE);
            // With no coupon chosen, zero available coupons shows the info text. Otherwise the
            // available count, for example 3, fills the available_coupon_size string.
            if (payInfo.getCouponEntity() == null) {
                envelopeValueText.setVisibility(GONE);
                infoText.setVisibility(payInfo.getCouponSize() == 0 ? VISIBLE : GONE);
                envelopeText.setVisibility(payInfo.getCouponSize() == 0 ? GONE : VISIBLE);
                envelopeText.setText(getContext().getResources().getString(R.string.available_coupon_size, payInfo.getCouponSize()));
            } else {
                infoText.setVisibility(GONE);
                envelopeText.setVisibility(GONE);
                envelopeValueText.setVisibility(VISIBLE);
                // The coupon amount is shown unformatted, with a leading minus sign.
                envelopeValueText.setText("-" + payInfo.getCoupon_use());
            }
        } else {
            envelopeLayout.setVisibility(GONE);
        }
    }

    private void updateCoinUseView() {
        // Unlike updateCouponView, this method has no null check, so it too needs bind to have run
        // first.
        if (payInfo.hideCoinUseView()) {
            contentLayout.setVisibility(GONE);
        } else {
            contentLayout.setVisibility(VISIBLE);
            // A discount_type of 1 labels the deduction as coins. Any other value labels it as
            // points.
            coinUseLabelText.setText(payInfo.getDiscount_type() == 1 ? R.string.law_quotient_coin_use : R.string.law_quotient_point_use);
            coinUseText.setText(new StringBuffer().append("-").append(StringUtils.formatAmount(payInfo.getRealCoinUse())));
        }
    }

    private boolean isDiscountVisible() {
        // This always returns true, so the final assignment in bind always shows the discount row.
        return true;
    }

    public boolean hasVisibleOption() {
        // Returns true when any of the three price rows is visible. The point, coin and VIP rows
        // are not considered.
        return originalPriceLayout.getVisibility() == VISIBLE || discountLayout.getVisibility() == VISIBLE || envelopeLayout.getVisibility() == VISIBLE;
    }

    @Override
    public void setOnClickListener(OnClickListener l) {
        // Listeners go to the coupon row only. The panel itself never receives one, so taps
        // elsewhere on it are not reported through this listener.
        envelopeLayout.setOnClickListener(l);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        originalPriceLayout = (LinearLayout) findViewById(R.id.ll_original_price);
        discountLayout = (LinearLayout) findViewById(R.id.ll_discount);
        // onClick has no branch for ll_discount, so taps on this row fall to the default case.
        discountLayout.setOnClickListener(this);
        envelopeLayout = (LinearLayout) findViewById(R.id.ll_envelope);
        contentLayout = (LinearLayout) findViewById(R.id.ll_content);
        originalPriceText = (TextView) findViewById(R.id.tv_original_price);
        discountText = (TextView) findViewById(R.id.tv_discount);
        infoText = (TextView) findViewById(R.id.tv_info);
        infoText = (TextView) findViewById(R.id.tv_info);
        envelopeText = (TextView) findViewById(R.id.tv_envelope);
        envelopeValueText = (TextView) findViewById(R.id.tv_envelope_value);
        coinUseText = (TextView) findViewById(R.id.tv_coin_use);
        coinUseLabelText = (TextView) findViewById(R.id.tv_coin_use_text);
        countLayout = (LinearLayout) findViewById(R.id.ll_count);
        countText = (TextView) findViewById(R.id.tv_count);


        vipDiscountLayout = (LinearLayout) findViewById(R.id.ll_vip_discount);
        vipDiscountText = (TextView) findViewById(R.id.tv_vip_discount);

        //积分抵现
        pointLayout = (LinearLayout) findViewById(R.id.ll_point);
        pointLayout.setOnClickListener(this);
        pointText = (TextView) findViewById(R.id.tv_point);
        pointIcon = (ImageView) findViewById(R.id.iv_point);

        pointNeededLayout = (LinearLayout) findViewById(R.id.ll_point_needed);
        pointNeededLayout.setOnClickListener(this);
        pointNeededText = (TextView) findViewById(R.id.tv_point_needed);
        //法商币的点击布局
        coinLayout = (LinearLayout) findViewById(R.id.ll_fsz);
        coinLayout.setOnClickListener(this);
        coinText = (TextView) findViewById(R.id.tv_fsz);
        coinIcon = (ImageView) findViewById(R.id.iv_fsz);
    }

    @Override
    public void onClick(View v) {
        if (listener == null) {
            return;
        }

        switch (v.getId()) {

            case R.id.ll_point:
                //积分抵扣
                payInfo.isUsePoint = !payInfo.isUsePoint;
                updatePointState(false);
                break;
            case R.id.ll_point_needed:
                //还需要支付的金额
                updateCoinUseText();
                break;
            case R.id.ll_fsz:
                //法商币抵用
                payInfo.isUseCoin = !payInfo.isUseCoin;
                updateCoinState(false);
                break;
            default:
                break;
        }
    }
}
