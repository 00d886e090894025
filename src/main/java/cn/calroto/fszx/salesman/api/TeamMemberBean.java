/*
 * Holds a team's leader name, avatar and member count with a member list. Its MembersBean carries
 * only nickname and avatar, and unlike TeamLeaderBean this class does not implement ListProvider.
 */
package cn.calroto.fszx.salesman.api;

import java.util.List;

public class TeamMemberBean {
    private String leader_name;
    private String leader_avatar;
    private String member_count;
    private List<MembersBean> list;

    public String getLeader_name() {
        return leader_name;
    }

    public String getLeader_avatar() {
        return leader_avatar;
    }

    public String getMember_count() {
        return member_count;
    }

    public List<MembersBean> getList() {
        return list;
    }

    public static class MembersBean {
        private String nick_name;
        private String avatar_url;

        public String getNick_name() {
            return nick_name;
        }

        public String getAvatar_url() {
            return avatar_url;
        }
    }
}
