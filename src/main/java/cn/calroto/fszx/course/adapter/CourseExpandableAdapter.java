/*
 * Shows a course's lessons as an expandable list on BaseMultiItemQuickAdapter. Type 3 rows are
 * Level0Item entries that act as either chapter headers or lessons, and type 4 rows are plain
 * period beans; both use the same layout. A Level0Item marked as a real title expands or collapses
 * its sub-items when clicked. Every other row is filled by bindPeriod, which sends taps to
 * onLessonClick; that method checks login, ownership, unlock state and trial status before opening
 * the lesson screen.
 */
package cn.calroto.fszx.course.adapter;

import android.graphics.Color;
import android.view.View;

import cn.calroto.fszx.QA.util.CustomToast;
import cn.calroto.fszx.R;
import cn.calroto.fszx.common.manager.UserManager;
import cn.calroto.fszx.course.activity.CourseDetailActivity;
import cn.calroto.fszx.course.bean.CourseListApiBean;
import cn.calroto.fszx.course.bean.CoursePeriodListApiBean;
import cn.calroto.fszx.course.bean.Level0Item;
import cn.calroto.fszx.mine.activity.LoginVerifyCodeActivity;
import cn.calroto.fszx.util.ToastUtil;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.List;

public class CourseExpandableAdapter extends BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder> {

    CourseListApiBean courseInfo;
    /**
     * Passed unchanged to CourseDetailActivity.startForLesson as its last argument.
     */
    private int sourceType;

    public CourseExpandableAdapter(List<MultiItemEntity> data,
                                   CourseListApiBean course,
                                   int sourceType) {
        super(data);
        // Both item types map to one layout, and convert chooses what the row shows.
        addItemType(3, R.layout.item_course_child_expandable_lv1);
        addItemType(4, R.layout.item_course_child_expandable_lv1);
        this.courseInfo = course;
        this.sourceType = sourceType;
    }

    @Override
    protected void convert(final BaseViewHolder holder, final MultiItemEntity item) {
        final int pos = holder.getAdapterPosition();
        // Even adapter positions are white and odd ones light grey, which gives alternating row
        // colours.
        if (pos % 2 == 0) {
            holder.itemView.setBackgroundColor(Color.WHITE);
        } else {
            holder.itemView.setBackgroundColor(Color.parseColor("#FAFAFA"));
        }
        switch (holder.getItemViewType()) {
            case 3:
                final Level0Item lv0 = (Level0Item) item;
                holder.setGone(R.id.iv_arrow, lv0.isRealTitle());
                holder.setText(R.id.tv_number, lv0.getOrder() + "");

                // A collapsed header appends its sub-item count, so a chapter with 3 lessons reads
                // "Title (共3节)"; an expanded one shows the bare title. Header rows also hide the
                // info block and clear the lesson title.
                if (lv0.isRealTitle()) {
                    holder.setText(R.id.tv_chapter, lv0.isExpanded() ? lv0.getTitle() :
                                    lv0.getTitle() + " (共" + lv0.getSubItems().size() + "节)")
                            .setGone(R.id.ll_info, !lv0.isRealTitle())
                            .setImageResource(R.id.iv_arrow, lv0.isExpanded() ? R.drawable.study_icon_arrow_up
                                    : R.drawable.study_icon_arrow_down)
                            .setText(R.id.tv_title, "");
                    holder.itemView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if (lv0.isExpanded()) {
                                // pos was captured at bind time. The chapter text is set directly
                                // on the holder so the label changes without waiting for a rebind.
                                collapse(pos, false);
                                holder.setText(R.id.tv_chapter, lv0.getTitle() + " (共" + lv0.getSubItems().size() + "节)");
                            } else {
                                expand(pos, false);
                                holder.setText(R.id.tv_chapter, lv0.getTitle());
                            }

                        }
                    });
                    // Returning here keeps header rows from getting the lesson click listener.
                    return;
                }
                // A Level0Item that is not a real title is shown as a lesson, with its own title
                // as the chapter label.
                bindPeriod(holder, lv0.getListBean(), lv0);
                break;
            case 4:
                CoursePeriodListApiBean.ListBean lb = (CoursePeriodListApiBean.ListBean) item;
                bindPeriod(holder, lb, null);
                break;
        }
    }

    /**
     * Logged-out users are sent to login. Owners open unlocked lessons and see a wait message for
     * locked ones. Non-owners can open only test_study lessons and are otherwise told to buy the
     * course.
     */
    private void onLessonClick(CoursePeriodListApiBean.ListBean item) {
        if (UserManager.isLoggedIn()) {
            if (courseInfo.getOwn() == 1) {
                if (item.getUnlock() == 0) {
                    CustomToast.INSTANCE.showToast("请等待课时解锁");
                } else {
                    CourseDetailActivity.startForLesson(mContext, item.getId(), courseInfo.getId(),
                            String.valueOf(courseInfo.getType()), String.valueOf(courseInfo.getPay_type()),
                            item.getHas_exercise(), courseInfo.getTitle(), sourceType);
                }
            } else if (courseInfo.getOwn() == 0 && item.isTest_study()) {
                CourseDetailActivity.startForLesson(mContext, item.getId(), courseInfo.getId(),
                        String.valueOf(courseInfo.getType()), String.valueOf(courseInfo.getPay_type()),
                        item.getHas_exercise(), courseInfo.getTitle(), sourceType);
            } else {
                CustomToast.INSTANCE.showToast("请先购买课程");
            }
        } else {
            ToastUtil.show("请先登录！");
            LoginVerifyCodeActivity.start(mContext);
        }
    }

    private void bindPeriod(BaseViewHolder holder, final CoursePeriodListApiBean.ListBean lb, final Level0Item lv0) {
        // Without a Level0Item, the chapter label comes from getDayWeird. The unlock time shows
        // only for locked lessons of an owned course. The study status reads "finished" when
        // is_study > 0 and is green only on an owned course; it is hidden for trial lessons and
        // for non-owners. The arrow is always hidden.
        holder.setText(R.id.tv_chapter, lv0 == null ? lb.getDayWeird() : lv0.getTitle())
                .setText(R.id.tv_title, lb.getTitle())
                .setGone(R.id.tv_tag_discuss, lb.getIs_debate() != null && lb.getIs_debate().equals("1"))
                .setGone(R.id.tv_tag_try, lb.isTest_study())
                .setText(R.id.tv_unlock_time, "解锁时间：" + lb.getUnlock_time())
                .setGone(R.id.tv_unlock_time, courseInfo.getOwn() == 1 && lb.getUnlock() == 0)
                .setTextColor(R.id.tv_study_status, courseInfo.getOwn() == 1 && lb.getIs_study() > 0 ? Color.parseColor("#4ac82f") : Color.BLACK)
                .setText(R.id.tv_study_status, lb.getIs_study() > 0 ? "已完成" : "未完成")
                .setVisible(R.id.tv_study_status, !lb.isTest_study() && courseInfo.getOwn() == 1)
                .setGone(R.id.iv_arrow, false);
        // Setting the listener replaces any listener left on the recycled itemView.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onLessonClick(lb);
            }
        });
    }
}
