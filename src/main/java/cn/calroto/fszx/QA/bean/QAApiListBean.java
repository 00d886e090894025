package cn.calroto.fszx.QA.bean;

import java.io.Serializable;
import java.util.List;

/**
 * A page of questions from the Q&A lists, with the asker, the lecturer and the answer of each.
 */
public class QAApiListBean implements Serializable {
    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    public static class ListBean implements Serializable {

        public static class MemberInfoBean implements Serializable {
        }

        public static class ReplierInfoBean implements Serializable {
        }

        public static class OfficialRepliersBean implements Serializable {
        }

        public static class ReplyBean implements Serializable {

            public static class MemberInfoBeanX implements Serializable {
            }

            public static class Children implements Serializable {
            }
        }
    }
}
