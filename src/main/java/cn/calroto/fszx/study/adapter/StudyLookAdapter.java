/*
 * Shows either courses or subscription categories in a RecyclerView, chosen once by the
 * constructor used, as at most nine item rows followed by one "more" footer row. getItemCount caps
 * the row count, getItemViewType picks item or footer by position, and onCreateViewHolder and
 * onBindViewHolder follow that type. An item click records an analytics event and opens the course
 * or subscription page; a subscription click also posts the red-dot state and redraws its row a
 * second later. The footer opens the matching purchase-history page.
 */
package cn.calroto.fszx.study.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.calroto.fszx.R;
import cn.calroto.fszx.common.base.SimpleBackActivity;
import cn.calroto.fszx.course.activity.CourseHomeActivity;
import cn.calroto.fszx.course.bean.CourseListApiBean;
import cn.calroto.fszx.event.toggle.SubscriptionRedDotEvent;
import cn.calroto.fszx.model.CategoryEntity;
import cn.calroto.fszx.model.SimpleBackPage;
import cn.calroto.fszx.study.hint.SubjectHintHelper;
import cn.calroto.fszx.subscription.activity.SubscribeDetailActivity;
import cn.calroto.fszx.subscription.activity.SubscribedActivity;
import cn.calroto.fszx.util.Analytics;
import cn.calroto.fszx.util.ImageUtils;

import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 学习页中的订阅或课程列表，末尾为查看更多
 */

public class StudyLookAdapter extends RecyclerView.Adapter {

    /**
     * Row view types: positions below displayLimit get typeItem, the rest typeFooter.
     */
    private final int typeItem = 1;
    private final int typeFooter = 2;
    private List<CategoryEntity> categories;
    private List<CourseListApiBean> courses;
    private Context context;
    /**
     * Selects which list every method reads; it stays false when the category constructor is used,
     * and that constructor leaves courses null.
     */
    private boolean courseMode;
    /**
     * Number of item rows shown before the footer takes the next position.
     */
    private int displayLimit = 9;

    public StudyLookAdapter(Context context, List<CategoryEntity> categoryEntities) {
        this.context = context;
        this.categories = categoryEntities;
    }

    public StudyLookAdapter(Context context, List<CourseListApiBean> courserEntities, boolean courseMode) {
        this.courseMode = courseMode;
        this.context = context;
        this.courses = courserEntities;

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        if (viewType == typeItem) {
            return new ItemViewHolder(View.inflate(context, R.layout.item_study_centre_info, null));
        } else {
            return new FooterViewHolder(View.inflate(context, R.layout.item_study_footer, null));
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder vh, int position) {
        // The holder class follows getItemViewType, so a footer position never reaches bindItem.
        if (vh instanceof ItemViewHolder) {
            bindItem((ItemViewHolder) vh, position);
        } else {
            bindFooter((FooterViewHolder) vh);
        }

    }

    private void bindItem(ItemViewHolder itemViewHolder, final int position) {
        // Both values come from the list chosen by courseMode: course rows use the list URL and
        // title, category rows the image URL and name.
        String imageUrl = courseMode ? courses.get(position).getList_url() : categories.get(position).getImage_url();
        String title = courseMode ? courses.get(position).getTitle() : categories.get(position).getName();

        ImageUtils.loadImageWithTransform(context, itemViewHolder.iv_look, imageUrl,4);
        // Course rows never show the red dot; category rows ask the entity itself through
        // isShowDoc.
        boolean showRedPoint = !courseMode && categories.get(position).isShowDoc(context);
        itemViewHolder.view_doc.setVisibility(showRedPoint ? View.VISIBLE : View.GONE);
        itemViewHolder.tv_title.setText(title);
        // The listener captures the position it was bound with; rebinding a recycled holder
        // replaces it with a listener for the new position.
        itemViewHolder.rl_item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onItemClick(position);
            }
        });
    }

    private void bindFooter(FooterViewHolder footerViewHolder) {
        footerViewHolder.tv_more.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The course footer passes a "我的课程" MARK string in its bundle; the subscription
                // footer starts its page with no bundle.
                if(courseMode){
                    Bundle bundle = new Bundle();
                    bundle.putString("MARK", "我的课程");
                    SimpleBackActivity.start(context, SimpleBackPage.BUY_HISTORY_COURSE,
                            bundle);
                }else{
                    SimpleBackActivity.start(context,   SimpleBackPage.BUY_HISTORY_SUB, null);
                }
            }
        });
    }

    @Override
    public int getItemViewType(int position) {
        // Example: with the limit of 9, positions 0 to 8 are items and position 9, the last one
        // getItemCount allows, is the footer.
        int type = position < displayLimit ? typeItem : typeFooter;
        return type;
    }

    @Override
    public int getItemCount() {
        int count;
        if (courseMode) {
            // Example: 5 courses give 5 rows and no footer; 9 or 12 courses both give 10 rows,
            // nine items plus the footer, so exactly nine entries also get a footer.
            count = courses.size() < displayLimit ? courses.size() : displayLimit + 1;
        } else {
            count = categories.size() < displayLimit ? categories.size() : displayLimit + 1;
        }
        return count;
    }

    /**
     * Holds the views of one item row; ButterKnife.bind fills the annotated fields in the
     * constructor.
     */
    class ItemViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.rl_item)
        RelativeLayout rl_item;
        @BindView(R.id.iv_look)
        ImageView iv_look;
        @BindView(R.id.view_doc)
        View view_doc;
        @BindView(R.id.tv_title)
        TextView tv_title;

        ItemViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }


    /**
     * Holds the single "more" button of the footer row.
     */
    class FooterViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_more)
        Button tv_more;


        FooterViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    private void onItemClick(final int position) {

        if (courseMode) {
            // A course click passes the course type and id to CourseHomeActivity as the extras
            // mClassType and mClassID.
            CourseListApiBean item = courses.get(position);
            trackClick("" + item.getId(), item.getTitle(), "学习-我的课程");
            Intent intent = new Intent();
            intent.setClass(context, CourseHomeActivity.class);
            intent.putExtra("mClassType", item.getType());
            intent.putExtra("mClassID", item.getId());
            context.startActivity(intent);
        } else {
            final CategoryEntity item = categories.get(position);
            trackClick("" + item.getId(), item.getTitle(), "学习-我的订阅");
            // getOwn() equal to 1 opens the subscribed page by id; any other value opens the
            // detail page with the id as a string plus the entity itself.
            if (item.getOwn() == 1) {
                SubscribedActivity.start(context, item.getId());
            } else {
                SubscribeDetailActivity.start(context, String.valueOf(item.getId()), item);
            }
            // Posts whether any category in the list still has a red dot, as computed by
            // SubjectHintHelper.hasShowDoc over all categories.
            EventBus.getDefault().post(new SubscriptionRedDotEvent(SubjectHintHelper.hasShowDoc(categories)));
            // 稍后刷新该项，更新红点显示
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    // The false payload still ends in a full rebind through onBindViewHolder,
                    // which reads isShowDoc again and hides the dot once it no longer applies.
                    notifyItemChanged(position, false);
                }
            }, 1000);
        }

    }

    /**
     * Sends the id and title under the keys "ID" and "标题" as properties of the named analytics
     * event.
     */
    private void trackClick(String id, String title, String name) {
        HashMap<String, String> map = new HashMap<>();
        map.put("ID", id);
        map.put("标题", title);
        Analytics.track(name, map);
    }
}
