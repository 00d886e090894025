/*
 * Lists purchase-history entries, each shown as a cover image, title, coin price and time. A click
 * on a row opens a course or subscription page, chosen by the type field. Rows come from the base
 * adapter's item list through getItem2, and every item must be a HistoryBean.ListBean. Views are
 * found through ItemViewHolder, whose fields Butter Knife fills.
 */
package cn.calroto.fszx.study.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.calroto.fszx.R;
import cn.calroto.fszx.common.base.BaseRecyclerAdapter;
import cn.calroto.fszx.course.activity.CourseHomeActivity;
import cn.calroto.fszx.study.bean.HistoryBean;
import cn.calroto.fszx.subscription.activity.SubscribeDetailActivity;
import cn.calroto.fszx.util.DensityUtil;
import cn.calroto.fszx.util.ImageUtils;

/**
 * 购买历史
 */
public class BuyHistoryAdapter extends BaseRecyclerAdapter {

    /**
     * Only "lesson" and "sub" open a page; any other value does nothing on click. It is never
     * assigned here, so openDetail does nothing on a null type unless it is set first.
     */
    private String type;

    @Override
    protected View createItemView(ViewGroup parent, int viewType) {
        // The row is inflated with no parent, so the root layout's own layout_ sizes are not
        // applied.
        return View.inflate(context, R.layout.item_history_all, null);
    }

    @Override
    protected BaseViewHolder createItemViewHolder(View view, int viewType) {
        return new ItemViewHolder(view);
    }

    @Override
    protected void bindItemViewHolder(BaseViewHolder holder, final int position) {
        final ItemViewHolder myHolder = (ItemViewHolder) holder;
        // The cast throws ClassCastException if the base list holds any other kind of object.
        final HistoryBean.ListBean item = (HistoryBean.ListBean) getItem2(position);
        // The cover is loaded with a corner value of 2dp, converted to pixels for this screen.
        ImageUtils.loadImage(context, myHolder.iv_image, item.getCover_url(),DensityUtil.dp2px(context,2));
        myHolder.tv_title.setText(item.getTitle());
        myHolder.tv_price.setText(String.valueOf(item.getCoins()));
        myHolder.tv_time.setText(item.getCreated_at());
        myHolder.ll_item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openDetail(item);
            }
        });
    }

    @Override
    public int getItemCount() {
        // The count is the full size of the base item list, with no extra header or footer rows.
        return getItems().size();
    }

    /**
     * A null type is skipped, since a switch on a String throws NullPointerException when it is null.
     */
    private void openDetail(HistoryBean.ListBean bean) {
        if (type == null) {
            return;
        }
        switch (type) {
            case "lesson":
                // The course page takes the content id as it is, while the subscription page below
                // takes it as a String.
                CourseHomeActivity.start(context, bean.getContent_id());
                break;
            case "sub":
                SubscribeDetailActivity.start(context, String.valueOf(bean.getContent_id()));
                break;
        }
    }

    /**
     * The constructor is protected, so only subclasses or classes in this package can create the
     * adapter.
     */
    protected BuyHistoryAdapter() {
        super(null);
    }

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

        public ItemViewHolder(View itemView) {
            super(itemView);
            // Fills the @BindView fields through the generated
            // BuyHistoryAdapter$ItemViewHolder_ViewBinding.
            ButterKnife.bind(this, itemView);
        }
    }
}
