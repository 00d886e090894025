/*
 * Shows the training-camp lessons from getLesson_practice in a two-column grid through
 * TrainingCampAdapter. The class also supplies the static getTypeKey, which maps a home holder to
 * the course type key used by the shared course-more page; LessonDebate reuses it for its own more
 * action. A tapped course goes through AbsLesson.isCourseOwned via RxSchedulers.ioToMainThread
 * before CourseHomeActivity opens. The more action passes this holder's key and the section title
 * from layoutBean to the more page.
 */
package cn.calroto.fszx.home.factory.style.style2020;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import cn.calroto.fszx.R;
import cn.calroto.fszx.common.base.SimpleBackActivity;
import cn.calroto.fszx.course.activity.CourseHomeActivity;
import cn.calroto.fszx.course.bean.CourseListApiBean;
import cn.calroto.fszx.home.adapter.TrainingCampAdapter;
import cn.calroto.fszx.home.factory.style.AbsLesson;
import cn.calroto.fszx.home.factory.style.BoutiqueLesson;
import cn.calroto.fszx.home.factory.style.HotLesson;
import cn.calroto.fszx.home.factory.style.NewLesson;
import cn.calroto.fszx.home.factory.style.PracticeLesson;
import cn.calroto.fszx.home.factory.style.Type0Lesson;
import cn.calroto.fszx.home.factory.style.Type1Lesson;
import cn.calroto.fszx.model.SimpleBackPage;
import cn.calroto.fszx.util.RxSchedulers;

import com.chad.library.adapter.base.BaseQuickAdapter;

import rx.functions.Action1;

public class LessonTrainingCamp extends TitleViewHolder {
    @BindView(R.id.rv)
    RecyclerView rv;
    @BindView(R.id.tv_more_factory)
    TextView tv_more_factory;

    @Override
    public void bindViews() {
        super.bindViews();
        TrainingCampAdapter adapter = new TrainingCampAdapter(indexData.getLesson_practice());
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                final CourseListApiBean course = (CourseListApiBean) adapter.getData().get(position);
                // The course page opens once the ownership check emits, regardless of its Boolean
                // value. An error prints the stack trace and opens nothing.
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
        // Two spans, so courses fill the grid two per row.
        rv.setLayoutManager(new GridLayoutManager(context, 2));
        rv.setAdapter(adapter);
    }

    @Override
    public void onMoreClick(View view) {
        Bundle bundle = new Bundle();
        bundle.putString("KEY_TYPE", getTypeKey(this));
        bundle.putString("KEY_KEY_TITLE", layoutBean.getTitle());
        SimpleBackActivity.start(context, SimpleBackPage.HOME_COURSE_MORE,bundle);
    }

    /**
     * Tests the holder against each lesson type in a fixed order and returns the key of the first
     * match: boutique, new, hot, type0, type1, practice, then debate. An object matching more than
     * one type gets the earliest key. PracticeLesson and LessonTrainingCamp share "practice". Any
     * other object, including null, since instanceof is false for null, falls through to the empty
     * string.
     */
    public static String getTypeKey(Object holder) {
        if (holder instanceof BoutiqueLesson) {
            return "boutique";
        } else if (holder instanceof NewLesson) {
            return "new";
        } else if (holder instanceof HotLesson) {
            return "hot";
        } else if (holder instanceof Type0Lesson) {
            return "type0";
        } else if (holder instanceof Type1Lesson) {
            return "type1";
        } else if (holder instanceof PracticeLesson || holder instanceof LessonTrainingCamp) {
            return "practice";
        } else if (holder instanceof LessonDebate) {
            return "debate";
        }
        return "";
    }

    @Override
    public int getLayoutId() {
        return R.layout.include_home_training_camp;
    }
}
