/*
 * Shows the user's courses and subscriptions in two RecyclerViews that share one empty tip.
 * refreshAll loads the courses through refreshStudyState and the subscriptions through
 * refreshStudy. Each reply stores its list in a field, sets a new StudyLookAdapter and calls
 * updateTip, which shows the tip only when both fields are empty. With KEY_PAGE_TYPE 1 the
 * subscription section is hidden and never requested. A logged-out user gets two empty lists
 * without any request.
 */
package cn.calroto.fszx.study.fragment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;


import cn.calroto.fszx.R;
import cn.calroto.fszx.common.base.LazyFragment;
import cn.calroto.fszx.common.manager.UserManager;
import cn.calroto.fszx.common.network.api.ApiServiceFactory;
import cn.calroto.fszx.common.network.api.bean.ObjBean;
import cn.calroto.fszx.common.network.api.callback.ApiSubscriber;
import cn.calroto.fszx.common.network.base.BaseListBeanImp;
import cn.calroto.fszx.course.bean.CourseListApiBean;
import cn.calroto.fszx.model.CategoryEntity;
import cn.calroto.fszx.study.adapter.StudyLookAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 学习中心：我的课程与我的订阅。KEY_PAGE_TYPE 1 shows the courses only.
 */
public class StudyCentreFragment extends LazyFragment {
    RecyclerView rv_course;
    RecyclerView rv_sub;
    View ll_sub;
    View rl_tip;

    private boolean coursesOnly;
    /**
     * Both lists start empty, never null, so updateTip can run before either reply arrives.
     */
    private List<CourseListApiBean> courses = new ArrayList<>();
    private List<CategoryEntity> subscriptions = new ArrayList<>();

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_study_centre;
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        super.initViews(savedInstanceState);
        rv_course = (RecyclerView) rootView.findViewById(R.id.rv_course);
        rv_sub = (RecyclerView) rootView.findViewById(R.id.rv_sub);
        ll_sub = rootView.findViewById(R.id.ll_sub);
        rl_tip = rootView.findViewById(R.id.rl_tip);
        // Any other value, or no arguments at all, shows both sections.
        coursesOnly = getArguments() != null && getArguments().getInt("KEY_PAGE_TYPE", 0) == 1;
        ll_sub.setVisibility(coursesOnly ? View.GONE : View.VISIBLE);
        rv_course.setLayoutManager(new LinearLayoutManager(context));
        rv_sub.setLayoutManager(new LinearLayoutManager(context));
        refreshAll();
    }

    /** Loads both lists again. */
    public void refreshAll() {
        // The two loads run independently; whichever reply comes last sets the final tip state.
        refreshStudyState();
        refreshStudy();
    }

    /** Reloads the subscriptions. */
    public void refreshStudy() {
        // A null rv_sub means initViews has not run yet. In courses-only mode or when logged out,
        // no request is sent and subscriptions keep their current value.
        if (rv_sub == null || coursesOnly || !UserManager.isLoggedIn(context)) {
            return;
        }
        ApiServiceFactory.defaultService().listMySubs(10)
                .compose(ApiServiceFactory.bindLifecycle(lifecycleProvider))
                .subscribe(new ApiSubscriber<ObjBean<BaseListBeanImp<CategoryEntity>>>() {
                    @Override
                    public void onNext(ObjBean<BaseListBeanImp<CategoryEntity>> bean) {
                        // A missing data object or list becomes an empty list, so neither the
                        // adapter nor updateTip sees null.
                        subscriptions = bean.getData() == null || bean.getData().getList() == null
                                ? new ArrayList<CategoryEntity>() : bean.getData().getList();
                        if (rv_sub != null) {
                            rv_sub.setAdapter(new StudyLookAdapter(context, subscriptions));
                            updateTip();
                        }
                    }
                });
    }

    /** Reloads the courses, e.g. after one was bought. */
    public void refreshStudyState() {
        if (rv_course == null) {
            return;
        }
        // When logged out, both lists are replaced with empty ones and shown without a request.
        // Any earlier account's items disappear and the tip shows.
        if (!UserManager.isLoggedIn(context)) {
            courses = new ArrayList<>();
            subscriptions = new ArrayList<>();
            rv_course.setAdapter(new StudyLookAdapter(context, courses, true));
            if (rv_sub != null) {
                rv_sub.setAdapter(new StudyLookAdapter(context, subscriptions));
            }
            updateTip();
            return;
        }
        ApiServiceFactory.defaultService().listMyLessons()
                .compose(ApiServiceFactory.bindLifecycle(lifecycleProvider))
                .subscribe(new ApiSubscriber<ObjBean<BaseListBeanImp<CourseListApiBean>>>() {
                    @Override
                    public void onNext(ObjBean<BaseListBeanImp<CourseListApiBean>> bean) {
                        // The same null handling as for subscriptions applies here.
                        courses = bean.getData() == null || bean.getData().getList() == null
                                ? new ArrayList<CourseListApiBean>() : bean.getData().getList();
                        if (rv_course != null) {
                            rv_course.setAdapter(new StudyLookAdapter(context, courses, true));
                            updateTip();
                        }
                    }
                });
    }

    private void updateTip() {
        if (rl_tip != null) {
            // Example: two courses and no subscriptions hide the tip. In courses-only mode
            // subscriptions stay empty, so the tip depends on courses alone.
            rl_tip.setVisibility(courses.isEmpty() && subscriptions.isEmpty() ? View.VISIBLE : View.GONE);
        }
    }
}
