/*
 * Lists subscription entries as rows with a cover, title, last-update text, subscriber count,
 * ownership badge and a styled price line, and opens a screen for the tapped entry. compact and
 * mode are read when a row view or holder is created, while showLock is passed to each bind.
 * ViewHolder.bind does all per-row work. It picks a price prefix from ownership, pay type and
 * price, styles the three parts of the price text with spans, and routes clicks by mode and
 * ownership.
 */
package cn.calroto.fszx.course.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.constraint.ConstraintLayout;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StrikethroughSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.calroto.fszx.R;
import cn.calroto.fszx.common.base.BaseRecyclerAdapter;
import cn.calroto.fszx.model.CategoryEntity;
import cn.calroto.fszx.subscription.activity.AgencyActivity;
import cn.calroto.fszx.subscription.activity.SubscribeDetailActivity;
import cn.calroto.fszx.subscription.activity.SubscribedActivity;
import cn.calroto.fszx.util.DensityUtil2;
import cn.calroto.fszx.util.StringUtils;

import com.facebook.drawee.view.SimpleDraweeView;

import java.util.ArrayList;
import java.util.List;

public class SubscribeListV2Adapter extends BaseRecyclerAdapter {

    /**
     * Copied into each holder at creation; the value agency sends row clicks to the agency screen.
     */
    String mode;
    /**
     * Read only in createItemView, so changing it later affects only rows created afterwards.
     */
    boolean compact;
    /**
     * When true, the cover lock shows on entries whose own value is not 1.
     */
    boolean showLock = false;

    public void setShowLock(boolean showLock) {
        this.showLock = showLock;
    }

    public SubscribeListV2Adapter(Context context) {
        super(context);
    }

    public void setMode(String mode){
        this.mode=mode;
    }

    public void setCompact(boolean compact) {
        this.compact = compact;
    }

    @Override
    protected View createItemView(ViewGroup parent, int viewType) {
        final View view = getInflater(parent.getContext()).inflate(R.layout.item_subscribed_list_layout, null, false);
        if (compact){
            // Posted so it runs later from the view's message queue, once per created view;
            // recycled views keep the reduced height. It subtracts 30 dp from the cl height, which
            // assumes that height is a fixed pixel value rather than MATCH_PARENT or WRAP_CONTENT.
            view.post(new Runnable() {
                @Override
                public void run() {
                    ConstraintLayout constraintLayout = view.findViewById(R.id.cl);
                    ViewGroup.LayoutParams layoutParams = constraintLayout.getLayoutParams();
                    layoutParams.height-= DensityUtil2.dpToPx(30);
                    constraintLayout.setLayoutParams(layoutParams);
                }
            });
        }
        return view;
    }

    @Override
    protected BaseViewHolder createItemViewHolder(View view, int viewType) {
        ViewHolder viewHolder = new ViewHolder(view);
        viewHolder.setMode(mode);
        return viewHolder;
    }

    @Override
    protected void bindItemViewHolder(BaseViewHolder viewHolder, final int position) {
        // The item list must hold CategoryEntity objects, or the cast throws.
        final CategoryEntity entity = (CategoryEntity) items.get(position);

        ((ViewHolder) viewHolder).bind(entity, position, showLock);
    }

    public static class ViewHolder extends BaseViewHolder {
        @BindView(R.id.iv)
        SimpleDraweeView iv;
        @BindView(R.id.tv_title)
        TextView tv_title;
        @BindView(R.id.tv_desc)
        TextView tv_desc;
        @BindView(R.id.tv_teacher)
        TextView tv_teacher;
        @BindView(R.id.ll_tags)
        LinearLayout ll_tags;
        @BindView(R.id.tv_tag1)
        TextView tv_tag1;
        @BindView(R.id.tv_tag2)
        TextView tv_tag2;
        @BindView(R.id.tv_tag3)
        TextView tv_tag3;
        @BindView(R.id.tv_tag4)
        TextView tv_tag4;
        @BindView(R.id.tv_count)
        TextView tv_count;
        @BindView(R.id.tv_status)
        TextView tv_status;
        @BindView(R.id.tv_price)
        TextView tv_price;
        @BindView(R.id.iv_cover_lock)
        ImageView iv_cover_lock;

        Context context;

        List<TextView> tagViews;
        String mode;



        public void setMode(String mode) {
            this.mode = mode;
        }

        public ViewHolder(View itemView) {
            super(itemView);
            this.context = itemView.getContext();
            ButterKnife.bind(this, itemView);

            // tagViews keeps tv_tag1 to tv_tag4 in order and is built after binding, so the fields
            // are already set.
            tagViews = new ArrayList<>();
            tagViews.add(tv_tag1);
            tagViews.add(tv_tag2);
            tagViews.add(tv_tag3);
            tagViews.add(tv_tag4);
        }
        
