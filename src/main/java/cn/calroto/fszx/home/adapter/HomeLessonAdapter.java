/*
 * 课程列表适配器 that shows course lessons in a RecyclerView, one row per CourseListApiBean.
 * onCreateViewHolder picks one of two row layouts from abstractMode, and it also stores the
 * Context that the holders later use for images and drawables. onBindViewHolder hands each bean to
 * ItemHolder.bind. bind fills the text, loads the image, calls bindVipPrice and then bindPrice,
 * and finally calls bindTags. The click listener inherited from ItemClickAdapter receives a
 * TrackItem built from the bean when a row is tapped.
 */
package cn.calroto.fszx.home.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.calroto.fszx.R;
import cn.calroto.fszx.course.bean.CourseListApiBean;
import cn.calroto.fszx.util.CourseImageUtil;
import cn.calroto.fszx.util.DensityUtil;
import cn.calroto.fszx.util.FontUtil;
import cn.calroto.fszx.util.ImageUtils;
import cn.calroto.fszx.util.MathUtil;
import cn.calroto.fszx.util.StringUtils;
import cn.calroto.fszx.util.ViewResizer;

import java.util.ArrayList;
import java.util.List;

/**
 * 课程列表适配器
 */
public class HomeLessonAdapter extends ItemClickAdapter {
    /**
     * Captured from the parent in onCreateViewHolder and read by ItemHolder.bind and bindVipPrice.
     * It is therefore only valid once at least one holder has been created.
     */
    private Context context;
    /**
     * Package-visible source list; null is treated as an empty list by getItemCount and
     * onBindViewHolder.
     */
    List<CourseListApiBean> lessons;
    /**
     * Selects the compact row layout, the cover image instead of the list image, and a limit of
     * two tags instead of four. It also triggers the parent padding and the image resize.
     */
    private boolean abstractMode;

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup parent, int viewType) {
        context = parent.getContext();
        int layoutId;
        if (abstractMode) {
            layoutId = R.layout.item_home_lesson_abs_v;
            // In abstract mode the RecyclerView itself gets 12dp left/right, 8dp top and 0 bottom
            // padding, reapplied on every holder creation.
            parent.setPadding(DensityUtil.dp2px(context, 12), DensityUtil.dp2px(context, 8), DensityUtil.dp2px(context, 12), DensityUtil.dp2px(context, 0));

        } else {
            layoutId = R.layout.item_home_lesson_abs;
        }
        View view = LayoutInflater.from(parent.getContext())
                .inflate(layoutId, parent, false);
        final ItemHolder holder = new ItemHolder(view);
        if (abstractMode) {
            // The resize is posted to the image view's message queue, so it runs after this method
            // returns and the row has been added, rather than on the freshly inflated view.
            holder.iv_course_main.post(new Runnable() {
                @Override
                public void run() {
                    ViewResizer.resizeView(holder.iv_course_main, 0.5641025900840759, -1);
                }
            });
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // With a null list getItemCount is 0, so this guard only matters if the list is cleared
        // between counting and binding.
        if (lessons == null)
            return;
        ItemHolder itemHolder = (ItemHolder) holder;
        CourseListApiBean data = lessons.get(position);
        // instanceof is false only for a null element, which leaves the holder showing whatever it
        // last displayed.
        if (data instanceof CourseListApiBean) {
            itemHolder.bind((CourseListApiBean) data);
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Every row uses the same view type; the layout choice comes from abstractMode, not from
        // the position.
        return 0;
    }
    @Override
    public int getItemCount() {
        return lessons == null ? 0 : lessons.size();
    }


    class ItemHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_course_title)
        TextView tv_course_title;
        @BindView(R.id.tv_course_description)
        TextView tv_course_description;
        @BindView(R.id.tv_course_sub_title)
        TextView tv_course_sub_title;
        @BindView(R.id.iv_course_main)
        ImageView iv_course_main;
        @BindView(R.id.tv_free)
        TextView tv_free;
        @BindView(R.id.ll_price)
        LinearLayout ll_price;
        @BindView(R.id.tv_apply_count)
        TextView tv_apply_count;
        @BindView(R.id.tv_course_origin_price)
        TextView tv_course_origin_price;
        @BindView(R.id.iv_tag)
        ImageView iv_tag;
        @BindView(R.id.tv_vip_price)
        TextView tv_vip_price;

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
        /**
         * Tag slots in display order, so tag index i from the server list is written to
         * tagViews.get(i).
         */
        List<TextView> tagViews;

        public ItemHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
            tagViews = new ArrayList<>();
            tagViews.add(tv_tag1);
            tagViews.add(tv_tag2);
            tagViews.add(tv_tag3);
            tagViews.add(tv_tag4);
        }

        public void bindTags(List<String> tags) {
            // An empty tag list hides the whole tag row and returns before any slot is touched.
            if (ll_tags == null || tags.size() == 0) {
                ll_tags.setVisibility(View.GONE);
                return;
            }
            ll_tags.setVisibility(View.VISIBLE);
            // The loop stops after index 1 in abstract mode and after index 3 otherwise, so a list
            // of five tags shows tags 0 to 3 and never reads a fifth slot. Slots past the list's
            // size are not changed here.
            for (int i = 0; i < tags.size(); i++) {
                TextView textView = tagViews.get(i);
                textView.setVisibility(View.VISIBLE);
                textView.setText(tags.get(i));
                if (abstractMode && i == 1) {
                    return;
                }
                if(i==3) {
                    return;
                }
            }
        }

        /**
         * Any one of three conditions makes the row free: a zero price, own, or pay_type. The
         * label then follows that priority: own gives 已购买, else pay_type gives 定制课程, else 限时免费.
         * The price block is made INVISIBLE rather than GONE, so its space is kept.
         */
        public void bindPrice(double price, double original_price, double vip, boolean own, boolean pay_type) {
            boolean isFree = price == 0 || own || pay_type;
            if (isFree) {
                String freeText;
                if (own) {
                    freeText = "已购买";
                }else if (pay_type){
                    freeText = "定制课程";
                }else {
                    freeText = "限时免费";
                }
                tv_free.setText(freeText);
                ll_price.setVisibility(View.INVISIBLE);
                tv_free.setVisibility(View.VISIBLE);
                return;
            }
            ll_price.setVisibility(View.VISIBLE);
            tv_free.setVisibility(View.GONE);
            tv_course_origin_price.setText(StringUtils.formatAmount(original_price));
            FontUtil.applyFont(tv_course_origin_price, 0);
            // The struck original price is hidden (still taking space) when the VIP price and the
            // original price format to the same string. For example, with vip 99 and original 99
            // it is hidden, while the regular price is not part of this check.
            tv_course_origin_price.setVisibility(StringUtils.formatPrice(vip).equals(StringUtils.formatPrice(original_price)) ? View.INVISIBLE : View.VISIBLE);
        }

        /**
         * Owned or custom courses hide this view entirely. Otherwise isVipPrice chooses both the
         * icon and the amount: the VIP icon with vipPrice, or the current-price icon with price.
         */
        public void bindVipPrice(boolean isVipPrice, double vipPrice, double price, boolean own, boolean pay_type) {
            if (own || pay_type) {
                tv_vip_price.setVisibility(View.INVISIBLE);
                return;
            }
            tv_vip_price.setVisibility(View.VISIBLE);
            if (isVipPrice) {
                Drawable drawable = context.getResources().getDrawable(R.drawable.ic_vip_price_new_2x);
                // setCompoundDrawables draws a drawable at its own bounds, so they are set to the
                // drawable's minimum size first; without this it would have empty bounds.
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                tv_vip_price.setCompoundDrawables(drawable, null, null, null);
                tv_vip_price.setText("" + StringUtils.formatAmount(vipPrice));
            } else {
                Drawable drawable = context.getResources().getDrawable(R.drawable.course_list_icon_current);
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                tv_vip_price.setCompoundDrawables(drawable, null, null, null);
                tv_vip_price.setText("" + StringUtils.formatAmount(price));
            }
        }

        /**
         * Both price helpers receive the same own flag (own == 1) and custom flag (pay_type == 2),
         * so the VIP text and the free label agree on which rows count as owned or custom.
         */
        public void bind(CourseListApiBean bean) {
            if (abstractMode) {
                ImageUtils.loadImage(context, iv_course_main, bean.getCover_url());
            } else {
                ImageUtils.loadImage(context, iv_course_main, bean.getList_url());
            }
            tv_course_title.setText(bean.getTitle());
            // Teachers are joined with "/" and then followed by "·" and the subtitle.
            tv_course_sub_title.setText(bean.getTeachersStr("/") + "·" + bean.getSubtitle());
            String vipStr = bean.isVipOnly() ? " | VIP会员专属" : "";
            tv_course_description.setText(bean.getNum() + "课时 | 永久回听" + vipStr);
            // 显示 vip 价格。
            bindVipPrice(bean.getIs_vip_price() == 1, bean.getVip_price(),
                    bean.getPrice(), bean.getOwn() == 1, bean.getPay_type()== 2);
            // price, original_price, vip
            bindPrice(bean.getPrice(), bean.getOriginal_price(), bean.getVip_price(), bean.getOwn() == 1, bean.getPay_type()== 2);
            // Shows the click count with 人次, two spaces, then the rounded average star rating with
            // 分.
            tv_apply_count.setText(bean.getClicks() + "人次" + "  " + MathUtil.parseRounded(bean.getStar_avg()) + "分");
            CourseImageUtil.hideImage(iv_tag, bean);
            // The listener is replaced on every bind so that it captures the bean currently shown
            // in this recycled row.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null)
                        listener.onItemClick(v, new TrackItem(false, 2, bean.getId(), bean.getId(), bean.getTitle(), null, false));
                }
            });
            // A null tag list skips bindTags, so the tag row keeps the state left by the previous
            // bean bound to this holder.
            if (bean.getType_name() != null) {
                bindTags(bean.getType_name());
            }
        }
    }

}
