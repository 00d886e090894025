/*
 * Shows each lesson of a series as a text row, writing the title, teachers and creation date into
 * separate text views of item_home_series_sub. SeriesCourseAdapter builds one of these for each
 * series row as its nested list.
 */
package cn.calroto.fszx.home.adapter;

import cn.calroto.fszx.R;
import cn.calroto.fszx.model.IndexDataBean;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class LessonListAdapter extends BaseQuickAdapter<IndexDataBean.HomeLessonBean, BaseViewHolder> {
    public LessonListAdapter(List<IndexDataBean.HomeLessonBean> data) {
        super(R.layout.item_home_series_sub, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, IndexDataBean.HomeLessonBean item) {
        helper.setText(R.id.tv_title, item.getTitle());
        helper.setText(R.id.tv_subtitle, item.getTeachers());
        helper.setText(R.id.tv_date, item.getCreated_at());
    }
}
