/*
 * Holds a salesman team's header data and member rows. The header covers a leader flag, the team
 * and leader names, the leader avatar, the member count, today's and total income, a score, and an
 * announcement and a post, each with text and a URL. The member rows are returned by getList for
 * ListProvider. Counts and incomes are strings, so no arithmetic happens here.
 */
package cn.calroto.fszx.salesman.api;

import cn.calroto.fszx.common.base.ListProvider;

import java.util.List;

/**
 * 团队信息与成员
 */
public class TeamLeaderBean implements ListProvider<TeamLeaderBean.MembersBean> {
    /**
     * An int flag rather than a boolean, and getIs_leader returns it raw, so callers compare the
     * number themselves.
     */
    private int is_leader;
    private String team_name;
    private String leader_name;
    private String leader_avatar;
    private String member_count;
    private String income_today;
    private String income_total;
    private String score;
    private String announce_text;
    private String announce_url;
    private String post_text;
    private String post_url;
    private List<MembersBean> list;

    public int getIs_leader() {
        return is_leader;
    }

    public String getTeam_name() {
        return team_name;
    }

    public String getLeader_name() {
        return leader_name;
    }

    public String getLeader_avatar() {
        return leader_avatar;
    }

    public String getMember_count() {
        return member_count;
    }

    public String getIncome_today() {
        return income_today;
    }

    public String getIncome_total() {
        return income_total;
    }

    public String getScore() {
        return score;
    }

    public String getAnnounce_text() {
        return announce_text;
    }

    public String getAnnounce_url() {
        return announce_url;
    }

    public String getPost_text() {
        return post_text;
    }

    public String getPost_url() {
        return post_url;
    }

    public List<MembersBean> getList() {
        return list;
    }

    /**
     * One member row with income figures, study time and join time as text. is_me is an int flag
     * that marks the viewer's own row, and callers compare it as a number.
     */
    public static class MembersBean {
        private String nick_name;
        private String avatar_url;
        private String income_today;
        private String income_total;
        private String study_time;
        private String team_join_at;
        private int is_me;

        public String getNick_name() {
            return nick_name;
        }

        public String getAvatar_url() {
            return avatar_url;
        }

        public String getIncome_today() {
            return income_today;
        }

        public String getIncome_total() {
            return income_total;
        }

        public String getStudy_time() {
            return study_time;
        }

        public String getTeam_join_at() {
            return team_join_at;
        }

        public int getIs_me() {
            return is_me;
        }
    }
}
