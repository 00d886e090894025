/*
 * Lists the home data's lesson packages vertically under the title row. A tapped package opens the
 * series course detail screen. bindViews hides the more link. onMoreClick builds a bundle with a
 * type key and the layout title and opens the course-more page.
 */
package cn.calroto.fszx.home.factory.style.style2020;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import cn.calroto.fszx.R;
import cn.calroto.fszx.common.base.SimpleBackActivity;
import cn.calroto.fszx.course.activity.SeriesCourseDetailsActivity;
import cn.calroto.fszx.home.adapter.SeriesCourseAdapter;
import cn.calroto.fszx.model.IndexDataBean;
import cn.calroto.fszx.model.SimpleBackPage;

import com.chad.library.adapter.base.BaseQuickAdapter;

public class SeriesCourse extends TitleViewHolder {
    @BindView(R.id.rv)
    RecyclerView rv;

    @Override
    public void bindViews() {
        super.bindViews();
        // This runs after super.bindViews, which attaches the more listener but never sets this
        // view's visibility.
        tv_more_factory.setVisibility(View.GONE);
        SeriesCourseAdapter adapter = new SeriesCourseAdapter(indexData.getLesson_package());
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Rows are read back from the adapter's data by position and cast to
                // HomeSeriseCourseBean.
                IndexDataBean.HomeSeriseCourseBean bean = (IndexDataBean.HomeSeriseCourseBean) adapter.getData().get(position);
                SeriesCourseDetailsActivity.start(context, bean.getId() + "");
            }
        });
        rv.setLayoutManager(new LinearLayoutManager(context));
        rv.setAdapter(adapter);
    }

    @Override
    public void onMoreClick(View view) {
        Bundle b = new Bundle();
        // The type string comes from LessonTrainingCamp.getTypeKey for this holder. The title
        // comes from the layout data rather than from indexData.
        b.putString("KEY_TYPE", LessonTrainingCamp.getTypeKey(this));
        b.putString("KEY_KEY_TITLE", layoutBean.getTitle());
        SimpleBackActivity.start(context, SimpleBackPage.HOME_COURSE_MORE, b);
    }

    @Override
    public int getLayoutId() {
        return R.layout.include_home_series_course;
    }
}
