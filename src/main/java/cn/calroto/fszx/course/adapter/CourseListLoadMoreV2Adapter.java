/*
 * Binds CourseListApiBean items to rows of item_course_list_v2_layout, with all per-row work
 * inside the static ViewHolder. The adapter holds two flags. compact is read when a row view is
 * created, and showLock is passed into ViewHolder.bind on every bind. bind sets the lock and
 * new-course marks, cover, title, teachers, subtitle, status tag, counts, a multi-span price line
 * and the tag strip. It also makes the whole row open CourseHomeActivity.
 */
package cn.calroto.fszx.course.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.constraint.ConstraintLayout;
import android.text.Spannable;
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
import cn.calroto.fszx.course.activity.CourseHomeActivity;
import cn.calroto.fszx.course.bean.CourseListApiBean;
import cn.calroto.fszx.util.DensityUtil2;
import cn.calroto.fszx.util.MathUtil;
import cn.calroto.fszx.util.StringUtils;

import com.facebook.drawee.view.SimpleDraweeView;

import java.util.ArrayList;
import java.util.List;

public class CourseListLoadMoreV2Adapter extends BaseRecyclerAdapter {
    boolean showLock = false;

    public CourseListLoadMoreV2Adapter(Context context) {
        super(context);
    }

    boolean compact = false;

    /**
     * Only rows created after this call see the new value, because compact is read in
     * createItemView.
     */
    public void setCompact(boolean compact) {
        this.compact = compact;
    }

    public void setShowLock(boolean showLock) {
        this.showLock = showLock;
    }

    @Override
    protected View createItemView(ViewGroup parent, int viewType) {
        final View view = getInflater(parent.getContext()).inflate(R.layout.item_course_list_v2_layout, null, false);
        if (compact) {
            // The height change is posted so it runs later on the UI thread, after inflation has
            // returned. It reduces cl's layout height by DensityUtil2.dpToPx(0).
            view.post(new Runnable() {
                @Override
                public void run() {
                    ConstraintLayout cl = (ConstraintLayout) view.findViewById(R.id.cl);
                    ViewGroup.LayoutParams layoutParams = cl.getLayoutParams();
                    layoutParams.height -= DensityUtil2.dpToPx(0);
                    cl.setLayoutParams(layoutParams);
                }
            });
        }
        return view;
    }


    @Override
    protected BaseViewHolder createItemViewHolder(View view, int viewType) {
        return new ViewHolder(view);
    }

    @Override
    protected void bindItemViewHolder(BaseViewHolder viewHolder, int position) {
        ((ViewHolder) viewHolder).bind((CourseListApiBean) this.items.get(position), position, showLock);
    }


    /**
     * Static, so it has no adapter reference. It keeps its own context from the item view for
     * starting CourseHomeActivity.
     */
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
        @BindView(R.id.cl)
        ConstraintLayout cl;
        @BindView(R.id.iv_new)
        ImageView iv_new;
        Context context;

        List<TextView> tagViews;

        public ViewHolder(View view) {
            super(view);
            context = view.getContext();
            ButterKnife.bind(this, view);
            tagViews = new ArrayList<>();
            tagViews.add(tv_tag1);
            tagViews.add(tv_tag2);
            tagViews.add(tv_tag3);
            tagViews.add(tv_tag4);
        }

