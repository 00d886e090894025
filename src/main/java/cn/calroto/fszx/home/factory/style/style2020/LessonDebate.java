/*
 * Shows the debate lessons from getLesson_debate in a vertical list through LessonDebateAdapter.
 * Tapping a course passes AbsLesson.isCourseOwned for its id through RxSchedulers.ioToMainThread,
 * and CourseHomeActivity then opens for that course. The more action opens the shared course-more
 * page with the type key from LessonTrainingCamp.getTypeKey and the section title from layoutBean.
 */
package cn.calroto.fszx.home.factory.style.style2020;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import cn.calroto.fszx.R;
import cn.calroto.fszx.common.base.SimpleBackActivity;
import cn.calroto.fszx.course.activity.CourseHomeActivity;
import cn.calroto.fszx.course.bean.CourseListApiBean;
import cn.calroto.fszx.home.adapter.LessonDebateAdapter;
import cn.calroto.fszx.home.factory.style.AbsLesson;
import cn.calroto.fszx.model.SimpleBackPage;
import cn.calroto.fszx.util.RxSchedulers;

import com.chad.library.adapter.base.BaseQuickAdapter;

import rx.functions.Action1;

public class LessonDebate extends TitleViewHolder {
    @BindView(R.id.rv)
    RecyclerView rv;
    @BindView(R.id.tv_more_factory)
    TextView tv_more_factory;

    @Override
    public void bindViews() {
        super.bindViews();
        LessonDebateAdapter adapter = new LessonDebateAdapter(indexData.getLesson_debate());
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                final CourseListApiBean course = (CourseListApiBean) adapter.getData().get(position);
                // The course page opens once the ownership check emits, whichever Boolean it
                // carries. If the check fails, the stack trace is printed and nothing opens.
                RxSchedulers.ioToMainThread(AbsLesson.isCourseOwned(course.getId()))
                        .subscribe(new Action1<Boolean>() {
                            @Override
                            public void call(Boolean aBoolean) {
                                CourseHomeActivity.start(context, course.getId());
                            }
                        }, new Action1<Throwable>() {
                            @Override
                            public void call(Throwable throwable) {
                                throwable.printStackTrace();
                            }
                        });

            }
        });
        rv.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
        rv.setAdapter(adapter);
    }

    @Override
    public void onMoreClick(View view) {
        Bundle bundle = new Bundle();
        // The key comes from the instanceof chain in LessonTrainingCamp.getTypeKey, whose
        // LessonDebate branch gives "debate".
        bundle.putString("KEY_TYPE", LessonTrainingCamp.getTypeKey(this));
        bundle.putString("KEY_KEY_TITLE", layoutBean.getTitle());
        SimpleBackActivity.start(context, SimpleBackPage.HOME_COURSE_MORE,bundle);
    }

    @Override
    public int getLayoutId() {
        return R.layout.include_home_lesson_debate;
    }
}
