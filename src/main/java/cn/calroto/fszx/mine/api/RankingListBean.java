/*
 * Holds a ranking as a list of entries plus one separate ListBean in my, and is typed as a
 * ListProvider over its own ListBean rows. Each entry carries an int id, nickname, avatar URL, and
 * rank, total points and total invites as Strings.
 */
package cn.calroto.fszx.mine.api;

import cn.calroto.fszx.common.base.ListProvider;

import java.util.List;

/**
 * 排行榜：my 为自己的名次
 */
public class RankingListBean implements ListProvider<RankingListBean.ListBean> {
    private ListBean my;
    private List<ListBean> list;

    public ListBean getMy() {
        return my;
    }

    public List<ListBean> getList() {
        return list;
    }

    public static class ListBean {
        private int id;
        private String nick_name;
        private String avatar_url;
        /**
         * rank and the totals are Strings, so ordering by them numerically needs parsing; this
         * class keeps only the list order as received.
         */
        private String rank;
        private String total_points;
        private String total_invite;

        public int getId() {
            return id;
        }

        public String getNick_name() {
            return nick_name;
        }

        public String getAvatar_url() {
            return avatar_url;
        }

        public String getRank() {
            return rank;
        }

        public String getTotal_points() {
            return total_points;
        }

        public String getTotal_invite() {
            return total_invite;
        }
    }
}
