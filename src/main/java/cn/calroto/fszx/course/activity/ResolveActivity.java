/*
 * Shows results for a lesson's exercise questions: a list of questions under a header with an
 * answer grid, a circular progress of correct answers and a lesson label. The agency extra chooses
 * between two request pairs. Agency mode fetches a title list and the subscription detail.
 * Otherwise it fetches the user's title list with a token and the lesson detail. The header views
 * exist only after a title list arrives and setupHeader runs. Outside agency mode,
 * updateLessonText is called by both responses and writes the label once, when the second of them
 * arrives.
 */
package cn.calroto.fszx.course.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import cn.calroto.fszx.R;
import cn.calroto.fszx.event.content.ExerciseProgressChangedEvent;
import cn.calroto.fszx.common.base.BaseActivity3;
import cn.calroto.fszx.common.manager.UserManager;
import cn.calroto.fszx.common.network.api.ApiServiceFactory;
import cn.calroto.fszx.common.network.api.bean.ObjBean;
import cn.calroto.fszx.common.network.api.callback.ApiSubscriber;
import cn.calroto.fszx.course.adapter.ResolveAdapter;
import cn.calroto.fszx.course.adapter.ResolveHeadAdapter;
import cn.calroto.fszx.course.bean.CoursePeriodListApiBean;
import cn.calroto.fszx.course.bean.TitleListBean;
import cn.calroto.fszx.download.view.MineProgressCircleClassView;
import cn.calroto.fszx.model.SubscriptionEntity;
import cn.calroto.fszx.util.ChineseNumberUtil;
import cn.calroto.fszx.util.StringUtils;
import cn.calroto.fszx.util.ToastUtil;
import cn.calroto.fszx.util.DensityUtil;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import cn.calroto.fszx.util.LoginUtil;

public class ResolveActivity extends BaseActivity3 {
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    private ResolveAdapter adapter;
    //题目
    List<TitleListBean.ListBean> titles = new ArrayList<>();

    //视图
    private RecyclerView correctRecycler;
    private TextView lessonText;
    public MineProgressCircleClassView progressView;

    //一些参数
    int classId;
    int tutorialId;
    int sessions;
    boolean agency;

    /**
     * Makes updateLessonText write the label at most once.
     */
    boolean lessonTextSet = false;
    /**
     * Set by the lesson-detail response; read for the test-study check.
     */
    CoursePeriodListApiBean.ListBean lessonBean;
    /**
     * Keeps its initial marker value until the lesson-detail response stores the lesson's day.
     * updateLessonText waits while the value is unchanged.
     */
    int lessonNumber = -223;

    /**
     * start() is this same launch with agency false.
     */
    public static void startWithAgency(Context context, int classId, int tutorialId, int sessions, boolean agency) {
        Intent intent = new Intent(context, ResolveActivity.class);
        intent.putExtra("class_id", classId);
        intent.putExtra("tutorial_id", tutorialId);
        intent.putExtra("sessions", sessions);
        intent.putExtra("agency", agency);
        LoginUtil.addNewTaskFlagIfNeeded(context, intent);
        context.startActivity(intent);
    }

    public static void start(Context context, int classId, int tutorialId, int sessions) {
        startWithAgency(context, classId, tutorialId, sessions, false);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_resolve;
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        super.initViews(savedInstanceState);
        readIntentArgs();
        // Must follow readIntentArgs, since loadData checks and sends the ids read there.
        loadData();
        //限制标题宽度
        mTVTitle.setMaxWidth(DensityUtil.dp2px(mContext, 140));
    }

    private void readIntentArgs() {
        // Missing extras become -1. loadData rejects a missing class or tutorial id, but a missing
        // sessions value is passed on to the requests unchanged.
        classId = getIntent().getIntExtra("class_id", -1);
        tutorialId = getIntent().getIntExtra("tutorial_id", -1);
        sessions = getIntent().getIntExtra("sessions", -1);
        agency = getIntent().getBooleanExtra("agency", false);
    }

    private void setupHeader() {
        // Builds a new adapter over the current titles, attaches the inflated header, and looks up
        // the header's answer grid, lesson label and progress view. Runs on each title response.
        adapter = new ResolveAdapter(mContext, titles);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        View head = LinearLayout.inflate(mContext, R.layout.layout_resolve_head, null);
        adapter.setHeaderView(head);
        correctRecycler = (RecyclerView) head.findViewById(R.id.rv_correct);
        lessonText = (TextView) head.findViewById(R.id.tv_lesson);
        progressView = (MineProgressCircleClassView) head.findViewById(R.id.mine_progress);
        recyclerView.setAdapter(adapter);
    }

