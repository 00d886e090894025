/*
 * Loads one course by the mClassID extra and lays out its home page: the cover, an intro fragment,
 * a catalogue fragment, a study group entry and a buy bar. initViews reads the extras, registers
 * with the event bus and calls loadCourse, whose result goes to showCourse. showCourse stores the
 * course field that buying, sharing and downloading each check for null first. Download click
 * events open CourseDownActivity for owned courses. A purchase event reloads the page so the bar
 * and group entry are worked out again.
 */
package cn.calroto.fszx.course.activity;

import android.os.Bundle;
import android.support.v4.widget.NestedScrollView;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.OnClick;

import cn.calroto.fszx.QA.view.UnfoldRecycleView;
import cn.calroto.fszx.R;
import cn.calroto.fszx.common.base.BaseAudioActivity;
import cn.calroto.fszx.common.base.SimpleBackActivity;
import cn.calroto.fszx.common.network.api.ApiServiceFactory;
import cn.calroto.fszx.common.network.api.bean.ObjBean;
import cn.calroto.fszx.common.network.api.callback.ApiSubscriber;
import cn.calroto.fszx.course.bean.CourseListApiBean;
import cn.calroto.fszx.course.fragment.CourseChildExpandableFragment;
import cn.calroto.fszx.course.fragment.CourseIntroFragment;
import cn.calroto.fszx.course.view.TrackMatteCommonView;
import cn.calroto.fszx.event.bus.DownClickEvent;
import cn.calroto.fszx.event.content.CoursePurchasedEvent;
import cn.calroto.fszx.event.content.CourseDownloadClickEvent;
import cn.calroto.fszx.model.SimpleBackPage;
import cn.calroto.fszx.util.SpHelper;
import cn.calroto.fszx.util.ToastUtil;
import cn.calroto.fszx.common.manager.UserManager;

import com.bumptech.glide.Glide;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 课程主页：封面、课程介绍、按天排列的目录与学习进度；未购买时底部显示购买栏，已购时可进入学习小组。
 */
public class CourseHomeBoughtActivity extends BaseAudioActivity implements View.OnClickListener {

    UnfoldRecycleView mRecyclerView;
    NestedScrollView course_home_sv_content;
    View loadingView;
    ImageView course_home_img_cover;
    FrameLayout mFLStudyGroup;
    FrameLayout mFLCourseDetail;
    FrameLayout mFLCourseList;
    LinearLayout mLLBottom;
    TrackMatteCommonView course_matte_group;
    RelativeLayout rl_introduce;
    RelativeLayout rl_matte;
    ImageView btn_salesman;

