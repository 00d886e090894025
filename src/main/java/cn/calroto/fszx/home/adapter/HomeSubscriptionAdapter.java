/*
 * 首页订阅适配器 that lists subscription columns (CategoryEntity) in a RecyclerView. The list, the
 * Context and the click listener are fixed in the constructor. Each row inflates item_home_column
 * and fills its image, titles, update time, latest-entry title and price or status label in
 * ViewHolder.bind. Rows after the first get a 20dp top padding. A tap on a row looks up the
 * category at the holder's layout position and hands it to the CategoryClickListener.
 */
package cn.calroto.fszx.home.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.calroto.fszx.R;
import cn.calroto.fszx.common.glide.transform.RoundedCornersTransformation;
import cn.calroto.fszx.model.CategoryEntity;
import cn.calroto.fszx.model.UpdateEntity;
import cn.calroto.fszx.util.DensityUtil;
import cn.calroto.fszx.util.FontUtil;
import cn.calroto.fszx.util.StringUtils;

import com.bumptech.glide.Glide;

import java.util.List;

/**
 * 首页订阅适配器
 */
public class HomeSubscriptionAdapter extends RecyclerView.Adapter {
    /**
     * Used for inflation, Glide loading and dp conversion; it is supplied by the caller rather
     * than taken from the parent view.
     */
    private Context context;
    /**
     * Must be non-null: getItemCount, binding and clicks all read it directly.
     */
    private List<CategoryEntity> categories;
    /**
     * May be null; clicks are then ignored.
     */
    private CategoryClickListener clickListener;

    public HomeSubscriptionAdapter(Context context, List<CategoryEntity> categories, CategoryClickListener clickListener) {
        this.context = context;
        this.categories = categories;
        this.clickListener = clickListener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return inflateViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindViewHolder((ViewHolder) holder, position);
    }

    public ViewHolder inflateViewHolder(ViewGroup v, int viewType) {
        // Inflated with a null parent, so the root's layout_* attributes from the XML are not
        // applied and the RecyclerView's layout manager supplies the row's layout params.
        View rootView = View.inflate(context, R.layout.item_home_column, null);
        return new ViewHolder(rootView);
    }

    public void bindViewHolder(ViewHolder holder, int position) {
        holder.bind(categories.get(position));
        // Only the first row keeps its layout padding; every later position gets 20dp top padding,
        // converted to pixels.
        if (position != 0) {
            holder.setTopPadding(20);
        }
    }

    @Override
    public int getItemCount() {
        return categories.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        @BindView(R.id.iv_subscription)
        ImageView iv_subscription;
        @BindView(R.id.tv_subscription_title)
        TextView tv_subscription_title;
        @BindView(R.id.tv_subscription_description)
        TextView tv_subscription_description;
        @BindView(R.id.tv_subscription_content)
        TextView tv_subscription_content;
        @BindView(R.id.tv_price)
        TextView tv_price;
        @BindView(R.id.tv_origin_price)
        TextView tv_origin_price;
        @BindView(R.id.tv_update_time)
        TextView tv_update_time;
        @BindView(R.id.tv_free)
        TextView tv_free;
        @BindView(R.id.ll_price)
        LinearLayout ll_price;

        public ViewHolder(View inflate) {
            super(inflate);
            ButterKnife.bind(this, inflate);
            // The whole row is the click target, handled by this holder's onClick.
            inflate.setOnClickListener(this);
        }

        public void setTopPadding(int dp) {
            itemView.setPadding(itemView.getPaddingLeft(),
                    DensityUtil.dp2px(context, dp),
                    itemView.getPaddingRight(), itemView.getPaddingBottom());
        }

        @Override
        public void onClick(View v) {
            // The position is read at click time, so it reflects the current layout rather than
            // the position at bind time.
            int position = getLayoutPosition();
            CategoryEntity category = categories.get(position);
            if (clickListener != null) {
                clickListener.onCategorySelected(category);
            }
        }

        public void bind(CategoryEntity category) {
            // Shows default_pic_1 while loading, skips the fade animation, and rounds the corners
            // with a radius argument of 5.
            Glide.with(context)
                    .load(category.getImage_url())
                    .placeholder(R.drawable.default_pic_1)
                    .dontAnimate()
                    .bitmapTransform(new RoundedCornersTransformation(context, 5))
                    .into(iv_subscription);
            tv_subscription_description.setText(category.getTitle());
            tv_subscription_title.setText(category.getName());
            String lastPublishTime = category.getLast().getPublish();
            // The text is the last publish value followed by 更新, and it is hidden when that value
            // is empty.
            tv_update_time.setText(category.getLast().getPublish() + "更新");
            tv_update_time.setVisibility(StringUtils.isEmpty(lastPublishTime) ? View.GONE : View.VISIBLE);

            // Defaults: the status label is shown and the price block is hidden. Only the paid,
            // not-owned case flips both.
            boolean showPriceBlock = false;
            boolean showFreeLabel = true;
            int payType = category.getPay_type();// 付款类型：2是定制课程
            // Owned rows show 已订阅. Rows that are not owned show 定制专栏 when pay type is 2, 限时免费 when
            // the price is 0, and otherwise the price block.
            if (category.getOwn() == 0) {
                if (payType == 2) {
                    tv_free.setText("定制专栏");
                } else if (category.getPrice() == 0f) {
                    tv_free.setText("限时免费");
                } else {
                    showFreeLabel = false;
                    showPriceBlock = true;
                    String price = StringUtils.formatPrice(category.getPrice());
                    String original_price = StringUtils.formatAmount(category.getOriginal_price());
                    tv_price.setText(price);
                    // The original price is shown with a ￥ prefix.
                    tv_origin_price.setText("￥" + original_price);
                    FontUtil.applyFont(tv_origin_price, 0);
                    // Hidden when the formatted price equals the formatted original price; the
                    // comparison uses the strings before the ￥ prefix is added.
                    tv_origin_price.setVisibility(price.equals(original_price) ? View.GONE : View.VISIBLE);
                }
            } else {
                tv_free.setText("已订阅");
            }

            tv_free.setVisibility(showFreeLabel ? View.VISIBLE : View.GONE);
            ll_price.setVisibility(showPriceBlock ? View.VISIBLE : View.GONE);

            UpdateEntity last = category.getLast();
            // Hidden when there is no last entry or its title is empty.
            if (last == null || !StringUtils.isNotEmpty(last.getTitle())) {
                tv_subscription_content.setVisibility(View.GONE);
            } else {
                tv_subscription_content.setText(last.getTitle());
                tv_subscription_content.setVisibility(View.VISIBLE);
            }

        }
    }

    /**
     * Callback for row taps; receives the CategoryEntity at the tapped position.
     */
    public interface CategoryClickListener {
        void onCategorySelected(CategoryEntity category);
    }

}
