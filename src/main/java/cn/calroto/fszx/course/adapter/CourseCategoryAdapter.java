/*
 * Binds each lesson category to an item_course_category row through BaseQuickAdapter. It loads the
 * category icon URI into a Fresco SimpleDraweeView and fills in the title and description.
 */
package cn.calroto.fszx.course.adapter;

import cn.calroto.fszx.R;
import cn.calroto.fszx.model.IndexDataBean;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.List;

/**
 * 课程分类
 */

public class CourseCategoryAdapter extends BaseQuickAdapter<IndexDataBean.LessonTypeBean, BaseViewHolder> {
    /**
     * BaseQuickAdapter keeps this list and calls convert for each row it binds.
     */
    public CourseCategoryAdapter(List<IndexDataBean.LessonTypeBean> data) {
        super(R.layout.item_course_category, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, IndexDataBean.LessonTypeBean item) {
        ((SimpleDraweeView) (helper.getView(R.id.iv_category))).setImageURI(item.getIco());
        helper.setText(R.id.tv_category_title, item.getName());
        helper.setText(R.id.tv_category_desc, item.getInfo());
    }
}
