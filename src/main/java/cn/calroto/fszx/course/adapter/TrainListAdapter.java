/*
 * Shows each training session as a row with its name and opening date. The date string from
 * getOpen_date is displayed exactly as it is, without any parsing or formatting.
 */
package cn.calroto.fszx.course.adapter;

import cn.calroto.fszx.R;
import cn.calroto.fszx.course.bean.CourseListApiBean;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class TrainListAdapter extends BaseQuickAdapter<CourseListApiBean.Session, BaseViewHolder> {


    public TrainListAdapter(List<CourseListApiBean.Session> data) {
        super(R.layout.item_train_list, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, CourseListApiBean.Session item) {

        helper.setText(R.id.tv_title, item.getName());
        helper.setText(R.id.tv_date, item.getOpen_date());
    }
}