    /**
     * classId is -1 when the extra is missing, which closes the screen. sessionId defaults to 0;
     * it is copied into the course and passed on to the catalogue and download screens.
     */
    protected int classId;
    protected int classType;
    protected int sessionId;
    /**
     * Null until the first detail response with data arrives.
     */
    protected CourseListApiBean course;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_course_home_bought;
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        super.initViews(savedInstanceState);
        classId = getIntent().getIntExtra("mClassID", -1);
        classType = getIntent().getIntExtra("mClassType", 0);
        sessionId = getIntent().getIntExtra("sessionId", 0);
        // A missing class id closes the screen before the event bus registration, listeners or
        // request.
        if (classId == -1) {
            ToastUtil.show("课程不存在");
            finish();
            return;
        }
        registerEventBus();
        mLLBottom.setOnClickListener(this);
        mFLStudyGroup.setOnClickListener(this);
        loadCourse();
    }

    protected void loadCourse() {
        // The loader is shown before the request and hidden in both onNext and onFinished.
        loadingView.setVisibility(View.VISIBLE);
        ApiServiceFactory.defaultService()
                .getCourseDetail(classId)
                .compose(ApiServiceFactory.bindLifecycle(mLifecycleProvider))
                .subscribe(new ApiSubscriber<ObjBean<CourseListApiBean>>() {
                    @Override
                    public void onNext(ObjBean<CourseListApiBean> bean) {
                        loadingView.setVisibility(View.GONE);
                        // With no data, the server message is shown and any page already displayed
                        // stays.
                        if (bean.getData() == null) {
                            ToastUtil.show(bean.getMsg());
                            return;
                        }
                        showCourse(bean.getData());
                    }

                    @Override
                    public void onFinished() {
                        loadingView.setVisibility(View.GONE);
                    }
                });
    }

    private void showCourse(CourseListApiBean data) {
        course = data;
        // The intent's session id is written into the course before it is handed to the fragments,
        // so they see the same session.
        course.setSession_id(sessionId);
        setTitle(course.getTitle());
        // Prefers the home cover and falls back to the list cover when the home cover is empty.
        String cover = TextUtils.isEmpty(course.getHome_cover_url()) ? course.getCover_url() : course.getHome_cover_url();
        Glide.with(this).load(cover).into(course_home_img_cover);

        Bundle args = new Bundle();
        args.putSerializable("Course", course);
        CourseIntroFragment introFragment = new CourseIntroFragment();
        introFragment.setArguments(args);
        // Both fragments are replaced in one transaction, so a reload swaps them together;
        // commitAllowingStateLoss commits even when the response arrives after state was saved.
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.fl_course_detail, introFragment)
                .replace(R.id.fl_course_list, CourseChildExpandableFragment.newInstance(classId, course, null, sessionId))
                .commitAllowingStateLoss();

        // own == 1 means owned. For example, own 1 with group_open 1 shows the study group and
        // hides the buy bar, while own 0 shows the bar only if canBuy() is true.
        boolean owned = course.getOwn() == 1;
        mFLStudyGroup.setVisibility(owned && course.getGroup_open() == 1 ? View.VISIBLE : View.GONE);
        mLLBottom.setVisibility(!owned && course.canBuy() ? View.VISIBLE : View.GONE);
        // The commission share button appears only when commission_rate is non-empty.
        btn_salesman.setVisibility(TextUtils.isEmpty(course.getCommission_rate()) ? View.GONE : View.VISIBLE);
        showGuideOnce();
    }

    private void showGuideOnce() {
        // The guide matte shows on the first course home ever loaded, since the flag defaults to
        // true and is set to false at once. Later loads, including a reload after purchase, hide
        // it.
        if (SpHelper.getBoolean(mContext, "GUIDE_COURSE_HOME_KEY", true)) {
            SpHelper.putBoolean(mContext, "GUIDE_COURSE_HOME_KEY", false);
            rl_matte.setVisibility(View.VISIBLE);
        } else {
            rl_matte.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        if (v == mLLBottom) {
            buyCourse();
        } else if (v == mFLStudyGroup) {
            Bundle bundle = new Bundle();
            // The study group page gets the class id as a string under mClassID.
            bundle.putString("mClassID", String.valueOf(classId));
            SimpleBackActivity.start(mContext, SimpleBackPage.STUDY_GROUP, bundle);
        }
    }

    private void buyCourse() {
        if (course == null) {
            return;
        }
        // When requireLogin returns false, nothing is bought; otherwise the course id is sent as a
        // string with product type "lesson".
        if (!UserManager.requireLogin(mContext)) {
            return;
        }
        getProductInfo(String.valueOf(course.getId()), "lesson", null);
    }

    /** 分销：分享课程 */
    public void salesman() {
        if (course == null) {
            return;
        }
        // The title and the summary each fall back to the course's own title and summary when the
        // share versions are empty.
        String title = TextUtils.isEmpty(course.getShare_title()) ? course.getTitle() : course.getShare_title();
        String summary = TextUtils.isEmpty(course.getShare_summary()) ? course.getSummary() : course.getShare_summary();
        shareMessage(title, summary, course.getCover_url(), course.getLesson_detail_share_url(), null);
    }

    /** 关闭新手引导遮罩 */
    public void onMyKnow() {
        rl_matte.setVisibility(View.GONE);
    }

    /** The enrolment deadline has passed: the course can no longer be bought. */
    public void onEnrollEnded() {
        // Hides only the buy bar; the next showCourse sets it again from own and canBuy.
        mLLBottom.setVisibility(View.GONE);
    }

    @Override
    public View getScrollTarget() {
        return course_home_sv_content;
    }

    /**
     * Both click event types lead to the same ownership check.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(CourseDownloadClickEvent event) {
        openDownload();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(DownClickEvent event) {
        openDownload();
    }

    /** Posted after a purchase: the course is loaded again to show it as owned. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(CoursePurchasedEvent event) {
        loadCourse();
    }

    private void openDownload() {
        if (course == null) {
            return;
        }
        // Only an owned course (own == 1) may open batch download.
        if (course.getOwn() != 1) {
            ToastUtil.show("购买后才可下载");
            return;
        }
        CourseDownActivity.start(mContext, classId, sessionId, course);
    }

    @Override
    protected void onDestroy() {
        // Undoes the event bus registration made in initViews.
        unregisterEventBus();
        super.onDestroy();
    }
}
