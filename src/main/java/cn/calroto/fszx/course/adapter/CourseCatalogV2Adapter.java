/*
 * Feeds a RecyclerView list of a course's lessons wrapped by one header row and one footer row, so
 * adapter positions sit one ahead of the lesson list. The header shows overall progress and opens
 * a certificate screen at 100 percent, and the footer holds a download button and an ad banner.
 * Every other row renders one lesson's number, title, lock and completion state, and opens the
 * lesson on tap, subject to login and purchase rules. Adapter state such as courseInfo,
 * courseMode, classId, upcomingPosition and downloads is read during each bind, so it must be in
 * place before rows are bound.
 */
package cn.calroto.fszx.course.adapter;

import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.calroto.fszx.QA.util.CustomToast;
import cn.calroto.fszx.R;
import cn.calroto.fszx.common.base.BaseRecyclerAdapter;
import cn.calroto.fszx.common.manager.RouteDispatcher;
import cn.calroto.fszx.common.manager.UserManager;
import cn.calroto.fszx.course.activity.CourseDetailActivity;
import cn.calroto.fszx.course.activity.CourseDiplomaActivity;
import cn.calroto.fszx.course.activity.CourseGraduationActivity;
import cn.calroto.fszx.course.bean.CourseListApiBean;
import cn.calroto.fszx.course.bean.CoursePeriodListApiBean;
import cn.calroto.fszx.download.bean.LessonDownload;
import cn.calroto.fszx.download.view.MineProgressCircleClassView;
import cn.calroto.fszx.event.bus.DiplomaEarnedEvent;
import cn.calroto.fszx.event.bus.DownClickEvent;
import cn.calroto.fszx.mine.activity.LoginVerifyCodeActivity;
import cn.calroto.fszx.util.Analytics;
import cn.calroto.fszx.util.DensityUtil;
import cn.calroto.fszx.util.SpHelper;
import cn.calroto.fszx.util.ToastUtil;

import com.facebook.drawee.view.SimpleDraweeView;

import org.greenrobot.eventbus.EventBus;

import java.util.List;

public class CourseCatalogV2Adapter extends BaseRecyclerAdapter {
    /**
     * View types: position 0 is the header, the final position is the footer, and every position
     * between them is a lesson row.
     */
    private int headType = 0;
    private int itemType = 1;
    private int bottomType = 2;
    /**
     * Read by header, footer and lesson binds and by their click handlers, so it must be non-null
     * before the first bind.
     */
    private CourseListApiBean courseInfo;
    private int classId;
    private String courseSource;
    private int detailFlag;
    private List<LessonDownload> downloads;
    /**
     * Resource type of lesson index 0, recorded when that row binds and used as the fallback for
     * lessons whose own type is empty.
     */
    private String firstResourceType;
    /**
     * Only 1 and 0 are tested: 1 enables lock and completion display and opens unlocked lessons, 0
     * opens only trial-study lessons, and any other value makes every tap show the purchase toast.
     */
    private int courseMode;
    /**
     * Compared with the lesson index (adapter position minus one), not with the adapter position.
     */
    private int upcomingPosition;//即将上课的位置

