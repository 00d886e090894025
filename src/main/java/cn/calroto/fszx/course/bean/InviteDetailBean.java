/*
 * The outer class has no fields. Its nested ListBean is one row: avatar url, nickname, reward time
 * as a string and the reward as an int.
 */
package cn.calroto.fszx.course.bean;

public class InviteDetailBean {

    public static class ListBean {
        private String avatar_url;
        private String nick_name;
        private String rewarded_at;
        private int reward;

        public String getAvatar_url() {
            return avatar_url;
        }

        public String getNick_name() {
            return nick_name;
        }

        public String getRewarded_at() {
            return rewarded_at;
        }

        public int getReward() {
            return reward;
        }
    }
}
