/*
 * Shows a list of purchase-history rows whose layout and behaviour depend on the record type given
 * at construction. Rows of type "lesson" or "sub" use one layout, and all other types use the
 * layout with gift controls. Tapping a row opens a course or subscription page for those two
 * types. For types that show gifts, rows with a share object display the giftable count, a details
 * link and a gift button. The button is enabled only while that count is positive.
 */
package cn.calroto.fszx.course.adapter;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.calroto.fszx.R;
import cn.calroto.fszx.common.base.BaseRecyclerAdapter;
import cn.calroto.fszx.common.base.SimpleBackActivity;
import cn.calroto.fszx.course.activity.CourseHomeActivity;
import cn.calroto.fszx.course.activity.ShareGiftActivity;
import cn.calroto.fszx.model.SimpleBackPage;
import cn.calroto.fszx.study.bean.BuyHistoryAllSubBean;
import cn.calroto.fszx.study.bean.HistoryBean;
import cn.calroto.fszx.subscription.activity.SubscribeDetailActivity;
import cn.calroto.fszx.subscription.activity.SubscribedActivity;
import cn.calroto.fszx.util.DensityUtil;
import cn.calroto.fszx.util.ImageUtils;

/**
 * 购买记录 all
 */
public class BuyRecordMoreAdapter extends BaseRecyclerAdapter {
    /**
     * Fixed for the adapter's lifetime and compared with equals in every check, so it must not be
     * null. Any value other than "lesson" or "sub" selects the gift layout.
     */
    private String recordType;

    public BuyRecordMoreAdapter(Context context, String recordType) {
        super(context);
        this.recordType = recordType;
    }

    @Override
    protected View createItemView(ViewGroup parent, int viewType) {
        // Only two layouts exist, chosen per adapter rather than per viewType, so every row in one
        // list shares a layout.
        int id;
        if (isLessonOrSubRecord()) {
            id = R.layout.item_history_all;
        } else {
            id = R.layout.item_history_gift_all;
        }
        // Inflated with no parent, so the layout's root layout params are not applied from a
        // parent here.
        return View.inflate(context, id, null);
    }

    /**
     * lesson 与 sub 使用 item_history_all 布局，其余使用带赠送的布局
     **/
    private boolean isLessonOrSubRecord() {
        return recordType.equals("lesson") || recordType.equals("sub");
    }

    /**
     * 决定是否需要 gift_detail
     */
    private boolean shouldHideGift() {
        // "vip" hides the gift views yet still uses the gift layout, because isLessonOrSubRecord excludes
        // it; "lesson" and "sub" hide views their layout may lack, so every holder field must
        // exist in both layouts.
        return recordType.equals("sub") || recordType.equals("lesson") || recordType.equals("vip");
    }

    @Override
    protected BaseViewHolder createItemViewHolder(View view, int viewType) {
        return new ItemViewHolder(view);
    }

    @Override
    protected void bindItemViewHolder(BaseViewHolder baseHolder, int position) {
        final ItemViewHolder holder = (ItemViewHolder) baseHolder;

        // Each item must be a HistoryBean.ListBean, or the cast throws; the row data is its nested
        // BuyHistoryAllSubBean.
        final BuyHistoryAllSubBean history = ((HistoryBean.ListBean) items.get(position)).getBuyHistoryAllSubBean();

        // Corner transform radius is 2dp converted to pixels for the current display density.
        ImageUtils.loadImageWithTransform(context, holder.iv_image,
                history.getImage_url(), DensityUtil.dpToPx(context, 2.0F));

        holder.tv_title.setText(history.getTitle());

        holder.tv_price.setText(history.getPrice());

        holder.tv_time.setText(history.getTime());

        // The listener captures this row's bean; openDetail decides by recordType, so for types
        // other than "lesson" and "sub" the tap does nothing.
        holder.ll_item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openDetail(history);
            }
        });

        if (shouldHideGift()) {
            holder.ll_gift.setVisibility(View.GONE);
            holder.tv_gift_detail.setVisibility(View.GONE);
        } else {
            // A null share hides the gift views so a recycled view does not keep the previous row's.
            if (history.getShare() == null) {
                holder.ll_gift.setVisibility(View.GONE);
                holder.tv_gift_detail.setVisibility(View.GONE);
                return;
            }
            // Stamps the record type onto the share object before it is handed to
            // ShareGiftActivity from the gift button below.
            history.getShare().setType(recordType);
            // For example, a share_count of 3 shows "可赠送数量：3".
            holder.tv_count.setText("可赠送数量：" + history.getShare().getShare_count());
            holder.ll_gift.setVisibility(View.VISIBLE);
            holder.tv_gift_detail.setVisibility(View.VISIBLE);
            holder.tv_gift_detail.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Bundle bundle = new Bundle();
                    // Concatenating with "" turns the share id into its string form, because the
                    // bundle key expects a String.
                    bundle.putString("KEY_SHARE_ID", history.getShare().getShare_id() + "");
                    bundle.putSerializable("KEY_DATA", history);
                    SimpleBackActivity.start(context, SimpleBackPage.GIFT_SHARE_DETAILS, bundle);
                }
            });
            // A count of 0 or below disables the button, and a positive count re-enables it. Both
            // branches are needed because recycled holders keep their previous state.
            if (history.getShare().getShare_count() <= 0) {
                holder.btn_gift.setEnabled(false);
            } else {
                holder.btn_gift.setEnabled(true);
            }

            holder.btn_gift.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ShareGiftActivity.start(context, history.getShare());
                }
            });
        }
    }

    /**
     * For "sub" records, own == 1 opens the subscribed view with the numeric id; any other value
     * opens the detail page with the id converted to a String.
     */
    private void openDetail(BuyHistoryAllSubBean bean) {
        if (recordType.equals("lesson")) {
            CourseHomeActivity.start(context, bean.getId());
        } else if (recordType.equals("sub")) {
            if (bean.getOwn() == 1) {
                SubscribedActivity.start(context, bean.getId());
            } else {
                SubscribeDetailActivity.start(context, String.valueOf(bean.getId()));
            }
        }
    }

    /**
     * Holds the row views. ButterKnife fills them in the constructor through the generated binding
     * class, so every field is set before bindItemViewHolder runs.
     */
    class ItemViewHolder extends BaseViewHolder {
        @BindView(R.id.iv_image)
        ImageView iv_image;
        @BindView(R.id.tv_title)
        TextView tv_title;
        @BindView(R.id.tv_price)
        TextView tv_price;
        @BindView(R.id.tv_time)
        TextView tv_time;
        @BindView(R.id.ll_item)
        LinearLayout ll_item;
        @BindView(R.id.ll_gift)
        LinearLayout ll_gift;
        @BindView(R.id.tv_count)
        TextView tv_count;
        @BindView(R.id.btn_gift)
        Button btn_gift;
        @BindView(R.id.tv_gift_detail)
        TextView tv_gift_detail;

        public ItemViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
