/*
 * Shows the entries of one purchase-history group inside an outer row. The group's type string
 * picks the layout, whether gift views appear and where a click leads. Purchase types get plain
 * rows. All other types get gift rows showing how many copies can still be given, a gift button
 * and a details link, but only when the entry carries share data. The list is capped at three rows
 * because the expanded flag stays false.
 */
package cn.calroto.fszx.study.adapter;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.calroto.fszx.R;
import cn.calroto.fszx.common.base.SimpleBackActivity;
import cn.calroto.fszx.course.activity.CourseHomeActivity;
import cn.calroto.fszx.course.activity.ShareGiftActivity;
import cn.calroto.fszx.fo_active.VIPDetailActivity;
import cn.calroto.fszx.model.SimpleBackPage;
import cn.calroto.fszx.study.bean.BuyHistoryAllSubBean;
import cn.calroto.fszx.subscription.activity.SubscribeDetailActivity;
import cn.calroto.fszx.subscription.activity.SubscribedActivity;
import cn.calroto.fszx.util.DensityUtil;
import cn.calroto.fszx.util.ImageUtils;

import java.util.List;

/**
 * 购买历史子RV
 */
public class BuyHistoryAllSonAdapter extends RecyclerView.Adapter {

    private Context context;
    private List<BuyHistoryAllSubBean> items;
    /**
     * expanded is private and never set to true in this class, so getItemCount always caps the
     * list at three.
     */
    private boolean expanded = false;
    /**
     * type must not be null: isPurchaseType and openItem both use it directly, and a null would
     * throw NullPointerException.
     */
    private String type;



    public BuyHistoryAllSonAdapter(Context context, List<BuyHistoryAllSubBean> items, String type) {
        this.context = context;
        this.items = items;
        this.type = type;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Both layouts must hold the same nine view ids, because the generated binding looks each
        // one up as required.
        int layoutId = isPurchaseType() ? R.layout.item_history_all : R.layout.item_history_gift_all;
        View view = View.inflate(context, layoutId, null);
        return new ItemViewHolder(view);
    }

    public boolean isPurchaseType() {
        // Exactly these five values count as purchases; any other string, such as a gift type, is
        // treated as giftable.
        return type.equals("sub") || type.equals("lesson") || type.equals("vip") || type.equals("super_class_gift") || type.equals("lesson_package");
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final ItemViewHolder myHolder = (ItemViewHolder) holder;
        final BuyHistoryAllSubBean item = items.get(position);

        ImageUtils.loadImage(context, myHolder.iv_image, item.getImage_url(),DensityUtil.dp2px(context,2));
        myHolder.tv_title.setText(item.getTitle());
        myHolder.tv_price.setText(item.getPrice());
        myHolder.tv_time.setText(item.getTime());
        myHolder.ll_item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openItem(item);
            }
        });

        // Purchase rows hide the gift views explicitly, since a recycled holder may have shown
        // them before.
        if (isPurchaseType()) {
            myHolder.ll_gift.setVisibility(View.GONE);
            myHolder.tv_gift_detail.setVisibility(View.GONE);
        } else {
            // With no share data the gift views are hidden, so a recycled row keeps none of them.
            if (item.getShare() == null) {
                myHolder.ll_gift.setVisibility(View.GONE);
                myHolder.tv_gift_detail.setVisibility(View.GONE);
                return;
            }
            // The count is concatenated into the label, so a count of 2 reads "可赠送数量：2".
            myHolder.tv_count.setText("可赠送数量：" + item.getShare().getShare_count());

            myHolder.ll_gift.setVisibility(View.VISIBLE);
            myHolder.tv_gift_detail.setVisibility(View.VISIBLE);

            myHolder.tv_gift_detail.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Bundle bundle = new Bundle();
                    // The share id is turned into a String by concatenation with an empty string;
                    // the whole entry also goes along as a Serializable extra.
                    bundle.putString("KEY_SHARE_ID", "" + item.getShare().getShare_id());
                    bundle.putSerializable("KEY_DATA", item);
                    SimpleBackActivity.start(context, SimpleBackPage.GIFT_SHARE_DETAILS, bundle);
                }
            });

            // A count of 0 or less disables the button. Both states are set explicitly so a
            // recycled button does not keep the last row's state.
            if (item.getShare().getShare_count() <= 0) {
                myHolder.btn_gift.setEnabled(false);
            } else {
                myHolder.btn_gift.setEnabled(true);
            }

            myHolder.btn_gift.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The button passes only the share object to the gift page, not the whole
                    // entry.
                    ShareGiftActivity.start(context, item.getShare());
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        if (!expanded) {
            // With 5 items this returns 3; with 2 items it returns 2; an empty list gives 0.
            return items.size() < 3 ? items.size() : 3;
        }
        return items.size();
    }


    class ItemViewHolder extends RecyclerView.ViewHolder {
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

        public ItemViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    private void openItem(BuyHistoryAllSubBean bean) {
        // Types with no case, and the two cases that only break, do nothing on click.
        switch (type) {
            case "lesson":
                CourseHomeActivity.start(context, bean.getId());
                break;
            case "sub":
                // own is unboxed for the comparison, so a null value throws NullPointerException.
                // A value of 1 opens the subscribed page; any other value opens the subscription
                // detail page.
                Integer own = bean.getOwn();
                if (own == 1) {
                    SubscribedActivity.start(context, bean.getId());
                } else {
                    SubscribeDetailActivity.start(context, String.valueOf(bean.getId()));
                }
                break;
            case "vip":
                //我的VIP
                VIPDetailActivity.start(context);
                break;
            case "super_class_gift":
                //点击超级课堂不跳转
                break;
            case "lesson_package":
                //点击课程包不跳转
                break;
        }
    }
}
