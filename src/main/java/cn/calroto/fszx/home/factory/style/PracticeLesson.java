/*
 * Feeds AbsLesson the practice course list from the inherited index data, laid out by
 * CustomLinearLayoutManager; getCourses reads indexData unchecked, so it must be set first.
 */
package cn.calroto.fszx.home.factory.style;

import android.support.v7.widget.RecyclerView;

import cn.calroto.fszx.course.bean.CourseListApiBean;
import cn.calroto.fszx.ui.recyclerview.CustomLinearLayoutManager;

import java.util.List;

public class PracticeLesson extends AbsLesson {
    @Override
    public List<CourseListApiBean> getCourses() {
        return indexData.getLesson_practice();
    }

    @Override
    public RecyclerView.LayoutManager getLayoutManager() {
        return new CustomLinearLayoutManager(context);
    }
}
