/*
 * Renders a course's periods as a vertical timeline in a RecyclerView, with one optional header
 * view at adapter position 0. The constructor picks the first unstarted numbered period as the
 * current index and loads this user's download records from the local database. onBindViewHolder
 * then combines each period with the course's own, type and pay_type values to choose the title,
 * labels, dot drawable, highlight state, type icon and click behaviour. Item positions are shifted
 * by headerCount before periods is indexed, and refresh reloads the downloads and rebinds every
 * row.
 */
package cn.calroto.fszx.course.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.calroto.fszx.R;
import cn.calroto.fszx.course.activity.CourseDetailActivity;
import cn.calroto.fszx.course.bean.CourseListApiBean;
import cn.calroto.fszx.course.bean.CoursePeriodListApiBean;
import cn.calroto.fszx.course.bean.TrackCourseDetailInfoBean;
import cn.calroto.fszx.download.bean.LessonDownload;
import cn.calroto.fszx.util.Analytics;
import cn.calroto.fszx.util.DensityUtil;
import cn.calroto.fszx.util.SpHelper;

import java.util.ArrayList;
import java.util.List;

import org.litepal.crud.DataSupport;

public class CourseCatalogueAdapter extends RecyclerView.Adapter  <CourseCatalogueAdapter.CatalogueViewHolder> {

    private Context context;
    private CourseListApiBean courseInfo;
    /**
     * Starts as an empty list, so a null periods argument leaves the adapter with zero items
     * instead of failing in getItemCount.
     */
    private List<CoursePeriodListApiBean.ListBean> periods = new ArrayList<>();
    private TrackCourseDetailInfoBean courseDetail; //统计
    private int courseId;
    private String courseTitle;
    /**
     * Copied from the course at construction. 1 enables unlock-time labels, progress states,
     * highlighting and the full detail click path; 0 leaves only day-0 periods clickable.
     */
    private int own = 0;
    /**
     * Index into periods, not an adapter position, of the first period with started 0 and a
     * non-zero day. It stays 0 when nothing matches, so the first period is then treated as
     * current.
     */
    private int currentIndex; //当前时间开始时间位置
    //header
    int headerCount = 0;
    /**
     * While this view is set, headerCount is 1, and onBindViewHolder subtracts it from every
     * adapter position.
     */
    private View headerView;

    private int TYPE_HEADER = 0;
    private int TYPE_ITEM = 1;
    /**
     * Resource type of the period at index 0, recorded when that row binds. Later rows with an
     * empty resource type use it to pick their icon.
     */
    String lastResourceType = "";

    /**
     * Snapshot of this user's LessonDownload rows. It changes only when loadDownloads runs, from
     * the constructor or from refresh.
     */
    private List<LessonDownload> downloads;

    /**
     * courseInfo and courseDetail must be non-null because their getters are called directly. The
     * current index and the download list are computed once here.
     */
    public CourseCatalogueAdapter(Context context, CourseListApiBean courseInfo, List<CoursePeriodListApiBean.ListBean> periods, TrackCourseDetailInfoBean courseDetail) {
        this.context = context;
        this.courseInfo = courseInfo;
        if(periods != null){
            this.periods = periods;
        }
        this.courseDetail = courseDetail;
        this.courseId = courseDetail.getCourseId();
        this.courseTitle = courseDetail.getCourseTitle();
        this.own = courseInfo.getOwn();

        findFirstUnstartedIndex();

        loadDownloads();
    }

    /**
     * Scans in list order and stops at the first match. With periods day 0 (trial), day 1 started,
     * day 2 unstarted and day 3 unstarted, currentIndex becomes 2, because day-0 entries are
     * skipped even when unstarted.
     */
    private void findFirstUnstartedIndex() {
        for (int i = 0; i < periods.size(); i++) {
            if (periods.get(i).getStarted() == 0 && periods.get(i).getDay() != 0) {
                currentIndex = i;
                break;
            }
        }
    }

    /**
     * Passing null removes the header. A full notifyDataSetChanged is needed because every item
     * position shifts by one.
     */
    public void setHeaderView(View headerView) {
        this.headerView = headerView;
        headerCount = headerView == null ? 0 : 1;
        notifyDataSetChanged();
    }

    //顶部视图需要占用一个item位置，所以列表长度需要加一，如果header为空，默认长度不变
    @Override
    public int getItemCount() {
        return headerView== null? periods.size():periods.size()+1;
    }

    @Override
    public int getItemViewType(int position) {
        // Only position 0 is the header, and only while a header view is set.
        if (headerView == null){
            return TYPE_ITEM;
        }else if (position == 0){
            return TYPE_HEADER;
        }
        return TYPE_ITEM;
    }

    private void loadDownloads() {
        // LitePal query filtered by the current user id that SpHelper returns.
        downloads = DataSupport.where("userId=?", SpHelper.getUserId(context)).find(LessonDownload.class);
    }

