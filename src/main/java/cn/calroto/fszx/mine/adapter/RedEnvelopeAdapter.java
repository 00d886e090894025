/*
 * Lists coupons, using a full card layout for entries whose item code is 1 and a plain layout for
 * any other code. It keeps a single selection across the available coupons. updateSelection marks
 * the coupon matching an id, or clears all of them, then passes the result to the fragment
 * callback and redraws. selectCoupon can also broadcast the choice on EventBus. displayMode
 * decides whether each active card shows a select marker or a use-now button that opens the
 * coupon's target.
 */
package cn.calroto.fszx.mine.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.calroto.fszx.R;
import cn.calroto.fszx.common.base.BaseRecyclerAdapter;
import cn.calroto.fszx.event2.CouponHolder;
import cn.calroto.fszx.mine.fragment.RedEnvelopeSelectFragment;
import cn.calroto.fszx.model.CouponEntity;
import cn.calroto.fszx.util.Analytics;
import cn.calroto.fszx.util.NavigationUtils;

import org.greenrobot.eventbus.EventBus;

import java.util.List;

public class RedEnvelopeAdapter extends BaseRecyclerAdapter {
    /**
     * Optional; while it is null, selection changes only redraw the list.
     */
    private RedEnvelopeSelectFragment callback;

    private int displayMode;//显示状态，为0时只显示立即使用，否则显示使用框

    public RedEnvelopeAdapter(Context context, int displayMode) {
        super(context);
        this.displayMode = displayMode;
    }


    public void setCallback(RedEnvelopeSelectFragment callback) {
        this.callback = callback;
    }

    @Override
    protected int getBaseItemViewType(int position) {
        // The coupon's own item code becomes the view type, so the layout is chosen per entry.
        // Items that are not coupons fall back to the base type.
        Object item = getItem2(position);
        if (item != null && item instanceof CouponEntity) {
            CouponEntity entity = (CouponEntity) item;
            return entity.getItem();
        }
        return super.getBaseItemViewType(position);
    }

    @Override
    protected View createItemView(ViewGroup parent, int viewType) {
        // Only type 1 gets the full card. Every other code, including the base fallback, gets the
        // disabled layout and a plain holder with no bound fields.
        if (viewType == 1) {
            return getInflater(context).inflate(R.layout.list_item_envelope_center, null);
        } else {
            return getInflater(context).inflate(R.layout.list_item_envelope_disable, null);
        }
    }

    @Override
    protected BaseViewHolder createItemViewHolder(View view, int viewType) {
        if (viewType == 1) {
            return new EnvelopeViewHolder(view);
        }
        return new BaseViewHolder(view);
    }

    @Override
    protected void bindItemViewHolder(BaseViewHolder viewHolder, int position) {
        Object item = getItem2(position);
        if (item != null && item instanceof CouponEntity) {
            CouponEntity entity = (CouponEntity) item;
            if (entity.getItem() == 1) {
                // This cast holds because type 1 always creates an EnvelopeViewHolder.
                EnvelopeViewHolder holder = (EnvelopeViewHolder) viewHolder;
                // The holder keeps the entity so that its use-now click knows which coupon to
                // open.
                holder.setCoupon(entity);
                //数额
                holder.value.setText(String.valueOf(entity.getCoins()));
                //红包名称
                holder.title.setText(entity.getName());
                //使用文案，满100可用等条件
                holder.condition.setText(entity.getCondition());
                //使用期限
                holder.info.setText(entity.getUse_time_limit());
                //投放用途
                holder.property.setText(entity.getProperty());
                //当前选择状态
                holder.use.setImageResource(entity.isSelected() ? R.drawable.ic_envelope_triggle_on : R.drawable.ic_envelope_triggle_off);
                //已失效
                holder.state.setVisibility(entity.getInvalidate() == 1 ? View.VISIBLE : View.INVISIBLE);

                //如果不可用，进行置灰
                if (entity.getDisabled() == 1) {
                    // Every colour and visibility is set in both branches because holders are
                    // recycled between disabled and active coupons.
                    holder.rmb.setTextColor(context.getResources().getColor(R.color.gray_cccccc));
                    holder.value.setTextColor(context.getResources().getColor(R.color.gray_cccccc));
                    holder.unit.setTextColor(context.getResources().getColor(R.color.gray_cccccc));
                    holder.title.setTextColor(context.getResources().getColor(R.color.gray_light)); //灰色
                    holder.condition.setTextColor(context.getResources().getColor(R.color.gray_cccccc));
                    holder.info.setTextColor(context.getResources().getColor(R.color.gray_cccccc));
                    holder.property.setTextColor(context.getResources().getColor(R.color.gray_cccccc));
                    // Disabled coupons hide both the select marker and the use-now button,
                    // whatever the display mode.
                    holder.use.setVisibility(View.INVISIBLE);
                    holder.now.setVisibility(View.INVISIBLE);
                } else {
                    holder.rmb.setTextColor(context.getResources().getColor(R.color.colorAccent));
                    holder.value.setTextColor(context.getResources().getColor(R.color.colorAccent));
                    holder.unit.setTextColor(context.getResources().getColor(R.color.colorAccent));
                    holder.title.setTextColor(context.getResources().getColor(R.color.gray_dark));
                    holder.condition.setTextColor(context.getResources().getColor(R.color.gray_light));
                    holder.info.setTextColor(context.getResources().getColor(R.color.gray_light));
                    holder.property.setTextColor(context.getResources().getColor(R.color.gray_light));
                    //设置图标是否显示
                    holder.use.setVisibility(displayMode == 0 ? View.INVISIBLE : View.VISIBLE);
                    holder.now.setVisibility(displayMode == 0 ? View.VISIBLE : View.INVISIBLE);
                }
            }
        }
    }


