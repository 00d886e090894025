/*
 * Supplies the course list for a series page from detail's lesson list. With isOwn false, getList
 * returns that list itself; with isOwn true, it returns a new list of only the lessons whose own
 * is 1. When detail or its lesson list is null, the result is null.
 */
package cn.calroto.fszx.course.bean;

import cn.calroto.fszx.common.base.ListProvider;
import cn.calroto.fszx.model.IndexDataBean;

import java.util.ArrayList;
import java.util.List;

public class PackagedCourseBean implements ListProvider {
    private IndexDataBean.SeriesCourseBean detail;
    boolean isOwn;//是系列课程页面还是系列课程下的自己的课程列表

    public IndexDataBean.SeriesCourseBean getDetail() {
        return detail;
    }

    public void setDetail(IndexDataBean.SeriesCourseBean detail) {
        this.detail = detail;
    }

    public boolean isOwn() {
        return isOwn;
    }

    public void setOwn(boolean own) {
        isOwn = own;
    }

    @Override
    public List getList() {
        if (detail==null) {
            return null;
        }
        return getOwnList(isOwn);
    }
    private List<CourseListApiBean> getOwnList(boolean own){
        List<CourseListApiBean> list=null;
        if (detail==null||detail.getLesson_list()==null) {
            return null;
        }
        list=detail.getLesson_list();
        List<CourseListApiBean> ownList=new ArrayList<>();
        // The owned list is built on every call, even when the full list is returned.
        for (int i=0;i<list.size();i++){
            CourseListApiBean apiBean=list.get(i);
            if (apiBean.getOwn()==1){
                ownList.add(apiBean);
            }
        }
        if (own){
            return ownList;
        }
        return list;
    }
}
