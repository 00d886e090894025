/*
 * Minimal list model that keeps only each entry's reply type, as an int rather than the string
 * used in QAApiListBean.
 */
package cn.calroto.fszx.QA.bean;

import java.io.Serializable;
import java.util.List;

public class QAListBean implements Serializable {
    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    public static class ListBean implements Serializable {
        private int reply_type;

        public int getReply_type() {
            return reply_type;
        }
    }
}
