/*
 * Shows a home-page section that lists courses in a RecyclerView and opens a full course list when
 * its more button is tapped. Subclasses supply the courses and the layout manager through the two
 * abstract methods. bindViews runs after the parent's title binding and fills a compact
 * CourseListLoadMoreV2Adapter from them. The static isCourseOwned asks the course-detail API
 * whether the user owns a course. onMoreClick passes the section's type key and title to the
 * more-courses page.
 */
package cn.calroto.fszx.home.factory.style;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import cn.calroto.fszx.R;
import cn.calroto.fszx.common.base.SimpleBackActivity;
import cn.calroto.fszx.common.network.api.ApiServiceFactory;
import cn.calroto.fszx.common.network.api.bean.ObjBean;
import cn.calroto.fszx.course.adapter.CourseListLoadMoreV2Adapter;
import cn.calroto.fszx.course.bean.CourseListApiBean;
import cn.calroto.fszx.home.factory.style.style2020.LessonTrainingCamp;
import cn.calroto.fszx.home.factory.style.style2020.TitleViewHolder;
import cn.calroto.fszx.model.SimpleBackPage;
import cn.calroto.fszx.util.WeekListUtil;

import java.util.List;

import rx.Observable;
import rx.functions.Func1;

/**
 * Description:一些课程相关操作的合集
 */
public abstract class AbsLesson extends TitleViewHolder{

    /**
     * Assigned by AbsLesson_ViewBinding from the inflated layout and set back to null by its
     * unbind.
     */
    @BindView(R.id.rv)
    RecyclerView rv;

    /**
     * Called from bindViews only after indexData has been checked as non-null, so implementations
     * may read it.
     */
    public abstract List<CourseListApiBean> getCourses();
    public abstract RecyclerView.LayoutManager getLayoutManager();

    @Override
    public int getLayoutId(){
        return R.layout.include_home_lesson_abs;
    }

    @Override
    public void bindViews(){
        super.bindViews();
        // Without home data there is nothing to list, so the RecyclerView keeps whatever layout
        // manager and adapter it had.
        if(indexData == null){
            return;
        }
        List<CourseListApiBean> courses = getCourses();
        WeekListUtil.isEmpty(courses);
        rv.setLayoutManager(getLayoutManager());
        CourseListLoadMoreV2Adapter adapter = new CourseListLoadMoreV2Adapter(context);
        adapter.setCompact(true);
        adapter.addItems(getCourses());
        rv.setAdapter(adapter);
    }

    /**
     * 是否拥有该课程
     */
    public static Observable<Boolean> isCourseOwned(int id){
        // The returned Observable emits an error if the request fails and emits one Boolean for
        // each detail it receives.
        return ApiServiceFactory.defaultService()
                .getCourseDetail(id)
                .map(new Func1<ObjBean<CourseListApiBean>, Boolean>(){
                    @Override
                    public Boolean call(ObjBean<CourseListApiBean> bean){
                        // Only an own flag of exactly 1 counts as owned, so 0, 2 or any other
                        // value gives false.
                        return bean.getData().getOwn() == 1;
                    }
                });
    }

    @Override
    public void onMoreClick(View view){
        Bundle bundle = new Bundle();
        // layoutBean is read here without a null check, so a section must have its layout data set
        // before the more button can be used.
        bundle.putString("KEY_TYPE", LessonTrainingCamp.getTypeKey(this));
        bundle.putString("KEY_KEY_TITLE", layoutBean.getTitle());
        SimpleBackActivity.start(context, SimpleBackPage.HOME_COURSE_MORE, bundle);
    }
}
