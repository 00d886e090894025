/*
 * Shows a course's lesson catalogue as an expandable list grouped by day, along with a progress
 * ring, title, download button and advert. lazyLoad fetches the period list for classId and
 * sessionId. Its handler stores the list in periodBean, caches it as a playlist when an audio
 * controller exists, and calls refreshView. refreshView rebuilds the adapter from buildItems and
 * gets progress from computeProgress, both reading periodBean. The fragment listens on the default
 * EventBus from onCreate to onDestroy, so catalogue reload events rerun lazyLoad, and it posts
 * download-click and diploma-earned events.
 */
package cn.calroto.fszx.course.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import cn.calroto.fszx.R;
import cn.calroto.fszx.event.content.CourseDiplomaEarnedEvent;
import cn.calroto.fszx.event.content.CourseCatalogReloadEvent;
import cn.calroto.fszx.event.content.CourseDownloadClickEvent;
import cn.calroto.fszx.common.base.LazyFragment;
import cn.calroto.fszx.common.manager.PlaylistFactory;
import cn.calroto.fszx.common.manager.RouteDispatcher;
import cn.calroto.fszx.common.network.api.ApiServiceFactory;
import cn.calroto.fszx.common.network.api.bean.ObjBean;
import cn.calroto.fszx.common.network.api.callback.ApiSubscriber;
import cn.calroto.fszx.course.activity.CourseDiplomaActivity;
import cn.calroto.fszx.course.activity.CourseGraduationActivity;
import cn.calroto.fszx.course.adapter.CourseExpandableAdapter;
import cn.calroto.fszx.course.bean.CourseListApiBean;
import cn.calroto.fszx.course.bean.CoursePeriodListApiBean;
import cn.calroto.fszx.course.bean.Level0Item;
import cn.calroto.fszx.course.bean.TrackCourseDetailInfoBean;
import cn.calroto.fszx.download.view.MineProgressCircleClassView;
import cn.calroto.fszx.subscription.player.AudioPlayer;
import cn.calroto.fszx.subscription.player.inf.AudioPlayController;
import cn.calroto.fszx.util.ChineseNumberUtil;
import cn.calroto.fszx.util.SpHelper;