    /**
     * A URL counts as downloaded only if some entry in downloads has an equal URL and status 5; an
     * empty URL or a null list returns false.
     */
    private boolean isDownloaded(String url) {
        if (!TextUtils.isEmpty(url) && downloads != null) {
            for (LessonDownload download : downloads) {
                if (url.equals(download.getUrl())) {
                    if (download.getStatus() == 5) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    @Override
    protected int getBaseItemViewType(int position) {
        if (position == 0) {
            return headType;
        } else if (position == getDataCount() - 1) {
            return bottomType;
        } else {
            return itemType;
        }
    }

    @Override
    public int getDataCount() {
        return super.getDataCount() + 2;
    }

    @Override
    protected View createItemView(ViewGroup parent, int viewType) {
        if (viewType == headType) {
            return LayoutInflater.from(context).inflate(R.layout.item_course_list_head_layout, null);
        } else if (viewType == bottomType) {
            return LayoutInflater.from(context).inflate(R.layout.item_course_list_bottom, null);
        } else {
            return LayoutInflater.from(context).inflate(R.layout.fragment_course_catalogue_item, null);
        }
    }

    @Override
    protected BaseViewHolder createItemViewHolder(View itemView, int viewType) {
        if (viewType == headType) {
            return new CourseCatalogV2Adapter.HeadHolder(itemView);
        } else if (viewType == bottomType) {
            return new CourseCatalogV2Adapter.BottomHolder(itemView);
        } else {
            return new CourseCatalogV2Adapter.ItemHolder(itemView);
        }
    }

    // 已完成的正式课时占全部正式课时（不含试学）的百分比
    private int getStudyProgress() {
        // Lessons with study type 1 or 2 on a non-zero day count as done and are divided by
        // lessons whose day is not 0. Example: 10 lessons, 2 on day 0 and 4 done give 4 / 8 = 0.5,
        // returned as 50; the int cast truncates, so 2 of 3 gives 66.
        List items = getItems();
        if (items == null) {
            return 0;
        }
        float count = 0;
        float countTest = 0;
        float countStudy = 0;
        List items1 = getItems();
        for (int i = 0; i < items1.size(); i++) {
            if (((CoursePeriodListApiBean.ListBean) items1.get(i)).getStudy_type() == 1 || ((CoursePeriodListApiBean.ListBean) items1.get(i)).getStudy_type() == 2) {
                if (((CoursePeriodListApiBean.ListBean) items1.get(i)).getDay() != 0) {
                    count += 1.0;
                }
            }
            if (((CoursePeriodListApiBean.ListBean) items1.get(i)).getDay() == 0) {
                countTest += 1.0;
            }
            countStudy = items.size() - countTest;
        }
        float s = (float) (count / countStudy);
        return (int) (s * 100);
    }

    @Override
    protected void bindItemViewHolder(final BaseViewHolder viewHolder, int position) {
        // Lesson index for this position, held at 0 for the header so it is never -1.
        int last = position == 0 ? 0 : position - 1;
        if (getBaseItemViewType(position) == headType) {
            HeadHolder holder = (CourseCatalogV2Adapter.HeadHolder) viewHolder;
            holder.ll_prove.setVisibility(getDataCount() > 0 ? View.VISIBLE : View.GONE);
            // Recomputed from the current items on every header bind.
            final int progress = getStudyProgress();
            if (progress >= 100) {
                holder.tv_progress.setText("查看证书");
                // For debate courses, the first time progress reaches 100 posts DiplomaEarnedEvent
                // and replaces the stored string with only this course's marker, so the event is
                // not posted again for this course while that marker stays stored.
                String find = SpHelper.getString(context, "SPF_KEY_DIPLOMA", "");
                // The id is wrapped in '=' so contains matches whole ids: with id 4, "=4=" is not
                // found inside "=42=".
                final String cutMatch = "=" + courseInfo.getId() + '=';
                boolean isGetDip = find.contains(cutMatch);//是否获取过证书
                //如果为辩论赛课程
                if (courseInfo.getIs_debate().equals("1") && !isGetDip) {
                    //如果第一次获取确认发送消息
                    EventBus.getDefault().post(new DiplomaEarnedEvent());
                    //记录此次确认进度为100
                    SpHelper.putString(context, "SPF_KEY_DIPLOMA", cutMatch);
                }
            }
            holder.cp_progress_circle.setProgress(progress);
            // The listener captures the progress from this bind; below 100 a tap does nothing,
            // debate courses open the diploma screen, and other courses open the graduation screen
            // with title, class id and share URL extras.
            holder.cp_progress_circle.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (progress >= 100) {

                        //如果为辩论赛课程
                        if (courseInfo.getIs_debate().equals("1")) {
                            CourseDiplomaActivity.start(context, courseInfo);
                        } else {
                            Intent intent = new Intent();
                            intent.setClass(context, CourseGraduationActivity.class);
                            intent.putExtra("mTitle", courseInfo.getTitle());
                            intent.putExtra("mClassID", classId);
                            intent.putExtra("mDetailUrl", courseInfo.getLesson_detail_share_url());
                            context.startActivity(intent);
                        }

                    }

                }
            });
            holder.tv_title.setText(courseInfo.getTitle());
            holder.tv_number_time.setText(courseInfo.makeNumString());
        } else if (getBaseItemViewType(position) == bottomType) {
            BottomHolder bottomHolder = (BottomHolder) viewHolder;
            // Gives the footer full-width, wrap-content params, which the null-parent inflate did
            // not supply.
            bottomHolder.itemView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            bottomHolder.iv_down.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The adapter only posts DownClickEvent on the default EventBus; the download
                    // itself is left to its subscribers.
                    EventBus.getDefault().post(new DownClickEvent());
                }
            });
            bottomHolder.iv_ad.setImageURI(courseInfo.getAd_url());
            bottomHolder.iv_ad.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String link = courseInfo.getAd_link();
                    // The link is read when tapped, so a later change to courseInfo applies
                    // without a rebind.
                    RouteDispatcher.openLink(context, link);
                }
            });
        } else {
            final ItemHolder holder = (ItemHolder) viewHolder;
            // Backgrounds alternate by lesson index: indices 0, 2, 4 get #FAFAFA and odd indices
            // get white.
            if (last % 2 == 0) {
                holder.itemView.setBackgroundColor(Color.parseColor("#FAFAFA"));
            } else {
                holder.itemView.setBackgroundColor(Color.parseColor("#FFFFFF"));
            }
            //常量部分渲染
            final CoursePeriodListApiBean.ListBean item = (CoursePeriodListApiBean.ListBean) items.get(last);
            // Audio lessons are matched by their audio URL, every other type by its video URL.
            boolean isDownload = isDownloaded("audio".equals(item.getResource_type()) ? item.getAudio_url() : item.getVideo_url());
            holder.downloadStatusView.setVisibility(isDownload ? View.VISIBLE : View.GONE);
            String typeStr = "";
            if (item.getIs_debate() != null && item.getIs_debate().equals("1")) {
                typeStr = "(辩论赛)";
            }
            // Day 0 marks a trial lesson, titled as trial with the label icon always shown; other
            // days show the icon only when isTest_study is true.
            if (item.getDay() == 0) {
                holder.titleView.setText("试学" + typeStr);
                holder.labelIcon.setVisibility(View.VISIBLE);
                holder.circleView.setBackgroundResource(R.drawable.course_border_circle);
            } else {
                holder.titleView.setText("第" + item.getDayWeird() + "课" + typeStr);
                holder.labelIcon.setVisibility(item.isTest_study() ? View.VISIBLE : View.GONE);
                holder.circleView.setBackgroundResource(R.drawable.course_border_circle1);
            }
            if (last == 0) {
                firstResourceType = item.getResource_type();
                setMargins(holder.dashedView, 0, DensityUtil.dp(context, 23.0F), 0, 0);
            } else if (last == getDataCount() - 2) {
                // measure(0, 0) passes UNSPECIFIED for both dimensions, so the measured height is
                // the layout's natural content height.
                holder.itemLayout.measure(0, 0);
                int height = holder.itemLayout.getMeasuredHeight();
                setMargins(holder.dashedView, 0, 0, 0, height - DensityUtil.dp(context, 23.0F));
                holder.dashedView.measure(0, 0);
            } else {
                setMargins(holder.dashedView, 0, 0, 0, 0);
            }
            holder.contentView.setText(item.getTitle());
            holder.itemLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Login is checked at tap time, before any mode or lock rule.
                    if (!UserManager.isLoggedIn()) {
                        ToastUtil.showToast("请先登录！");
                        LoginVerifyCodeActivity.start(context);
                        return;
                    }
                    // Mode 1 opens the lesson once it is unlocked and records an analytics event,
                    // while mode 0 opens only trial-study lessons; any other case shows the
                    // purchase toast.
                    if (courseMode == 1) {
                        if (item.getUnlock() == 0) {
                            CustomToast.INSTANCE.showToast("请等待课时解锁");
                        } else {
                            CourseDetailActivity.startForLesson(context, item.getId(), classId, String.valueOf(courseInfo.getType()), String.valueOf(courseInfo.getPay_type()), item.getHas_exercise(), courseSource, detailFlag);
                            Analytics.trackCourseItem(String.valueOf(classId), courseSource, String.valueOf(item.getId()), item.getTitle(), "课程-课时详情");
                        }
                    } else if (courseMode == 0 && item.isTest_study()) {
                        Analytics.trackItem(String.valueOf(classId), courseSource, "课程-目录-试学（未购）");
                        CourseDetailActivity.startForLesson(context, item.getId(), classId, String.valueOf(courseInfo.getType()), String.valueOf(courseInfo.getPay_type()), item.getHas_exercise(), courseSource, detailFlag);
                    } else {
                        CustomToast.INSTANCE.showToast("请先购买课程");
                    }
                }
            });
            //变量部分渲染
            if (item.getDay() != 0 && courseMode == 1) {
                if (item.getUnlock() == 0) {
                    holder.unlockTimeView.setVisibility(View.VISIBLE);
                    holder.unlockTimeView.setText("解锁时间: " + item.getUnlock_time());
                } else {
                    holder.unlockTimeView.setVisibility(View.GONE);
                }
                if (item.getStarted() == 1) {
                    if (item.getDay() == 0) {
                        holder.stateView.setVisibility(View.GONE);
                        holder.circleView.setBackgroundResource(R.drawable.course_border_circle);
                    } else {
                        holder.stateView.setVisibility(View.VISIBLE);
                        holder.stateView.setTextColor(Color.parseColor("#333333"));
                        // Study type 0 shows unfinished in dark grey, while types 1 and 2 both
                        // show finished in green with a green circle.
                        if (item.getStudy_type() == 0) {
                            if (courseInfo.getType() == 1) {
                                holder.stateView.setText("未完成");
                                holder.circleView.setBackgroundResource(R.drawable.course_border_circle1);
                            } else {
                                holder.stateView.setText("未完成");
                                holder.circleView.setBackgroundResource(R.drawable.course_border_circle);
                            }
                        } else if (item.getStudy_type() == 1) {
                            holder.stateView.setText("已完成");
                            holder.stateView.setTextColor(Color.parseColor("#17B726"));
                            holder.circleView.setBackgroundResource(courseInfo.getType() == 1 || courseInfo.getPay_type() == 2 ? R.drawable.course_border_circle_green : R.drawable.course_border_circle_green);
                        } else if (item.getStudy_type() == 2) {
                            holder.stateView.setText("已完成");
                            holder.stateView.setTextColor(Color.parseColor("#17B726"));
                            holder.circleView.setBackgroundResource(R.drawable.course_border_circle_green);
                        }
                    }
                } else {
                    if (item.getDay() != 0) {
                        holder.stateView.setVisibility(View.GONE);
                        holder.circleView.setBackgroundResource(R.drawable.course_border_circle1);
                    }
                }
            } else {
                holder.unlockTimeView.setVisibility(View.GONE);
                holder.stateView.setVisibility(View.GONE);
                holder.circleView.setBackgroundResource(R.drawable.course_border_circle);
            }
            // flag marks today's lesson in mode 1 for type -2 courses whose pay_type is not 2;
            // flag1 marks, for the same kind of course, lessons that are not flagged, not started,
            // not trial and not at the upcoming index.
            final boolean flag = (item.getToday() == 1) && (courseInfo.getType() == -2) && (courseInfo.getPay_type() != 2) && courseMode == 1;
            final boolean flag1 = !flag && (item.getStarted() != 1 && item.getDay() != 0) && (courseMode == 1) && (courseInfo.getType() == -2) && (courseInfo.getPay_type() != 2) && (upcomingPosition != last);
            holder.circleView2.setVisibility(flag ? View.VISIBLE : View.GONE);
            // Set after the state branches, so this highlight circle overrides the circle chosen
            // there.
            if (flag) {
                holder.circleView.setBackgroundResource(R.drawable.course_border_circle_b1);
            }
            // Selected follows flag and enabled follows flag1 on the three text views, so any
            // styling tied to those states switches with them.
            holder.titleView.setSelected(flag);
            holder.timeView.setSelected(flag);
            holder.contentView.setSelected(flag);
            holder.titleView.setEnabled(flag1);
            holder.timeView.setEnabled(flag1);
            holder.contentView.setEnabled(flag1);
            //显示即将开始
            if (item.getStarted() == 0) {
                if (item.getDay() != 0 && courseMode == 1 && upcomingPosition == last) {
                    holder.stateView.setVisibility(View.VISIBLE);
                    holder.stateView.setText("即将开始");
                } else {
                    holder.stateView.setVisibility(View.GONE);
                }
            }
            // The time view is hidden on every lesson row, whatever the state above.
            holder.timeView.setVisibility(View.GONE);

            // An empty resource type falls back to firstResourceType, which relies on index 0
            // having been bound first.
            String type = item.getResource_type().equals("") ? firstResourceType : item.getResource_type();
            // For type -2 courses with pay_type not 2 in mode 1, the checks run in order: the
            // disabled icon if the lesson has not started, its day is not 1 and it is not the
            // upcoming index, then the selected icon for today's lesson, else the normal icon.
            // Other courses always get the normal icon.
            if (courseMode == 1 && (courseInfo.getType() == -2) && courseInfo.getPay_type() != 2) {
                if (item.getStarted() != 1 && item.getDay() != 1 && upcomingPosition != last) {
                    if (type.equals("audio")) {
                        holder.typeIcon.setImageResource(R.drawable.icon_course_audio_disabled);
                    } else {
                        holder.typeIcon.setImageResource(R.drawable.icon_course_video_disabled);
                    }
                } else if (item.getToday() == 1 && courseMode == 1) {
                    if (type.equals("audio")) {
                        holder.typeIcon.setImageResource(R.drawable.icon_course_audio_selected);
                    } else {
                        holder.typeIcon.setImageResource(R.drawable.icon_course_video_selected);
                    }
                } else {
                    if (type.equals("audio")) {
                        holder.typeIcon.setImageResource(R.drawable.icon_course_audio_nor);
                    } else {
                        holder.typeIcon.setImageResource(R.drawable.icon_course_video_nor);
                    }
                }
            } else {
                if (type.equals("audio")) {
                    holder.typeIcon.setImageResource(R.drawable.icon_course_audio_nor);
                } else {
                    holder.typeIcon.setImageResource(R.drawable.icon_course_video_nor);
                }
            }
            // Numbering starts at 1 and is padded to two digits: index 0 shows "01", index 11
            // shows "12".
            String strPos = String.valueOf(last + 1);
            if (last + 1 < 10)
                strPos = "0" + strPos;
            holder.numberView.setText(strPos);
        }
    }

    /**
     * Casts to RelativeLayout.LayoutParams, so the view's parent must be a RelativeLayout; setting
     * the params back requests a new layout.
     */
    private void setMargins(View v, int l, int t, int r, int b) {
        RelativeLayout.LayoutParams p = (RelativeLayout.LayoutParams) v.getLayoutParams();
        p.setMargins(l, t, r, b);
        v.setLayoutParams(p);
    }

    protected CourseCatalogV2Adapter() {
        // Passes null to the base adapter; lessons are later read through getItems() and items.
        super(null);
    }

    /**
     * Looks up every lesson row view once, so each bind only sets content, visibility and
     * drawables.
     */
    static class ItemHolder extends BaseViewHolder {
        public ItemHolder(View itemView) {
            super(itemView);
            itemLayout = itemView.findViewById(R.id.ll_item);
            dashedView = itemView.findViewById(R.id.course_catalogue_view_dashed);
            circleView = itemView.findViewById(R.id.course_catalogue_view_circle);
            circleView2 = itemView.findViewById(R.id.course_catalogue_view_circle2);
            testCircleView = itemView.findViewById(R.id.view_circle_test);
            stateView = itemView.findViewById(R.id.course_catalogue_tv_state);
            timeView = itemView.findViewById(R.id.course_catalogue_tv_time);
            titleView = itemView.findViewById(R.id.course_catalogue_tv_title);
            contentView = itemView.findViewById(R.id.course_catalogue_tv_content);
            typeIcon = itemView.findViewById(R.id.course_catalogue_tv_type);
            labelIcon = itemView.findViewById(R.id.course_catalogue_tv_label);
            downloadStatusView = itemView.findViewById(R.id.tv_download_status);
            unlockTimeView = itemView.findViewById(R.id.tv_unlock_time);
            numberView = itemView.findViewById(R.id.tv_number);
        }

        View dashedView;
        View circleView;
        View circleView2;
        View testCircleView;
        TextView stateView;
        TextView timeView;
        TextView titleView;
        TextView contentView;
        ImageView typeIcon;
        ImageView labelIcon;
        TextView downloadStatusView;
        TextView unlockTimeView;
        TextView numberView;
        LinearLayout itemLayout;
    }

    /**
     * ButterKnife.bind in the constructor uses the matching _ViewBinding class to fill the
     * annotated fields.
     */
    class HeadHolder extends BaseViewHolder {
        @BindView(R.id.cp_progress_circle)
        MineProgressCircleClassView cp_progress_circle;
        @BindView(R.id.tv_progress)
        TextView tv_progress;
        @BindView(R.id.ll_prove)
        LinearLayout ll_prove;
        @BindView(R.id.img_over)
        ImageView img_over;
        @BindView(R.id.tv_title)
        TextView tv_title;
        @BindView(R.id.tv_number_time)
        TextView tv_number_time;

        public HeadHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Bound the same way as the header holder, through its _ViewBinding class.
     */
    class BottomHolder extends BaseViewHolder {
        @BindView(R.id.iv_down)
        ImageView iv_down;
        @BindView(R.id.iv_ad)
        SimpleDraweeView iv_ad;

        public BottomHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
