/*
 * Shows a course's available sessions as a three-column grid and, for the selected session, a
 * calendar and a list of its tutorial dates. lazyLoad reads the course, picks a starting session
 * and builds the grid. Each time the view state is restored, lazyLoad runs or a grid item is
 * tapped, loadSessionDetail fetches the detail for selectedSession and hands a successful result
 * to renderDetail. renderDetail rebuilds the calendar from scratch, limits it to the months
 * spanned by the tutorial dates, marks each date and fills the detail list. parseDate turns the
 * "yyyy-MM-dd" strings into CalendarDay values or null.
 */
package cn.calroto.fszx.course.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import cn.calroto.fszx.R;
import cn.calroto.fszx.common.base.LazyFragment;
import cn.calroto.fszx.common.network.api.ApiServiceFactory;
import cn.calroto.fszx.common.network.api.bean.ObjBean;
import cn.calroto.fszx.common.network.api.callback.ApiSubscriber;
import cn.calroto.fszx.course.adapter.TrainClassAdapter;
import cn.calroto.fszx.course.adapter.TrainDetailAdapter;
import cn.calroto.fszx.course.bean.CourseListApiBean;
import cn.calroto.fszx.course.bean.SessionDetailBean;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.prolificinteractive.materialcalendarview.CalendarDay;
import com.prolificinteractive.materialcalendarview.MaterialCalendarView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * 培训的日历模块
 */

public class TrainCalenderFragment extends LazyFragment {
    CourseListApiBean course;
    @BindView(R.id.rv_calendar)
    RecyclerView rv_calendar;
    @BindView(R.id.rv_details)
    RecyclerView rv_details;
    @BindView(R.id.fl_calender)
    FrameLayout fl_calender;
    @BindView(R.id.tv_empty)
    TextView tv_empty;
    @BindView(R.id.ll_content)
    LinearLayout ll_content;
    List<CourseListApiBean.Session> sessions;
    MaterialCalendarView calendarView;
    CourseListApiBean.Session selectedSession;

    @Override
    public void onCreate(Bundle args) {
        super.onCreate(args);
        // The same argument is read again in lazyLoad, so course is also current when the lazy
        // load runs.
        course = (CourseListApiBean) getArguments().getSerializable("Course");
    }

