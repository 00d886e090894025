/*
 * Holds a list of points records, each with a type label, an integer amount and a creation time
 * kept as raw text.
 */
package cn.calroto.fszx.mine.api;

import java.util.List;

/**
 * 积分记录
 */
public class IntegralListBean {
    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    public static class ListBean {
        private String type;
        private int num;
        /**
         * Kept as received text, so callers parse it themselves if they need a date value.
         */
        private String created_at;

        public String getType() {
            return type;
        }

        public int getNum() {
            return num;
        }

        public String getCreated_at() {
            return created_at;
        }
    }
}
