/*
 * Holds a reward ranking: the current user's own entry in myrank and the ranking list in rank.
 * Both use the nested RankBean row, which carries a position, avatar, nickname, points text and
 * VIP flag.
 */
package cn.calroto.fszx.model;

import java.util.List;

public class RewardRankBean {
    private RankBean myrank;
    private List<RankBean> rank;

    public RankBean getMyrank() {
        return myrank;
    }

    public List<RankBean> getRank() {
        return rank;
    }

    public static class RankBean {
        private int rank;
        private String avatar_url;
        private String nick_name;
        private String point;
        private boolean vip;

        public int getRank() {
            return rank;
        }

        public String getAvatar_url() {
            return avatar_url;
        }

        public String getNick_name() {
            return nick_name;
        }

        public String getPoint() {
            return point;
        }

        public boolean isVip() {
            return vip;
        }
    }
}