    /**
     * When notify is true, a CouponHolder with the resulting selection is also posted. After a
     * clear, that selection is null.
     */
    public void selectCoupon(CouponEntity entity, boolean notify) {
        updateSelection(entity);
        if (notify) {
            //选择优惠券
            EventBus.getDefault().post(new CouponHolder(getSelectedCoupon()));
        }
    }

    /**
     * 更新选中状态
     */
    public void updateSelection(CouponEntity entity) {
        // A null entity clears the selected flag on every available coupon.
        if (entity == null) {
            for (CouponEntity envelope : (List<CouponEntity>) getItems()) {
                if (envelope.isAvailable()) {
                    envelope.setSelected(false);
                }
            }
        } else {
            for (CouponEntity envelope : (List<CouponEntity>) getItems()) {
                // Unavailable coupons keep their selected flag untouched in both branches.
                if (!envelope.isAvailable()) {
                    continue;
                }
                // Matching is by id, not by object identity. Every available coupon with that id
                // is selected and all others are cleared, so an id that matches nothing clears the
                // selection.
                if (entity.getId() == envelope.getId()) {
                    envelope.setSelected(true);
                } else {
                    envelope.setSelected(false);
                }
            }
        }

        //更新界面
        if (callback != null) {
            // The callback receives the first selected available coupon. The triangle flag is true
            // exactly when nothing is selected.
            callback.setSelectedCoupon(getSelectedCoupon());
            //是否更新三角
            callback.setTriangleState(getSelectedCoupon() == null);
        }
        // Redraws all rows so that each marker image matches its new flag.
        notifyDataSetChanged();
    }

    /**
     * Returns the first available coupon that is selected, or null if there is none. It casts
     * every item to CouponEntity.
     */
    public CouponEntity getSelectedCoupon() {
        List items = getItems();
        for (int i = 0; i < items.size(); i++) {
            CouponEntity entity = (CouponEntity) items.get(i);
            if (entity.isAvailable() && entity.isSelected()) {
                return entity;
            }
        }
        return null;
    }

    /**
     * Holder for the full coupon card; ButterKnife fills its fields in the constructor.
     */
    class EnvelopeViewHolder extends BaseViewHolder {

        @BindView(R.id.tv_rmb)
        TextView rmb;
        @BindView(R.id.tv_value)
        TextView value;
        @BindView(R.id.tv_unit)
        TextView unit;
        @BindView(R.id.tv_title)
        TextView title;
        @BindView(R.id.tv_condition)
        TextView condition;
        @BindView(R.id.tv_info)
        TextView info;
        @BindView(R.id.tv_now)
        TextView now;
        @BindView(R.id.tv_property)
        TextView property;
        @BindView(R.id.iv_use)
        ImageView use;
        @BindView(R.id.iv_state)
        ImageView state;

        /**
         * Set on each bind. It stays null for a holder that has never been bound, and clicks are
         * ignored until then.
         */
        private CouponEntity coupon;

        public EnvelopeViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }

        public void setCoupon(CouponEntity coupon) {
            this.coupon = coupon;
        }

        @OnClick(R.id.tv_now)
        public void onNowClick(View view) {
            // Records an analytics event, then redirects using the coupon's stored JSON, with the
            // clicked view's context as the starting point.
            if (coupon != null) {
                Analytics.trackEvent("我的-我的红包-立即使用");
                NavigationUtils.redirect(view.getContext(), coupon.getJson());
            }
        }

    }
}
