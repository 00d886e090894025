/*
 * Runs one lesson's exercise as a pager with one question per page. The questions are fetched for
 * tutorial_id and session_id, and each page's TitleListFragment reports answers and next or
 * previous taps back through OnAnswerListener. Answers are kept by question id, and moving forward
 * needs the current question answered. A forward tap on the last page submits every answer as a
 * JSON array, posts ExerciseProgressChangedEvent, opens ResolveActivity and closes this screen.
 */
package cn.calroto.fszx.course.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;


import cn.calroto.fszx.R;
import cn.calroto.fszx.common.base.BaseActivity3;
import cn.calroto.fszx.common.manager.UserManager;
import cn.calroto.fszx.common.network.api.ApiServiceFactory;
import cn.calroto.fszx.common.network.api.bean.ObjBean;
import cn.calroto.fszx.common.network.api.callback.ApiSubscriber;
import cn.calroto.fszx.course.bean.AnswerBean;
import cn.calroto.fszx.course.bean.SubmitTopicBean;
import cn.calroto.fszx.course.bean.TitleListBean;
import cn.calroto.fszx.course.fragment.TitleListFragment;
import cn.calroto.fszx.event.content.ExerciseProgressChangedEvent;
import cn.calroto.fszx.util.ToastUtil;

import com.google.gson.Gson;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * 今日练习：一题一页作答，最后一题提交后进入题解。
 * Opened by Intent with tutorial_id, class_id, session_id, title and day.
 */
public class TestsTodayActivity extends BaseActivity3 implements TitleListFragment.OnAnswerListener {
    ViewPager viewPager;

    private int tutorialId;
    private int classId;
    private int sessionId;
    /**
     * Replaced as a whole by the loaded list; the pager adapter reads this field on every call.
     */
    private List<TitleListBean.ListBean> questions = new ArrayList<>();
    /** The latest answer to each question, by question id. */
    private final Map<String, AnswerBean> answers = new LinkedHashMap<>();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_tests_today;
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        super.initViews(savedInstanceState);
        viewPager = (ViewPager) this.findViewById(R.id.viewPager);
        tutorialId = getIntent().getIntExtra("tutorial_id", -1);
        classId = getIntent().getIntExtra("class_id", -1);
        sessionId = getIntent().getIntExtra("session_id", 0);
        String title = getIntent().getStringExtra("title");
        setTitle(title == null ? "今日练习" : title);
        // Both ids default to -1, and a missing one closes the screen before any request.
        if (tutorialId == -1 || classId == -1) {
            ToastUtil.show("课时不存在");
            finish();
            return;
        }
        loadQuestions();
    }

    private void loadQuestions() {
        ApiServiceFactory.defaultService()
                .getLessonTitleList(UserManager.getToken(mContext), tutorialId, sessionId)
                .compose(ApiServiceFactory.bindLifecycle(mLifecycleProvider))
                .subscribe(new ApiSubscriber<ObjBean<TitleListBean>>() {
                    @Override
                    public void onNext(ObjBean<TitleListBean> bean) {
                        // A missing or empty list also ends the screen, with a notice that there
                        // is no exercise.
                        if (bean.getData() == null || bean.getData().getList() == null || bean.getData().getList().isEmpty()) {
                            ToastUtil.show("本节暂无练习");
                            finish();
                            return;
                        }
                        questions = bean.getData().getList();
                        // The adapter is set only once the questions exist, so it never pages over
                        // an empty list.
                        viewPager.setAdapter(new QuestionPagerAdapter());
                    }
                });
    }

    @Override
    public void onAnswer(AnswerBean bean) {
        // Keyed by question id, so answering q1 twice leaves a single entry holding the latest
        // answer.
        answers.put(bean.getId(), bean);
    }

    @Override
    public void onNavigate(boolean isNext) {
        int current = viewPager.getCurrentItem();
        // Going back from the first page does nothing.
        if (!isNext) {
            if (current > 0) {
                viewPager.setCurrentItem(current - 1);
            }
            return;
        }
        // Moving forward needs an answer for the question on screen.
        if (!answers.containsKey(questions.get(current).getId())) {
            ToastUtil.show("请先作答");
            return;
        }
        // With 5 questions, pages 0 to 3 move on and page 4 submits.
        if (current < questions.size() - 1) {
            viewPager.setCurrentItem(current + 1);
        } else {
            submitAnswers();
        }
    }

    private void submitAnswers() {
        // Swiping the pager can skip questions, so the total is checked again: 4 answers for 5
        // questions blocks the submit.
        if (answers.size() < questions.size()) {
            ToastUtil.show("还有题目未作答");
            return;
        }
        // Answers are serialised with Gson as a JSON array in map order and sent as one field of
        // SubmitTopicBean.
        String json = new Gson().toJson(new ArrayList<>(answers.values()));
        SubmitTopicBean bean = new SubmitTopicBean(UserManager.getToken(mContext), classId, tutorialId, json, sessionId);
        ApiServiceFactory.defaultService().submitLessonExercise(ApiServiceFactory.toJsonBody(bean))
                .compose(ApiServiceFactory.bindLifecycle(mLifecycleProvider))
                .subscribe(new ApiSubscriber<ObjBean>() {
                    @Override
                    public void onNext(ObjBean objBean) {
                        // The progress event is posted before the resolve screen opens and this
                        // one finishes.
                        EventBus.getDefault().post(new ExerciseProgressChangedEvent());
                        ResolveActivity.start(mContext, classId, tutorialId, sessionId);
                        finish();
                    }
                });
    }

    /**
     * Builds each page from questions on demand; the arguments carry the question, its index and
     * the total count.
     */
    private class QuestionPagerAdapter extends FragmentStatePagerAdapter {

        QuestionPagerAdapter() {
            super(getSupportFragmentManager());
        }

        @Override
        public Fragment getItem(int position) {
            Bundle args = new Bundle();
            args.putSerializable("ListBean", questions.get(position));
            args.putInt("position", position);
            args.putInt("count", questions.size());
            TitleListFragment fragment = new TitleListFragment();
            fragment.setArguments(args);
            // The activity is attached as the listener for answers and navigation.
            fragment.setListener(TestsTodayActivity.this);
            return fragment;
        }

        @Override
        public int getCount() {
            return questions.size();
        }
    }
}