        public void bind(final CategoryEntity entity, int position, boolean showLock){
            // With showLock, the lock hides for owned entries (own 1) and shows otherwise; without
            // it the lock always stays hidden.
            if(showLock)iv_cover_lock.setVisibility(entity.getOwn()==1?View.GONE:View.VISIBLE);
            else iv_cover_lock.setVisibility(View.GONE);

            iv.setImageURI(entity.getImage_url());

            tv_title.setText(entity.getName());
            // Shows the last item's publish value followed by a literal suffix, or nothing when
            // there is no last item.
            tv_teacher.setText(entity.getLast()==null?"":entity.getLast().getPublish()+"更新");
            tv_desc.setText(entity.getTitle());

            // Non-owned entries hide the badge, though its text and background are still set.
            if (entity.getOwn()==1) {
                tv_status.setVisibility(View.VISIBLE);
                tv_status.setText("已订");
                tv_status.setBackgroundResource(R.drawable.shape_tag_item_course_orange);
            } else{
                tv_status.setVisibility(View.GONE);
                tv_status.setText("试听");
                tv_status.setBackgroundResource(R.drawable.shape_tag_item_course_blue);
            }

            tv_count.setText(entity.displaySubscribes());
            String prefix;

            // Prefix order: owned, then pay type 2, then a price of 0, then a unit price. Example:
            // a priced entry with per 3 and unit week yields the formatted price plus /3week,
            // while per 1 drops the number, giving /week.
            boolean isCustom = entity.getPay_type() == 2;

            if (entity.getOwn()==1) {
                prefix = "已订阅 ";
            }else if(isCustom){
                prefix = "定制专栏 ";
            }else if(entity.getPrice()==0) {
                prefix = "限时免费 ";
            }else {
                StringBuilder sb = new StringBuilder(StringUtils.formatPriceNumber(entity.getPrice()));
                sb.append("/");
                if(entity.getPer()>1)sb.append(entity.getPer());
                sb.append(entity.getUnit());
                prefix = sb.toString();
            }

            // The styled text is the prefix, then the current price plus a space, then the
            // original price, so span boundaries fall at the prefix length and the
            // prefix-plus-price length. Example: lengths 5, 3 and 3 give spans 0-5, 5-8 and 8-11.
            String price = StringUtils.formatPrice(entity.getPrice())+" ";
            String totalPrice = StringUtils.formatPrice(entity.getOriginal_price());

            SpannableString long_price = new SpannableString(prefix+price+totalPrice);
            //priceTip
            long_price.setSpan(new AbsoluteSizeSpan(DensityUtil2.spToPx(10)),0,prefix.length(),SpannableString.SPAN_EXCLUSIVE_EXCLUSIVE);
            long_price.setSpan(new ForegroundColorSpan(Color.parseColor("#FB7F40")),0,prefix.length(),SpannableString.SPAN_EXCLUSIVE_EXCLUSIVE);
            //price
            long_price.setSpan(new AbsoluteSizeSpan(DensityUtil2.spToPx(16)),prefix.length(),(prefix+price).length(),SpannableString.SPAN_EXCLUSIVE_EXCLUSIVE);
            long_price.setSpan(new ForegroundColorSpan(Color.parseColor("#FB7F40")),prefix.length(),(prefix+price).length(),SpannableString.SPAN_EXCLUSIVE_EXCLUSIVE);
            //totalPrice
            long_price.setSpan(new AbsoluteSizeSpan(DensityUtil2.spToPx(10)),(prefix+price).length(),(prefix+price+totalPrice).length(),SpannableString.SPAN_EXCLUSIVE_EXCLUSIVE);
            long_price.setSpan(new ForegroundColorSpan(Color.parseColor("#92959F")),(prefix+price).length(),(prefix+price+totalPrice).length(),SpannableString.SPAN_EXCLUSIVE_EXCLUSIVE);
            long_price.setSpan(new StrikethroughSpan(),(prefix+price).length(),(prefix+price+totalPrice).length(),SpannableString.SPAN_EXCLUSIVE_EXCLUSIVE);


            tv_price.setText(long_price);

            // In agency mode the click opens the agency screen by id. Otherwise owned entries open
            // the subscribed screen, and others open the detail screen with the id as text plus
            // the entity.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if(mode!=null&&mode.equals("agency")){
                        AgencyActivity.start(context, entity.getId());
                    }else{
                        if(entity.getOwn()==1){
                            SubscribedActivity.start(context,entity.getId());
                        }else{
                            SubscribeDetailActivity.start(context,String.valueOf(entity.getId()),entity);
                        }
                    }
                }
            });

            // The tag row is hidden on every bind, so the four tag views in tagViews never show
            // from here.
            ll_tags.setVisibility(View.GONE);

        }
    }
}
