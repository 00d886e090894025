/*
 * Fills the rows of a list of subscription topics with a cover image, name, title, subscriber text
 * and price label. The price label follows a fixed order: owned first, then custom topics, then
 * free topics, and otherwise a price string with a currency icon. An original price is struck
 * through, and is shown only when both prices are nonzero and the topic is not owned.
 */
package cn.calroto.fszx.subscription.adapter;

import android.graphics.Paint;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.calroto.fszx.R;
import cn.calroto.fszx.common.base.BaseRecyclerAdapter;
import cn.calroto.fszx.model.CategoryEntity;
import cn.calroto.fszx.util.ImageUtils;
import cn.calroto.fszx.util.StringUtils;

import com.github.siyamed.shapeimageview.mask.PorterShapeImageView;

/**
 * 订阅专题列表
 *
 */
public class CategoryAdapter extends BaseRecyclerAdapter {


    @Override
    protected View createItemView(ViewGroup parent, int viewType) {
        return getInflater(context).inflate(R.layout.item_home_subscribed, null);
    }

    @Override
    protected ViewHolder createItemViewHolder(View view, int type) {
        return new ViewHolder(view);
    }

    @Override
    protected void bindItemViewHolder(final BaseViewHolder $holder, int position) {
        ViewHolder holder = (ViewHolder) $holder;
        CategoryEntity entity = (CategoryEntity) getItem(position);

        // Cover image loaded by url into the shaped image view.
        ImageUtils.loadImage(context, holder.iv_subscription, entity.getImage_url());

        // The entity's title goes into the description view and its name into the title view.
        holder.tv_subscription_description.setText(entity.getTitle());
        holder.tv_subscription_title.setText(entity.getName());
        // 设置原价
        if (entity.getOriginal_price() == 0f || entity.getPrice() == 0f|| entity.getOwn() == 1) {
            // Hidden when either price is 0 or the topic is owned; for example, original price 99
            // with price 0 hides it.
            holder.tv_subscription_original_price.setVisibility(View.GONE);
        } else {
            holder.tv_subscription_original_price.setVisibility(View.VISIBLE);
            holder.tv_subscription_original_price.setText("￥" + StringUtils.formatOriginalPrice(entity.getOriginal_price()));
            // OR-ing the flag into the current paint flags keeps the other flags set while adding
            // strike-through.
            holder.tv_subscription_original_price.getPaint().setFlags(holder.tv_subscription_original_price.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        }
        holder.tv_subscription_display.setVisibility(View.VISIBLE);
        holder.tv_subscription_display.setText(entity.displaySubscribes());

        // pay_type 为 2 时是定制专栏
        boolean custom = (entity.getPay_type() == 2);

        // Ownership is checked first, so an owned custom or free topic still reads as subscribed.
        // The compound drawable is cleared because a recycled row may still carry the currency
        // icon.
        if (entity.getOwn()==1){
            holder.tv_subscription_price.setText("已订阅");
            holder.tv_subscription_price.setCompoundDrawables(null, null, null, null);
        } else if (custom) {
			holder.tv_subscription_price.setText("定制专栏");
			holder.tv_subscription_price.setCompoundDrawables(null, null, null, null);
		} else if (entity.getPrice() == 0f) {
            holder.tv_subscription_price.setText("限时免费");
            holder.tv_subscription_price.setCompoundDrawables(null, null, null, null);
        } else {

            // Builds price, a slash, the count and the unit, adding the count only when per is
            // above 1. With unit x, per 1 gives price/x and per 3 gives price/3x.
            StringBuilder price = new StringBuilder(StringUtils.formatPrice(entity.getPrice()));
            price.append("/");
            if (entity.getPer() > 1) {
                price.append(entity.getPer());
            }
            price.append(entity.getUnit());
            holder.tv_subscription_price.setText(price.toString());
            // Only this branch sets the currency icon, and the others clear it, so recycled rows
            // never keep a stale icon.
            holder.tv_subscription_price.setCompoundDrawablesWithIntrinsicBounds(R.drawable.course_currency, 0, 0, 0);
        }
    }

    /**
     * Protected, so only subclasses or classes in this package can create it; passes null as the
     * context.
     */
    protected CategoryAdapter() {
        super(null);
    }

    static class ViewHolder extends BaseViewHolder {
        @BindView(R.id.iv_subscription)
        PorterShapeImageView iv_subscription;
        @BindView(R.id.tv_subscription_title)
        TextView tv_subscription_title;
        @BindView(R.id.tv_subscription_description)
        TextView tv_subscription_description;
        @BindView(R.id.tv_subscription_display)
        TextView tv_subscription_display;
        @BindView(R.id.tv_subscription_price)
        TextView tv_subscription_price;
        @BindView(R.id.tv_subscription_original_price)
        TextView tv_subscription_original_price;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