    /**
     * Call after a download finishes or changes so the downloaded label is recomputed on rebind.
     */
    public void refresh() {
        loadDownloads();
        notifyDataSetChanged();
    }

    /**
     * Linear scan over the cached records. A URL counts as downloaded only when a record has an
     * equal URL and status 5. An empty URL or a null cache returns false.
     */
    private boolean isDownloaded(String url) {
        // 已下载
        if (!TextUtils.isEmpty(url) && downloads != null) {
            for (LessonDownload download : downloads) {
                if (url.equals(download.getUrl()) && download.getStatus() == 5) {
                    return true;
                }
            }
        }
        return false;
    }

    @Override
    public CatalogueViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
       // The header view is reused as it is, so its holder skips the findViewById lookups.
       if (headerView!=null && viewType ==TYPE_HEADER){
           return new CatalogueViewHolder( headerView );
       }else {
           CatalogueViewHolder holder = new CatalogueViewHolder(LayoutInflater.from(context).inflate(R.layout.fragment_course_catalogue_item, parent, false));
           return holder;
       }
    }

    @Override
    public void onBindViewHolder(CatalogueViewHolder holder, int position){


         // The header has no period data, so there is nothing to bind for it.
         if(getItemViewType(position) == TYPE_HEADER){
            //顶部视图为一个items，设置标志，使列表顶部视图与列表第一条数据下标统一
            headerCount = 1;
            return;
         }
         // Converts an adapter position to an index into periods. With a header, adapter position
         // 3 binds periods.get(2).
         position -= headerCount;//去除顶部视图
        // Declared final so the click listeners below can read it.
        final CoursePeriodListApiBean.ListBean period = periods.get(position);
        // 判断是否已下载
        String url = "audio".equals(period.getResource_type()) ? period.getAudio_url() : period.getVideo_url();
        // The URL checked depends on resource_type: audio_url for "audio", and video_url for any
        // other value, including an empty one.
        boolean downloaded = isDownloaded(url);
        holder.downloadStatusText.setVisibility(downloaded ? View.VISIBLE : View.GONE);

        //课时标题
        if(period.getDay() != 0) {
            // Numbered periods show the day label, with the trial tag only when test_study is set.
            // Day 0 is always labelled as a trial and always shows the tag.
            holder.titleText.setText("第" + period.getDayWeird() + "课");
            holder.labelIcon.setVisibility(period.isTest_study() ? View.VISIBLE : View.GONE);
            holder.circleView.setBackgroundResource(R.drawable.course_border_circle1);
        } else {
            holder.titleText.setText("试学");
            holder.labelIcon.setVisibility(View.VISIBLE);
            holder.circleView.setBackgroundResource(R.drawable.course_border_circle);
        }
        //解锁时间
        if (own == 1 && period.getUnlock() == 0) {
            // Only owners see the unlock time, and only for locked periods. Every other case hides
            // the label, which also clears it from a recycled row.
            holder.unlockTimeText.setVisibility(View.VISIBLE);
            holder.unlockTimeText.setText("解锁时间：" + period.getUnlock_time());
        } else {
            holder.unlockTimeText.setVisibility(View.GONE);
        }
        //虚线路径
        if (position == 0) {
            // The first row's dashed line gets a 23dp top margin.
            lastResourceType = period.getResource_type();
            //第一条虚线路径
            setMargins(holder.dashedView, 0, DensityUtil.dpToPx ( context, 23.0F), 0, 0);
        } else if (position == getItemCount() - 1 - headerCount) {
            //最后一条虚线路径
            //measure获取itemLayout高度，没有measure，直接获取高度为0
            holder.itemLayout.measure(0, 0); //效率低
            // With 5 periods and a header, getItemCount is 6 and the last period index is 6 - 1 -
            // 1 = 4. The row is measured first because its height reads 0 before layout, and its
            // dashed line gets a bottom margin of that height minus 23dp.
            int height = holder.itemLayout.getMeasuredHeight();
            setMargins(holder.dashedView, 0, 0, 0, height - DensityUtil.dpToPx ( context, 23.0F));
            holder.dashedView.measure(0, 0);
        } else {
            // Middle rows reset their margins because a recycled holder may still carry the first
            // or last row's margins.
            setMargins(holder.dashedView, 0, 0, 0, 0);
        }
        //课程标题
        holder.contentText.setText(period.getTitle());

        // Owners open the detail screen only for periods that are both started and unlocked.
        if (own ==1  && period.getStarted()==1  && period.getUnlock()==1){
            holder.itemLayout.setEnabled(true);
            holder.itemLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                       Intent intent = new Intent(context,CourseDetailActivity.class);
                    intent.putExtra("class_id", courseId);
                    intent.putExtra("id", period.getId());
                    intent.putExtra("has_exercise", period.getHas_exercise());
                    // type and pay_type are sent as strings, so a type of -2 arrives as "-2".
                    intent.putExtra("type", courseInfo.getType() + "");
                    intent.putExtra("pay_type", courseInfo.getPay_type() + "");

                   context.startActivity(intent);

                    //统计
                    Analytics.trackCourseItem(String.valueOf(courseId), courseTitle, String.valueOf( period.getId()), period.getTitle(), "课程-课时详情");
                }
            });
        } else if (period.getDay() == 0) {
            // Day-0 periods are clickable for everyone. The trial analytics event is sent only
            // when the user does not own the course.
            holder.itemLayout.setEnabled(true);
            holder.itemLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (own ==0 && period.getDay() ==0) {
                        //统计
                        Analytics.trackItem(String.valueOf(courseId), courseTitle, "课程-目录-试学（未购）");
                    }
                    // The trial path passes an empty title and the session id converted with
                    // Integer.valueOf as the last argument.
                    CourseDetailActivity.startForLesson( context, period.getId(), courseId, String.valueOf(courseInfo.getType()),
                            String.valueOf(courseInfo.getPay_type()), period.getHas_exercise(), "", Integer.valueOf(period.getSession_id()));
                }
            });
        } else {
            // Disabling the row keeps a listener left from an earlier binding from firing on
            // touch.
            holder.itemLayout.setEnabled(false);
        }
        //课程字段
        if (period.getDay() != 0 && own ==1) {

            // For an owned, numbered, started period, study_type 0 shows "not finished", while 1
            // and 2 show "finished" with the green dot.
            if (period.getStarted() == 1) {
                if (period.getDay() == 0) {
                    holder.stateText.setVisibility(View.GONE);
                    holder.circleView.setBackgroundResource(R.drawable.course_border_circle);
                } else {
                    holder.stateText.setVisibility(View.VISIBLE);
                    if (period.getStudy_type() == 0) {
                        // For study_type 0 only the dot differs: course type 1 uses
                        // course_border_circle1, and other types use course_border_circle.
                        if (courseInfo.getType() == 1) {
                            holder.stateText.setText("未完成");
                            holder.circleView.setBackgroundResource(R.drawable.course_border_circle1);
                        } else {
                            holder.stateText.setText("未完成");
                            holder.circleView.setBackgroundResource(R.drawable.course_border_circle);
                        }
                    } else if (period.getStudy_type() == 1) {
                        holder.stateText.setText("已完成");
                        holder.circleView.setBackgroundResource(R.drawable.course_border_circle_green);
                    } else if (period.getStudy_type() == 2) {
                        holder.stateText.setText("已完成");
                        holder.circleView.setBackgroundResource(R.drawable.course_border_circle_green);
                    }
                }
            } else if (period.getDay() != 0) {
                // Owned numbered periods that have not started hide the label here; the block
                // further down may show the upcoming label instead.
                holder.stateText.setVisibility(View.GONE);
                holder.circleView.setBackgroundResource(R.drawable.course_border_circle1);
            }
        } else {
            // Unowned courses and day-0 periods get no state label here and the plain dot.
            holder.stateText.setVisibility(View.GONE);
            holder.circleView.setBackgroundResource(R.drawable.course_border_circle);
        }

        //  highlightMode: 0-不高亮    1-本课程正在学习中高亮    2-本课程即将学习中高亮
        int  highlightMode;
        // Mode 1 needs today == 1 on an owned course of type -2 whose pay_type is not 2. Mode 2
        // needs the same course conditions plus a numbered, unstarted period that is not the
        // current index. Mode 1 wins when both hold.
        if ( period.getToday()==1 && courseInfo.getType() == -2  &&  courseInfo.getPay_type() != 2 && own==1 ) {
            highlightMode=1;
        } else if (period.getStarted() != 1 && period.getDay() != 0 && own==1 && courseInfo.getType() == -2 && courseInfo.getPay_type() != 2
                && currentIndex !=  position ) {
            highlightMode=2;
        } else {
            highlightMode=0;
        }
        //重要状态，直接设置UI
        holder.circle2View.setVisibility(highlightMode==1?View.VISIBLE:View.GONE);
        if ( highlightMode==1 ) {
            // The learning highlight overrides any dot drawable chosen above, so this step must
            // stay after the status block.
            holder.circleView.setBackgroundResource(R.drawable.course_border_circle_b1);
        }

        //修改UI
        boolean isHighlight_prepared = highlightMode==2;
        boolean isHighlight_learning = highlightMode==1;
        // The text views use two separate states. They are selected only in mode 1 and enabled
        // only in mode 2, so in mode 0 they are unselected and disabled.
        holder.titleText.setSelected(isHighlight_learning);
        holder.timeText.setSelected(isHighlight_learning);
        holder.contentText.setSelected(isHighlight_learning);
        holder.titleText.setEnabled(isHighlight_prepared);
        holder.timeText.setEnabled(isHighlight_prepared);
        holder.contentText.setEnabled(isHighlight_prepared);

        if (period.getStarted() == 0) {
            // Runs after the status block and overrides its label for unstarted periods. Only the
            // owned, numbered period at currentIndex shows the upcoming label; position is already
            // an index into periods at this point.
            if (period.getDay() != 0 && own==1 &&currentIndex == position) {
                holder.stateText.setVisibility(View.VISIBLE);
                holder.stateText.setText("即将开始");
            } else {
                holder.stateText.setVisibility(View.GONE);
            }
        }
        // The time label is hidden on every row.
        holder.timeText.setVisibility(View.GONE);

        //课程类型
        String resourceType = "";
        // An empty type borrows the type recorded from the first period. Any value other than
        // "audio" selects the video icons.
        if (period.getResource_type().equals("")) {
            resourceType =lastResourceType;
        } else {
            resourceType = period.getResource_type();
        }
        if (own == 1  && courseInfo.getType() == -2  &&  courseInfo.getPay_type() != 2) {
            // On type -2 courses, a row that is unstarted, not day 1 and not the current index
            // gets the disabled icon. Otherwise today == 1 selects the highlighted icon, and every
            // other row gets the normal one.
            if (period.getStarted() != 1 && period.getDay()!= 1 && currentIndex != position) {
                if (resourceType.equals("audio")) {
                    holder.typeIcon.setImageResource(R.drawable.icon_course_audio_disabled);
                } else {
                    holder.typeIcon.setImageResource(R.drawable.icon_course_video_disabled);
                }
            } else {
                if (period.getToday() == 1 && own == 1) {
                    if (resourceType.equals("audio")) {
                        holder.typeIcon.setImageResource(R.drawable.icon_course_audio_selected);
                    } else {
                        holder.typeIcon.setImageResource(R.drawable.icon_course_video_selected);
                    }
                } else {
                    if (resourceType.equals("audio")) {
                        holder.typeIcon.setImageResource(R.drawable.icon_course_audio_nor);
                    } else {
                        holder.typeIcon.setImageResource(R.drawable.icon_course_video_nor);
                    }
                }
            }
        } else {
            // Every other course uses the normal icons.
            if (resourceType.equals("audio")) {
                holder.typeIcon.setImageResource(R.drawable.icon_course_audio_nor);
            } else {
                holder.typeIcon.setImageResource(R.drawable.icon_course_video_nor);
            }
        }
    }




    /**
     * 设置边距
     *
     * @param view   设置控件
     * @param left   左边界
     * @param top    顶部边界
     * @param right  右边界
     * @param bottom 底部边界
     */
    private void setMargins(View view, int left, int top, int right, int bottom) {
        // The cast requires the dashed view's parent in the item layout to be a RelativeLayout.
        // setLayoutParams is called again so the margin change is applied on the next layout.
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) view.getLayoutParams();
        params.setMargins(left, top, right, bottom);
        view.setLayoutParams(params);
    }

    class CatalogueViewHolder extends RecyclerView.ViewHolder {
        LinearLayout itemLayout;
        View dashedView;   // 虚线View
        View circleView;   // 圆点View
        View circle2View;
        View testCircleView;
        TextView stateText;
        TextView timeText;
        TextView titleText;
        TextView contentText;
        ImageView typeIcon;
        ImageView labelIcon;
        TextView downloadStatusText;
        TextView unlockTimeText;

        public CatalogueViewHolder(View view) {
            super(view);
            // The header holder returns before the lookups, so all its view fields stay null and
            // it must never reach the period binding code.
            if(view == headerView){
                return;
            }
            itemLayout = view.findViewById(R.id.ll_item);
            dashedView = view.findViewById(R.id.course_catalogue_view_dashed);
            circleView = view.findViewById(R.id.course_catalogue_view_circle);
            circle2View = view.findViewById(R.id.course_catalogue_view_circle2);
            testCircleView = view.findViewById(R.id.view_circle_test);
            stateText = view.findViewById(R.id.course_catalogue_tv_state);
            timeText = view.findViewById(R.id.course_catalogue_tv_time);
            titleText = view.findViewById(R.id.course_catalogue_tv_title);
            contentText = view.findViewById(R.id.course_catalogue_tv_content);
            typeIcon = view.findViewById(R.id.course_catalogue_tv_type);


            labelIcon = view.findViewById(R.id.course_catalogue_tv_label);
            downloadStatusText = view.findViewById(R.id.tv_download_status);
            unlockTimeText = view.findViewById(R.id.tv_unlock_time);
        }
    }
}
