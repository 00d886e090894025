package cn.calroto.fszx.QA.bean;

import java.io.Serializable;
import java.util.List;

/**
 * The lecturers a question can be addressed to.
 */
public class LecturerBean implements Serializable {
    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    public static class ListBean implements Serializable {
    }
}
