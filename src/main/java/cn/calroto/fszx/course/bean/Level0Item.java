/*
 * Acts as a top-level, expandable row for the com.chad.library adapter. It reports item type 3 and
 * level 0, and its children are CoursePeriodListApiBean.ListBean entries. A row without a listBean
 * counts as a real title row. The title 第零课 (lesson zero) is shown as 试学 (trial study), and other
 * titles, including null, pass through unchanged.
 */
package cn.calroto.fszx.course.bean;

import com.chad.library.adapter.base.entity.AbstractExpandableItem;
import com.chad.library.adapter.base.entity.MultiItemEntity;

public class Level0Item extends AbstractExpandableItem<CoursePeriodListApiBean.ListBean> implements MultiItemEntity {
    CoursePeriodListApiBean.ListBean listBean;

    public CoursePeriodListApiBean.ListBean getListBean() {
        return listBean;
    }

    public void setListBean(CoursePeriodListApiBean.ListBean listBean) {
        this.listBean = listBean;
    }

    @Override
    public int getItemType() {
        return 3;
    }

    public boolean isRealTitle() {
        return listBean == null;
    }

    public String getTitle() {
        if (title!=null&&title.equals("第零课")){
            return "试学";
        }else {
            return title;
        }
    }

    public void setTitle(String title) {
        this.title = title;
    }

    String title;

    public int getOrder() {
        return order;
    }

    public void setOrder(int order) {
        this.order = order;
    }

    int order;
    @Override
    public int getLevel() {//这里是表示从0开始
        return 0;
    }
}
