/*
 * Holds a single list of IndexDataBean.LessonTypeBean entries behind a getter and setter.
 */
package cn.calroto.fszx.course.bean;

import cn.calroto.fszx.model.IndexDataBean;

import java.util.List;

public class CourseListBean {

    List<IndexDataBean.LessonTypeBean> list;


    public List<IndexDataBean.LessonTypeBean> getList() {
        return list;
    }

    public void setList(List<IndexDataBean.LessonTypeBean> list) {
        this.list = list;
    }


}