import com.facebook.drawee.view.SimpleDraweeView;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class CourseChildExpandableFragment extends LazyFragment {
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
    @BindView(R.id.rv)
    RecyclerView rv;
    @BindView(R.id.iv_down)
    ImageView iv_down;
    @BindView(R.id.iv_ad)
    SimpleDraweeView iv_ad;
    @BindView(R.id.srl)
    SwipeRefreshLayout srl;

    CourseExpandableAdapter adapter;

    private int classId;
    private int sessionId;
    private CourseListApiBean courseBean;
    private CoursePeriodListApiBean periodBean;

    /**
     * Packs course id, course, track info and session id into the arguments. onCreate reads the
     * id, course and session back.
     */
    public static CourseChildExpandableFragment newInstance(int mCouseId, CourseListApiBean info, TrackCourseDetailInfoBean mTrackInfo, int sessionId) {
        Bundle args = new Bundle();
        CourseChildExpandableFragment fragment = new CourseChildExpandableFragment();
        args.putInt("ID", mCouseId);
        args.putSerializable("Course", info);
        args.putSerializable("Track", mTrackInfo);
        args.putInt("sessionId", sessionId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            classId = bundle.getInt("ID");
            courseBean = (CourseListApiBean) bundle.getSerializable("Course");
            // A missing sessionId defaults to 0.
            sessionId = bundle.getInt("sessionId", 0);
        }
        // The isRegistered check avoids registering twice, which EventBus rejects with an
        // exception.
        if (!org.greenrobot.eventbus.EventBus.getDefault().isRegistered(this)) {
            org.greenrobot.eventbus.EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onDestroy() {
        // Unregisters before the base class tears down, so no events are delivered after
        // destruction.
        if (org.greenrobot.eventbus.EventBus.getDefault().isRegistered(this))
            org.greenrobot.eventbus.EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_course_child;
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        super.initViews(savedInstanceState);

        if (srl != null) {
            // Pull-to-refresh reruns lazyLoad, and the spinner is stopped in the response handler.
            srl.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
                @Override
                public void onRefresh() {
                    lazyLoad();
                }
            });
        }
    }

    @Override
    protected void lazyLoad() {
        super.lazyLoad();
        // Requests the periods of this class and session, with the subscription bound to the
        // fragment lifecycle.
        ApiServiceFactory.defaultService().getCoursePeriodList(classId, sessionId, 1, 1000)
                .compose(ApiServiceFactory.bindLifecycle(lifecycleProvider))
                .subscribe(new ApiSubscriber() {
                    @Override
                    public void onNext(Object o) {
                        handlePeriods((ObjBean<CoursePeriodListApiBean>) o);
                    }

                    public void handlePeriods(ObjBean<CoursePeriodListApiBean> bean) {
                        periodBean = bean.getData();
                        // Stamps the session id, as a string, onto the received data.
                        if (periodBean != null)
                            periodBean.setSession_id(sessionId + "");
                        AudioPlayController controller = AudioPlayer.getInstance().getController();
                        // The playlist is cached only when an audio controller already exists and
                        // data arrived. It is built from the periods plus courseBean.
                        if (controller != null && periodBean != null) {
                            controller.cachePlayList(PlaylistFactory.buildLessonList(periodBean.getList(), courseBean));
                        }
                        if (srl != null && srl.isRefreshing()) {
                            srl.setRefreshing(false);
                        }
                        // refreshView runs even when periodBean is null. In that case the list is
                        // empty and progress is 0.
                        refreshView();
                    }
                });
    }

    /**
     * Replaces the course used by later refreshView calls and click handlers. It does not redraw
     * by itself.
     */
    public void setCourseBean(CourseListApiBean courseBean) {
        this.courseBean = courseBean;
    }

    /**
     * Delivered on the main thread, so lazyLoad and its view updates start from the UI thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCatalogEvent(CourseCatalogReloadEvent event) {
        lazyLoad();
    }

    /**
     * True only when there is at least one period.
     */
    private boolean hasPeriods() {
        if (periodBean == null)
            return false;

        if (periodBean.getList() == null || periodBean.getList().isEmpty())
            return false;

        return true;
    }

    /**
     * Groups periods by the whole-number part of their day value into top-level items, in order of
     * first appearance. For example, days 1.0, 1.5 and 2.0 give keys 1 and 2. Day 1 holds two
     * periods and gets them as sub-items, while day 2 holds one and gets it as its own list bean.
     */
    private List<com.chad.library.adapter.base.entity.MultiItemEntity> buildItems() {
        if (!hasPeriods()) {
            return new ArrayList<>();
        }

//        Set to remove duplication
        LinkedHashMap<Integer, Integer> days = new LinkedHashMap<>();
        // The LinkedHashMap keeps days in first-seen order. Its value repeats the key, and only
        // the keys are read.
        for (CoursePeriodListApiBean.ListBean bean : periodBean.getList()) {
            days.put((int) Math.floor(bean.getDayDouble()), (int) Math.floor(bean.getDayDouble()));

        }
        if (days.isEmpty()) {
            return new ArrayList<>();
        }

        List<com.chad.library.adapter.base.entity.MultiItemEntity> items = new ArrayList<>();
        int order = 1;
        for (int day : days.keySet()) {
            Level0Item level0 = new Level0Item();
            // order counts 1, 2, 3 along the grouped days, independent of the day number. The
            // title uses the day number converted by ChineseNumberUtil.
            level0.setOrder(order++);
            level0.setTitle("第" + ChineseNumberUtil.toChinese(day) + "课");


            // The full list is rescanned for each day, so the work grows with days times periods.
            List<CoursePeriodListApiBean.ListBean> subBeans = new ArrayList<>();
            for (CoursePeriodListApiBean.ListBean bean : periodBean.getList()) {
                if (day == (int) Math.floor(bean.getDayDouble())) {
                    subBeans.add(bean);
                }
            }

//            Setting sub children
            if (subBeans.size() == 1) {
                // A day with one period is shown as a single row rather than a group of one.
                level0.setListBean(subBeans.get(0));
            } else {
                level0.setSubItems(subBeans);
            }

            items.add(level0);
        }

        return items;
    }

    private void refreshView() {
        // Skips drawing when the views are not bound.
        if (rv == null)
            return;

        // A new adapter is built from the current periodBean on every refresh, and then every
        // group is expanded.
        adapter = new CourseExpandableAdapter(buildItems(), courseBean, sessionId);
        rv.setLayoutManager(new LinearLayoutManager(context));
        rv.setAdapter(adapter);
        adapter.expandAll();

        // The certificate area shows only when there is at least one period.
        ll_prove.setVisibility(hasPeriods() ? View.VISIBLE : View.GONE);
        final int progress = computeProgress();
        // At 100 percent or more, the label switches to the certificate text and the diploma check
        // runs.
        if (progress >= 100) {
            tv_progress.setText("查看证书");
            String mSPFDiploma = SpHelper.getString(context, "SPF_KEY_DIPLOMA", "");
            // Course ids share one preference string, each wrapped in = signs; for example, id 42
            // becomes "=42=". This stops the contains check from matching id 4 inside 42. New ids
            // are prepended.
            String mLessonId = "=" + courseBean.getId() + "=";
            boolean b = mSPFDiploma.contains(mLessonId);
            // CourseDiplomaEarnedEvent is posted only once per course, and only when is_debate is "1".
            if (courseBean.getIs_debate().equals("1") && !b) {
                org.greenrobot.eventbus.EventBus.getDefault().post(new CourseDiplomaEarnedEvent());
                // 储存获得证书的ID
                SpHelper.putString(context, "SPF_KEY_DIPLOMA", mLessonId+mSPFDiploma);
            }
        }
        cp_progress_circle.setProgress(progress);
        cp_progress_circle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // progress is captured when the view refreshes, so the click uses the value from
                // the last refresh. Debate courses open the diploma screen; other courses open the
                // graduation screen with the title, class id and share URL.
                if (progress >= 100) {
                    if (courseBean.getIs_debate().equals("1")) {
                        CourseDiplomaActivity.start(context, courseBean);
                    } else {
                        Intent intent = new Intent();
                        intent.setClass(context, CourseGraduationActivity.class);
                        intent.putExtra("mTitle", courseBean.getTitle());
                        intent.putExtra("mClassID", classId);
                        intent.putExtra("mDetailUrl", courseBean.getLesson_detail_share_url());
                        context.startActivity(intent);
                    }
                }
            }
        });

        tv_title.setText(courseBean.getTitle());
        tv_number_time.setText(courseBean.makeNumString());
        iv_down.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only posts an event, so download handling depends on a CourseDownloadClickEvent
                // subscriber.
                org.greenrobot.eventbus.EventBus.getDefault().post(new CourseDownloadClickEvent());
            }
        });
        iv_ad.setImageURI(courseBean.getAd_url());
        iv_ad.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The advert link is read at click time, so a later setCourseBean changes where
                // the click goes.
                String link = courseBean.getAd_link();
                RouteDispatcher.openLink(context, link);
            }
        });
    }

    /**
     * Returns the percentage of periods with a non-zero day whose study_type is 1 or 2, taken over
     * all periods with a non-zero day. For example, with five periods, one of them with day 0, and
     * three of the other four with study_type 1 or 2, the result is 3 / (5 - 1) * 100 = 75. The
     * float result is truncated to an int.
     */
    private int computeProgress() {
        if (!hasPeriods())
            return 0;

        int progress = 0;
        List<CoursePeriodListApiBean.ListBean> listBeans = periodBean.getList();
        int num = 0;
        for (int i = 0; i < listBeans.size(); i++) {
            if ((listBeans.get(i).getStudy_type() == 1 || listBeans.get(i).getStudy_type() == 2) && listBeans.get(i).getDay() != 0) {
                num++;
            }
            // Here progress counts the day-0 periods, and the next step reuses the variable for
            // the result.
            if (listBeans.get(i).getDay() == 0) {
                progress++;
            }
        }
        progress = (int) (((float) num / (float) (listBeans.size() - progress)) * 100);
        return progress;
    }
    }
