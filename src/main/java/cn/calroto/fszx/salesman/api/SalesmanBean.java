/*
 * Holds a salesman's earnings summary, with balance, income_total and draw_total kept as strings,
 * plus a list of records. The record list is exposed to ListProvider through getList. No totals
 * are computed here; they are read exactly as delivered.
 */
package cn.calroto.fszx.salesman.api;

import cn.calroto.fszx.common.base.ListProvider;

import java.util.List;

public class SalesmanBean implements ListProvider<SalesmanBean.ListBean> {
    private String balance;
    private String income_total;
    private String draw_total;
    private List<ListBean> list;

    public String getBalance() {
        return balance;
    }

    public String getIncome_total() {
        return income_total;
    }

    public String getDraw_total() {
        return draw_total;
    }

    public List<ListBean> getList() {
        return list;
    }

    /**
     * One record row with content_name, type_name, from_nickname, from_price, rmb and created_at.
     * All are strings, so amounts are shown as text and never parsed or summed in this class.
     */
    public static class ListBean {
        private String content_name;
        private String type_name;
        private String from_nickname;
        private String from_price;
        private String rmb;
        private String created_at;

        public String getContent_name() {
            return content_name;
        }

        public String getType_name() {
            return type_name;
        }

        public String getFrom_nickname() {
            return from_nickname;
        }

        public String getFrom_price() {
            return from_price;
        }

        public String getRmb() {
            return rmb;
        }

        public String getCreated_at() {
            return created_at;
        }
    }
}
