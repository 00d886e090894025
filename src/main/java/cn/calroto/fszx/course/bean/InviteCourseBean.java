/*
 * Read-only row parsed from a response: an avatar url, a nickname, a creation time and a reward,
 * all kept as strings.
 */
package cn.calroto.fszx.course.bean;

public class InviteCourseBean {

    private String avatar_url;
    private String nick_name;
    private String created_at;
    private String reward;

    public String getAvatar_url() {
        return avatar_url;
    }

    public String getNick_name() {
        return nick_name;
    }

    public String getCreated_at() {
        return created_at;
    }

    public String getReward() {
        return reward;
    }
}
