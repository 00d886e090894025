/*
 * Shows training sessions as chips. The selected session is highlighted, and a retrain icon's
 * visibility is shared by every chip.
 */
package cn.calroto.fszx.course.adapter;

import android.graphics.Color;

import cn.calroto.fszx.R;
import cn.calroto.fszx.course.bean.CourseListApiBean;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class TrainClassAdapter extends BaseQuickAdapter<CourseListApiBean.Session, BaseViewHolder> {

    /**
     * setRetrainVisible does not notify, so a change shows only when rows are next bound.
     */
    boolean retrainVisible = false;
    CourseListApiBean.Session selectedSession;

    public TrainClassAdapter(List<CourseListApiBean.Session> data) {
        super(R.layout.item_train_class_layout, data);
    }

    public void setRetrainVisible(boolean visible){
        this.retrainVisible = visible;
    }
    public void setSelectedSession(CourseListApiBean.Session session){
        this.selectedSession = session;
        notifyDataSetChanged();
    }
    @Override
    protected void convert(BaseViewHolder helper, CourseListApiBean.Session item) {

        // Matching is by id, so a different Session object with the same id is still highlighted.
        if(selectedSession != null && item.getId() == selectedSession.getId()) {
            helper.setBackgroundRes(R.id.tv, R.drawable.shape_train_class_hightlight);
            // 0xffffffff is opaque white, used on the highlight background.
            helper.setTextColor(R.id.tv, 0xffffffff);
        } else {
            helper.setBackgroundRes(R.id.tv, R.drawable.shape_train_class_layout);
            helper.setTextColor(R.id.tv, Color.parseColor("#FB7743"));
        }

        helper.setText(R.id.tv, item.getName());
        helper.setVisible(R.id.iv_retrain,retrainVisible);
    }
}
