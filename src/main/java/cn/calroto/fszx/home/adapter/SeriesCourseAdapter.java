/*
 * Renders each series course as a poster above a nested vertical list of its lessons. On every
 * bind it sets the poster image. If the lesson list is null or empty it hides the nested
 * RecyclerView. Otherwise it shows the list with a fresh layout manager, a new LessonListAdapter
 * over the lessons and a click handler that opens the course home screen for the tapped lesson.
 */
package cn.calroto.fszx.home.adapter;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import cn.calroto.fszx.R;
import cn.calroto.fszx.course.activity.CourseHomeActivity;
import cn.calroto.fszx.model.IndexDataBean;
import cn.calroto.fszx.ui.recyclerview.ConfigurableDividerDecoration;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.List;

public class SeriesCourseAdapter extends BaseQuickAdapter<IndexDataBean.HomeSeriseCourseBean, BaseViewHolder> {
    public SeriesCourseAdapter(List<IndexDataBean.HomeSeriseCourseBean> data) {
        super(R.layout.item_home_series_layout, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, IndexDataBean.HomeSeriseCourseBean item) {
        ((SimpleDraweeView) helper.getView(R.id.iv))
                .setImageURI(item.getPoster_url());
        RecyclerView rvSeries = helper.getView(R.id.rv_series);

        // Visibility is set in both branches because rows are recycled, so a row that last showed
        // lessons must be hidden again for a series that has none.
        if (item.getLesson_list() != null && !item.getLesson_list().isEmpty()) {
            rvSeries.setVisibility(View.VISIBLE);

            rvSeries.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
            // The divider is added only on the first bind, so a recycled row keeps a single
            // decoration when it is rebound.
            if (rvSeries.getTag(R.id.rv_series) == null) {
                rvSeries.addItemDecoration(new ConfigurableDividerDecoration(mContext, 1));
                rvSeries.setTag(R.id.rv_series, Boolean.TRUE);
            }
            LessonListAdapter lessonAdapter = new LessonListAdapter(item.getLesson_list());
            lessonAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View v, int position) {
                    // The item is read from the clicked adapter's own data, so position indexes
                    // this series' lessons. Its id passes through Integer.valueOf before
                    // CourseHomeActivity.start is called.
                    IndexDataBean.HomeLessonBean lesson = (IndexDataBean.HomeLessonBean) adapter.getData().get(position);
                    CourseHomeActivity.start(mContext, Integer.valueOf(lesson.getId()));
                }
            });
            rvSeries.setAdapter(lessonAdapter);
        }else{
            rvSeries.setVisibility(View.GONE);
        }
    }
}