        public void bind(final CourseListApiBean bean, int position, boolean shouldShowLock) {
            // The cover lock shows only when locks are enabled and the course is not owned;
            // otherwise it is hidden.
            if (shouldShowLock) {
                iv_cover_lock.setVisibility(bean.getOwn() == 1 ? View.GONE : View.VISIBLE);
            } else {
                iv_cover_lock.setVisibility(View.GONE);
            }
            //是否是新课程
            if (bean.getIs_new() == 1) {
                // New courses get a distinct background and the iv_new badge. All others reset to
                // the gray rounded shape, so a reused row loses an earlier badge.
                cl.setBackgroundResource(R.drawable.bg_new_course_2x);
                iv_new.setVisibility(View.VISIBLE);
            } else {
                cl.setBackgroundResource(R.drawable.shape_bg_gray_round_corners);
                iv_new.setVisibility(View.GONE);
            }
            iv.setImageURI(bean.getList_url());
            tv_title.setText(bean.getTitle());
            String mSpeakerStr = "";
            // Teacher nick names are joined with 、, so A and B give "A、B". No teachers leave the
            // line empty.
            for (int i = 0; i < bean.getTeachers().size(); i++) {
                CourseListApiBean.TeachersBean teacherBean = bean.getTeachers().get(i);
                mSpeakerStr += (i == 0 ? teacherBean.getNick_name() : "、" + teacherBean.getNick_name());
            }
            tv_teacher.setText(mSpeakerStr);
            tv_desc.setText(bean.getSubtitle());
            if (bean.getOwn() == 1) {
                tv_status.setText("已购");
                tv_status.setBackgroundResource(R.drawable.shape_tag_item_course_orange);
                // For owned courses the tag text and background are set but the tag stays hidden;
                // the price line shows 已购 instead.
                tv_status.setVisibility(View.GONE);
            } else {
                tv_status.setText("试听");
                tv_status.setBackgroundResource(R.drawable.shape_tag_item_course_blue);
                tv_status.setVisibility(View.VISIBLE);
            }
            // For example, 300 clicks give "300人次 | " followed by the rounded star average and
            // "分".
            tv_count.setText(bean.getClicks() + "人次 | " + MathUtil.parseRounded(bean.getStar_avg()) + "分");

            // The price line joins three pieces as s1 + s3 + s2: a VIP label, the main price or
            // status text, and the struck-through original price. For owned courses s1 and s2 stay
            // empty.
            String s1 = "";
            String s2 = "";
            String s3 = "";

            if (bean.getOwn() == 1) {
                s3 = "已购";
            } else {
                s1 = bean.getIs_vip_price() == 1 ? "VIP" : "";
                // VIP-priced courses show the VIP price after the label, and others show price.
                // The trailing space separates it from the original price.
                s3 = StringUtils.formatPrice(bean.getIs_vip_price() == 1 ? bean.getVip_price() : bean.getPrice()) + " ";
                s2 = StringUtils.formatPrice(bean.getOriginal_price());
                //如果是分享解锁，则不用删除线，直接展示「分享解锁」
                if (bean.getShare_get().equals("1")) {
                    // When share_get is "1", the text becomes 分享解锁 and the original price is
                    // dropped, so no strikethrough appears.
                    s3 = "分享解锁";
                    s2 = "";
                }
            }


            // Spans cover consecutive ranges of the joined text. With s1 "VIP", a 4-character s3
            // and a 5-character s2: [0,3) is 10sp in #FB7F40, [3,7) is 16sp in #FB7F40, and [7,12)
            // is 10sp in #92959F, struck through. An empty piece gives an empty range.
            SpannableString spStr = new SpannableString(s1 + s3 + s2);
            spStr.setSpan(new AbsoluteSizeSpan(DensityUtil2.spToPx(10)), 0, s1.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            spStr.setSpan(new ForegroundColorSpan(Color.parseColor("#FB7F40")), 0, s1.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            spStr.setSpan(new AbsoluteSizeSpan(DensityUtil2.spToPx(16)), s1.length(), (s1 + s3).length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            spStr.setSpan(new ForegroundColorSpan(Color.parseColor("#FB7F40")), s1.length(), (s1 + s3).length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            spStr.setSpan(new AbsoluteSizeSpan(DensityUtil2.spToPx(10)), (s1 + s3).length(), (s1 + s3 + s2).length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            spStr.setSpan(new ForegroundColorSpan(Color.parseColor("#92959F")), (s1 + s3).length(), (s1 + s3 + s2).length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            spStr.setSpan(new StrikethroughSpan(), (s1 + s3).length(), (s1 + s3 + s2).length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            tv_price.setText(spStr);


            // The listener is set anew on every bind, so a reused row opens the course it now
            // shows.
            this.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    CourseHomeActivity.start(context, bean.getId());
                }
            });
            // A null type_name skips both branches, leaving ll_tags as an earlier bind left it.
            if (bean.getType_name() != null) {
                if (null == ll_tags || bean.getType_name().size() == 0) {
                    ll_tags.setVisibility(View.GONE);
                } else {
                    ll_tags.setVisibility(View.VISIBLE);
                    setTags(tagViews, bean.getType_name());
                }
            }
        }

        /**
         * 设置标签
         *
         * @param tagViewAll
         * @param tags
         */
        public void setTags(List<TextView> tagViewAll, List<String> tags) {
            // All views are hidden first, so a reused row drops tags from its previous course.
            for (TextView textView : tagViewAll) {
                textView.setVisibility(View.GONE);
            }
            for (int i = 0; i < tags.size(); i++) {
                TextView textView = tagViewAll.get(i);
                textView.setVisibility(View.VISIBLE);
                textView.setText(tags.get(i));
                // The loop stops after index 2, so at most three tags show. For example, five tags
                // fill tv_tag1 to tv_tag3, and tv_tag4 stays hidden.
                if (i == 2) {
                    break;
                }
            }
        }
    }

}
