/*
 * Turns CourseListApiBean items into course rows inflated from item_course. The overridden
 * createItemView and createItemViewHolder produce the row and its CourseHolder. bindItemViewHolder
 * fills the cover and texts, fills the tag strip through setTags and the price through
 * bindVipPrice, and makes the row open CourseHomeActivity. The status label and bindVipPrice use
 * the same owned and pay_type 2 tests, so the label and the price view are never visible together.
 */
package cn.calroto.fszx.course.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.calroto.fszx.R;
import cn.calroto.fszx.common.base.BaseRecyclerAdapter;
import cn.calroto.fszx.course.activity.CourseHomeActivity;
import cn.calroto.fszx.course.bean.CourseListApiBean;
import cn.calroto.fszx.util.CourseImageUtil;
import cn.calroto.fszx.util.FontUtil;
import cn.calroto.fszx.util.ImageUtils;
import cn.calroto.fszx.util.MathUtil;
import cn.calroto.fszx.util.StringUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 课程列表Adapter
 */
public class CourseListLoadMoreAdapter extends BaseRecyclerAdapter {
    public CourseListLoadMoreAdapter(Context context) {
        super(context);
    }

    @Override
    protected View createItemView(ViewGroup parent, int viewType) {
        return getInflater(parent.getContext()).inflate(R.layout.item_course, null, false);
    }

    @Override
    protected BaseViewHolder createItemViewHolder(View view, int viewType) {
        return createCourseHolder(view, viewType);
    }

    protected CourseHolder createCourseHolder(View view, int viewType) {
        return new CourseHolder(view);
    }