    @Override
    public void onViewStateRestored(Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);
        // Does nothing on the first pass because selectedSession is still null; once a selection
        // exists, a rebuilt view fetches its detail again.
        loadSessionDetail();
    }


    @Override
    protected void lazyLoad() {
        super.lazyLoad();
        course = (CourseListApiBean) getArguments().getSerializable("Course");
        if (course == null) return;
        sessions = course.getSessionUIAvailable();
        if (sessions == null || sessions.isEmpty()) {
            ll_content.setVisibility(View.GONE);
            tv_empty.setVisibility(View.VISIBLE);
            return;
        }
        ll_content.setVisibility(View.VISIBLE);
        tv_empty.setVisibility(View.GONE);
        // Picks the first non-null session, but the first one with in_session 1 replaces it and
        // stops the scan. Example: A(0), B(1), C(1) selects B, while A(0), C(0) selects A. A
        // selection left from an earlier lazyLoad stays unless some session has in_session 1.
        for (CourseListApiBean.Session session : sessions) {
            if (session == null) continue;
            if (selectedSession == null) selectedSession = session;
            if (session.getIn_session() == 1) {
                selectedSession = session;
                break;
            }
        }
        loadSessionDetail();
        TrainClassAdapter trainClassAdapter = new TrainClassAdapter(sessions);
        trainClassAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                CourseListApiBean.Session session = (CourseListApiBean.Session) adapter.getData().get(position);
                selectedSession = session;
                ((TrainClassAdapter) adapter).setSelectedSession(session);
                loadSessionDetail();
            }
        });
        // Three sessions per row.
        rv_calendar.setLayoutManager(new GridLayoutManager(context, 3));
        rv_calendar.setAdapter(trainClassAdapter);
        trainClassAdapter.setSelectedSession(selectedSession);
    }

    /**
     * 加载选中期数的详情
     */
    private void loadSessionDetail() {
        if (selectedSession == null) return;
        // The request is composed with the fragment's lifecycleProvider through bindLifecycle.
        // Only responses whose isOK is true reach renderDetail; others leave the current calendar
        // and list as they are.
        ApiServiceFactory.defaultService()
                .getSessionDetail(selectedSession.getId())
                .compose(ApiServiceFactory.bindLifecycle(this.lifecycleProvider))
                .subscribe(new ApiSubscriber() {
                    @Override
                    public void onNext(Object object) {
                        ObjBean<SessionDetailBean> bean = (ObjBean<SessionDetailBean>) object;
                        handleBean(bean);
                    }

                    public void handleBean(ObjBean<SessionDetailBean> bean) {
                        if (bean.isOK()) {
                            renderDetail(bean.getData());
                        }
                    }
                });
    }

    private void renderDetail(SessionDetailBean data) {
        if (data == null) return;
        List<SessionDetailBean.TutorialBean> tutorialBeans = data.getTutorial();
        if (tutorialBeans == null) tutorialBeans = new ArrayList<>();
        // A new calendar replaces the old one in fl_calender on every render, so no marked dates
        // or date range from an earlier session carry over.
        calendarView = new MaterialCalendarView(context);
        calendarView.setSelectionColor(Color.parseColor("#FFE6D9"));
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        fl_calender.removeAllViews();
        fl_calender.addView(calendarView, params);
        calendarView.setSelectionMode(MaterialCalendarView.SELECTION_MODE_NONE);
        calendarView.clearSelection();
        CalendarDay start = null;
        CalendarDay end = null;
        // Finds the earliest and latest tutorial dates, skipping any that fail to parse; both stay
        // null when none parse, and then no range is set.
        for (int i = 0; i < tutorialBeans.size(); i++) {
            SessionDetailBean.TutorialBean tutorialBean = tutorialBeans.get(i);
            CalendarDay date1 = parseDate(tutorialBean.getDate());
            if (date1 == null) continue;
            if (start == null) start = date1;
            if (end == null) end = date1;
            if (date1.isBefore(start)) start = date1;
            if (date1.isAfter(end)) end = date1;
        }
        // 这个月或这两个月，选中日期
        if (end != null && start != null) {
            // monthStart holds the last day of the latest date's month and becomes the maximum,
            // and monthEnd holds the first day of the earliest date's month and becomes the
            // minimum. Example: tutorials on the 28th of one month and the 3rd of the next allow
            // browsing from the 1st of the first month to the last day of the second.
            CalendarDay monthStart = CalendarDay.from(end.getYear(), end.getMonth(), end.getDate().lengthOfMonth());
            CalendarDay monthEnd = CalendarDay.from(start.getYear(), start.getMonth(), 1);
            calendarView.state()
                    .edit()
                    .setMaximumDate(monthStart)
                    .setMinimumDate(monthEnd)
                    .commit();
            calendarView.setCurrentDate(monthEnd, true);
        }
        // Marks every tutorial date. The first entry's date becomes the displayed month, replacing
        // the setCurrentDate call above.
        for (int i = 0; i < tutorialBeans.size(); i++) {
            SessionDetailBean.TutorialBean tutorialBean = tutorialBeans.get(i);
            CalendarDay date = parseDate(tutorialBean.getDate());
            if (i == 0)
                calendarView.setCurrentDate(date, true);
            calendarView.setDateSelected(date, true);
        }
        TrainDetailAdapter detailAdapter = new TrainDetailAdapter(data.getTutorial());
        rv_details.setLayoutManager(new LinearLayoutManager(context));
        rv_details.setAdapter(detailAdapter);
    }

    /**
     * Returns null for a null string or for one that does not parse as yyyy-MM-dd.
     */
    private CalendarDay parseDate(String dateStr) {
        if (dateStr == null) return null;
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        Date date = null;
        try {
            date = format.parse(dateStr);
        } catch (ParseException e) {
            return null;
        }
        Calendar ca = Calendar.getInstance();
        CalendarDay day = null;
        if (date != null) {
            ca.setTime(date);
            int year = ca.get(Calendar.YEAR);
            int month = ca.get(Calendar.MONTH);
            int dayOfMonth = ca.get(Calendar.DAY_OF_MONTH);
            // Calendar.MONTH counts from 0, so one is added for the 1-based month that
            // CalendarDay.from takes here.
            day = CalendarDay.from(year, month + 1, dayOfMonth);
        }
        return day;
    }


    @Override
    protected int getLayoutId() {
        return R.layout.fragment_train_calender_layout;
    }
}
