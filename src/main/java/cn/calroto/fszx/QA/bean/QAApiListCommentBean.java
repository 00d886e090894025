package cn.calroto.fszx.QA.bean;

import java.io.Serializable;
import java.util.List;

/**
 * A page of comments under a question, each with its author and its replies.
 */
public class QAApiListCommentBean implements Serializable {
    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    public static class ListBean implements Serializable {

        public static class MemberInfoBean implements Serializable {
        }

        public static class ChildrenBean implements Serializable {

            public static class MemberInfoBeanX implements Serializable {
            }
        }
    }
}