    private void loadData() {
        // A missing class or tutorial id shows a toast and closes the screen before any request is
        // made.
        if (classId == -1
                || tutorialId == -1) {
            ToastUtil.show("");
            finish();
            return;
        }

        // Agency mode sends its two requests and returns, skipping the token-based requests below.
        if (agency) {
            //获取标题
            ApiServiceFactory.defaultService().getAgencyTitleList(tutorialId, 1000)
                    .compose(ApiServiceFactory.bindLifecycle(mLifecycleProvider))
                    .subscribe(new ApiSubscriber() {

                        @Override
                        public void onNext(Object bean) {
                            showTitles((ObjBean<TitleListBean>) bean);
                        }

                        public void showTitles(ObjBean<TitleListBean> bean) {
                            titles = bean.getData().getList();
                            setupHeader();
                            updateProgress();
                            // Posted after the progress view has been updated from the new titles.
                            EventBus.getDefault().post(new ExerciseProgressChangedEvent());
                        }
                    });

            //获取课程
            ApiServiceFactory.defaultService().getSubscriptionDetail(tutorialId)
                    .compose(ApiServiceFactory.bindLifecycle(mLifecycleProvider))
                    .subscribe(new ApiSubscriber() {
                        @Override
                        public void onNext(Object bean) {
                            showSubscription((ObjBean<SubscriptionEntity>) bean);
                        }

                        public void showSubscription(ObjBean<SubscriptionEntity> bean) {
                            SubscriptionEntity lesson = bean.getData();
                            // The subtitle becomes the screen title. The title fills the lesson
                            // label only if the header was already built by the title response.
                            if (lesson == null) return;
                            setTitle(lesson.getSubTitle());
                            if(lessonText!=null&&lesson!=null) {
                                lessonText.setText(lesson.getTitle());
                            }
                        }
                    });
            return;
        }

        // The stored user token is sent with the non-agency title request.
        String token = UserManager.getToken(mContext);
        //获取标题
        ApiServiceFactory.defaultService().getLessonTitleList(token, tutorialId, sessions)
                .compose(ApiServiceFactory.bindLifecycle(mLifecycleProvider))
                .subscribe(new ApiSubscriber() {

                    @Override
                    public void onNext(Object bean) {
                        showTitles((ObjBean<TitleListBean>) bean);
                    }

                    public void showTitles(ObjBean<TitleListBean> bean) {
                        titles = bean.getData().getList();
                        setupHeader();
                        updateProgress();
                        EventBus.getDefault().post(new ExerciseProgressChangedEvent());
                        // Called here as well because the lesson detail may have arrived before
                        // the header existed.
                        updateLessonText();
                    }
                });

        //获取课时信息
        ApiServiceFactory.defaultService().getLessonDetail(tutorialId, classId, sessions)
                .compose(ApiServiceFactory.bindLifecycle(mLifecycleProvider))
                .subscribe(new ApiSubscriber() {
                    @Override
                    public void onNext(Object bean) {
                        showLessonBean((ObjBean<CoursePeriodListApiBean.ListBean>) bean);
                    }

                    public void showLessonBean(ObjBean<CoursePeriodListApiBean.ListBean> bean) {
                        CoursePeriodListApiBean.ListBean lesson = bean.getData();
                        // The lesson title becomes the screen title, and its day feeds the lesson
                        // label.
                        setTitle(lesson.getTitle());
                        lessonBean = lesson;
                        lessonNumber = lesson.getDay();
                        updateLessonText();
                    }

                    @Override
                    public void onErrorStart() {
                        // Any error on the lesson detail closes the screen.
                        super.onErrorStart();
                        finish();
                    }
                });
    }

    /**
     * Acts once, and only after both the header and the lesson detail exist, so whichever response
     * arrives second writes the label. A test-study lesson gets a fixed label. Any other lesson
     * gets a label built around its day number converted by ChineseNumberUtil.
     */
    private void updateLessonText() {
        if (!lessonTextSet
                && lessonText != null
                && lessonNumber != -223) {
            lessonTextSet = true;
        } else {
            return;
        }

        if (lessonBean == null) {
            return;
        }

        //同步练习题标题
        if(lessonBean!=null&&lessonBean.isTest_study()){
            lessonText.setText("");
        }else {
            lessonText.setText("" + ChineseNumberUtil.toChinese(lessonNumber) + "");
        }

    }

    /**
     * Fills the header grid with answers, five per row, then sets the progress from the count of
     * correct questions, skipping null entries. Integer division truncates: 3 questions with 2
     * correct give 100 / 3 * 2 = 66. All correct gives exactly 100. An empty list also counts as
     * all correct, so the division never runs with zero.
     */
    private void updateProgress() {
        //设置答案
        correctRecycler.setLayoutManager(new GridLayoutManager(mContext, 5));
        correctRecycler.setAdapter(new ResolveHeadAdapter(titles));

        //动态标题上的进度
        int correct = 0;
        for (int index = 0; index <= titles.size() - 1; index++) {
            TitleListBean.ListBean item = titles.get(index);
            if (item == null) {
                continue;
            }

            if (!isQuestionCorrect(item)) {
                continue;
            }
            correct = correct + 1;

        }
        boolean ok = correct == titles.size();
        if (ok) {
            progressView.setProgress(100);
        } else {
            progressView.setProgress(100 / titles.size() * correct);
        }
    }

    /**
     * A question without test data counts as wrong. For type "2", any non-empty answer counts as
     * correct. In every other case, correct must equal 1.
     */
    private boolean isQuestionCorrect(TitleListBean.ListBean item) {
        TitleListBean.ListBean.TestBean testBean = item.getTest();
        if (testBean == null) {
            return false;
        }

        boolean reciteFlag = item.getType().equals("2");
        if (reciteFlag) {
            if (!StringUtils.isEmpty(testBean.getAnswer())) {
                return true;
            }
        }

        return testBean.getCorrect() == 1;
    }
}
