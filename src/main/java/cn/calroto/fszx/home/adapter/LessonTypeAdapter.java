/*
 * Binds each lesson type entry to a cell with its name and icon. The icon is loaded by URL into a
 * drawee view.
 */
package cn.calroto.fszx.home.adapter;

import android.widget.TextView;

import cn.calroto.fszx.R;
import cn.calroto.fszx.model.IndexDataBean;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.List;

public class LessonTypeAdapter extends BaseQuickAdapter<IndexDataBean.LessonTypeBean, BaseViewHolder> {
    public LessonTypeAdapter(List<IndexDataBean.LessonTypeBean> data) {
        super(R.layout.item_home_lesson_type, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, IndexDataBean.LessonTypeBean item) {
        TextView tv_title = helper.getView(R.id.tv_title);
        tv_title.setText(item.getName());

        SimpleDraweeView iv_icon = helper.getView(R.id.iv_icon);
        // The icon is taken from the entry's ico field and loaded into the drawee view.
        iv_icon.setImageURI(item.getIco());
    }
}