    @Override
    protected void bindItemViewHolder(BaseViewHolder viewHolder, int position) {
        // Every item must be a CourseListApiBean, or the cast fails. The bean is final because the
        // click listener below captures it.
        final CourseListApiBean bean = (CourseListApiBean) this.items.get(position);
        CourseHolder courseHolder = (CourseHolder) viewHolder;
        //拼接老师名字
        String mSpeakerStr = "";
        // Joins nick names with 、, so teachers A, B and C give "A、B、C". An empty list leaves the
        // speaker line empty.
        for (int i = 0; i < bean.getTeachers().size(); i++) {
            CourseListApiBean.TeachersBean teacherBean = bean.getTeachers().get(i);
            mSpeakerStr += (i == 0 ? teacherBean.getNick_name() : "、" + teacherBean.getNick_name());
        }
        ImageUtils.loadImage(context, courseHolder.iv_course, bean.getList_url());
        CourseImageUtil.hideImage(courseHolder.iv_tag, bean);
        courseHolder.tv_title.setText(bean.getTitle());
        final String mSubTitle = bean.getSubtitle();
        // A 25-character subtitle shows its first 20 characters plus an ellipsis. One of exactly
        // 20 characters is shown whole, and an empty or null subtitle is set unchanged.
        if (StringUtils.isNotEmpty(mSubTitle) && mSubTitle.length() > 20) {
            courseHolder.tv_subtitle.setText(mSubTitle.substring(0, 20) + "…");
        } else {
            courseHolder.tv_subtitle.setText(mSubTitle);
        }
        courseHolder.tv_speaker.setText(mSpeakerStr);
        // Ownership is tested before pay_type, so an owned course with pay_type 2 shows the bought
        // tip rather than the offline label. In both cases the original price is removed from the
        // layout.
        if (bean.getOwn() == 1) {
            courseHolder.tv_status.setVisibility(View.VISIBLE);
            courseHolder.tv_status.setText(context.getString(R.string.bought_tip));
            courseHolder.tv_course_origin_price.setVisibility(View.GONE);
        } else if (bean.getPay_type() == 2) {
            courseHolder.tv_status.setVisibility(View.VISIBLE);
            courseHolder.tv_status.setText(context.getString(R.string.offline_course));
            courseHolder.tv_course_origin_price.setVisibility(View.GONE);
        } else {
            // The original price is compared with the VIP price as formatted strings. When they
            // match it becomes INVISIBLE, which keeps its space in the row.
            courseHolder.tv_status.setVisibility(View.GONE);
            //会员价与原价相同时不显示原价
            courseHolder.tv_course_origin_price.setVisibility(StringUtils.formatPriceText(bean.getVip_price()).equals(StringUtils.formatPriceText(bean.getOriginal_price()))?View.INVISIBLE:View.VISIBLE);
        }
        // With num 12 and a VIP-only course the line reads "共12课时 | VIP会员专属"; otherwise the suffix
        // is empty.
        String vipIcon = bean.isVipOnly() ? " | VIP会员专属" : "";
        courseHolder.tv_total_class.setText("共" + bean.getNum() + "课时" + vipIcon);
        // For example, 300 clicks give "300人次  " followed by the rounded star average and "分".
        courseHolder.tv_registration_number.setText(bean.getClicks() + "人次  " + MathUtil.parseRounded(bean.getStar_avg()) + "分");

        // A new listener is set on every bind, so a reused row opens the course it currently
        // shows.
        courseHolder.rl_all_list_course.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                CourseHomeActivity.start(context, bean.getId());
            }
        });
        FontUtil.setFontStyle(courseHolder.tv_course_origin_price, 0);
        // The text is set even when the view was just hidden, so its content always matches the
        // current bean.
        courseHolder.tv_course_origin_price.setText(StringUtils.formatPriceDisplay(bean.getOriginal_price()));

        //显示/隐藏vip会员价
        bindVipPrice(courseHolder.tv_vip_price, bean.getIs_vip_price() == 1, bean.getVip_price(), bean.getPrice(), bean.getOriginal_price(), bean.getOwn() == 1, bean.getPay_type() == 2);

        //设置标签
        if (bean.getType_name() != null) {
            // When type_name is null neither branch runs, and ll_tags keeps the visibility left by
            // an earlier bind of this row.
            if (null == courseHolder.ll_tags || bean.getType_name().size() == 0) {
                courseHolder.ll_tags.setVisibility(View.GONE);
            } else {
                courseHolder.ll_tags.setVisibility(View.VISIBLE);
                setTags(courseHolder.tagViews, bean.getType_name());
            }
        }
    }

    /**
     * 设置标签
     *
     * @param tagViews
     * @param tags
     */
    public void setTags(List<TextView> tagViews, List<String> tags) {
        // At most four tags are shown: the loop stops after index 3, matching the four views in
        // tagViews. All tag views are hidden first, so a recycled row keeps no old tags visible.
        for (TextView tagView : tagViews) {
            tagView.setVisibility(View.GONE);
        }
        for (int i = 0; i < tags.size(); i++) {
            // Indexing needs tagViews to hold at least as many views as tags shown; CourseHolder
            // supplies exactly four.
            TextView textView = tagViews.get(i);
            textView.setVisibility(View.VISIBLE);
            textView.setText(tags.get(i));
            if (i == 3) {
                break;
            }
        }
    }


    /**
     * 显示/隐藏vip会员价
     *
     * @param textView
     * @param isVip
     * @param vipPrice
     */
    public void bindVipPrice(TextView textView, boolean isVip, double vipPrice, double pcPrice, double oldPirce, boolean isBuy, boolean isOffline) {
        //显示
        if (!isBuy && !isOffline) {
            // The price is shown only when the course is neither bought nor offline; otherwise
            // INVISIBLE keeps its space. The caller passes the same two tests that decide the
            // status label.
            textView.setVisibility(View.VISIBLE);
            // A VIP-priced course gets the VIP icon and vipPrice; any other course gets the
            // current-price icon and pcPrice.
            if (isVip) {
                Drawable drawable = context.getResources().getDrawable(R.drawable.ic_vip_price_new_2x);
                // setCompoundDrawables draws at the drawable's existing bounds, so the bounds are
                // set to its minimum size first. Without this the icon would have no visible size.
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                textView.setCompoundDrawables(drawable, null, null, null);
                textView.setText("" + StringUtils.formatPriceDisplay(vipPrice));
            } else {
                Drawable drawable = context.getResources().getDrawable(R.drawable.course_list_icon_current);
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                textView.setCompoundDrawables(drawable, null, null, null);
                textView.setText("" + StringUtils.formatPriceDisplay(pcPrice));
            }
        } else {
            //隐藏
            textView.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Non-static inner class, so each holder also references the adapter. Its view fields are
     * filled by ButterKnife.bind in the constructor.
     */
    class CourseHolder extends BaseViewHolder {
        @BindView(R.id.rl_all_list_course)
        RelativeLayout rl_all_list_course;
        @BindView(R.id.iv_course)
        ImageView iv_course;
        @BindView(R.id.iv_tag)
        ImageView iv_tag;
        @BindView(R.id.tv_title)
        TextView tv_title;
        @BindView(R.id.tv_subtitle)
        TextView tv_subtitle;
        @BindView(R.id.tv_speaker)
        TextView tv_speaker;
        @BindView(R.id.tv_total_class)
        TextView tv_total_class;
        @BindView(R.id.tv_registration_number)
        TextView tv_registration_number;
        @BindView(R.id.tv_vip_price)
        TextView tv_vip_price;
        @BindView(R.id.tv_course_origin_price)
        TextView tv_course_origin_price;
        @BindView(R.id.tv_status)
        TextView tv_status;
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

        List<TextView> tagViews;

        public CourseHolder(View itemView) {
            super(itemView);
            // Binding must run before tagViews is built; otherwise the list would hold the
            // still-null fields.
            ButterKnife.bind(this, itemView);
            tagViews = new ArrayList<>();
            tagViews.add(tv_tag1);
            tagViews.add(tv_tag2);
            tagViews.add(tv_tag3);
            tagViews.add(tv_tag4);
        }
    }

}
