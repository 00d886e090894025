/*
 * Carries a ranking result: the current user's rank, score, distance, name and avatar, plus two
 * lists of ListBean entries, list and top. It implements ListProvider by returning only list from
 * getList, so code working through that interface never sees top. Each field is read and written
 * through getters and setters.
 */
package cn.calroto.fszx.mine.api;

import cn.calroto.fszx.common.base.ListProvider;

import java.util.List;

/**
 * 榜单
 */

public class SalesmanRankBean implements ListProvider {

    private int my_rank;
    private int my_score;
    /**
     * Distance is kept as text, unlike the int rank and score, so it is passed on exactly as
     * received.
     */
    private String my_distance;
    private String my_name;
    private String my_avatar;
    private List<ListBean> list;
    /**
     * top uses the same entry type as list but is reachable only through getTop, not through the
     * ListProvider contract.
     */
    private List<ListBean> top;

    public List<ListBean> getTop() {
        return top;
    }

    public void setTop(List<ListBean> top) {
        this.top = top;
    }

    public int getMy_rank() {
        return my_rank;
    }

    public void setMy_rank(int my_rank) {
        this.my_rank = my_rank;
    }

    public int getMy_score() {
        return my_score;
    }

    public void setMy_score(int my_score) {
        this.my_score = my_score;
    }

    public String getMy_distance() {
        return my_distance;
    }

    public void setMy_distance(String my_distance) {
        this.my_distance = my_distance;
    }

    public String getMy_name() {
        return my_name;
    }

    public void setMy_name(String my_name) {
        this.my_name = my_name;
    }

    public String getMy_avatar() {
        return my_avatar;
    }

    public void setMy_avatar(String my_avatar) {
        this.my_avatar = my_avatar;
    }

    /**
     * The ListProvider contract is met by list alone.
     */
    @Override
    public List<ListBean> getList() {
        return list;
    }

    /**
     * Both lists stay null until set, and the getters return the stored reference directly.
     */
    public void setList(List<ListBean> list) {
        this.list = list;
    }

    /**
     * One ranked entry: a name, a num count, post and avatar URLs and its rank.
     */
    public static class ListBean {

        private String name;
        private int num;
        private String post_url;
        private String avatar_url;
        /**
         * Unset numeric fields default to 0, so an entry without a rank reads as rank 0.
         */
        private int rank;

        public int getRank() {
            return rank;
        }

        public void setRank(int rank) {
            this.rank = rank;
        }

        public String getAvatar_url() {
            return avatar_url;
        }

        public void setAvatar_url(String avatar_url) {
            this.avatar_url = avatar_url;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getPost_url() {
            return post_url;
        }

        public void setPost_url(String post_url) {
            this.post_url = post_url;
        }

        public int getNum() {
            return num;
        }

        public void setNum(int num) {
            this.num = num;
        }
    }
}
