/*
 * Holds the data for a team poster (team name, description, poster link, an optional background
 * link and a leader flag) as a Serializable bean with plain getters and setters. isReady tells
 * whether the three text fields the poster needs are all filled.
 */
package cn.calroto.fszx.salesman.api;

import android.text.TextUtils;

import java.io.Serializable;

public class TeamPosterBean implements Serializable {
    String bg_link;
    String team_name;
    String poster_link;
    String des;
    /**
     * Stays false when the no-argument or three-argument constructor is used; only the
     * four-argument constructor or setLeader sets it.
     */
    boolean isLeader;

    public TeamPosterBean() {
    }

    public TeamPosterBean(String team_name, String des, String poster_link) {
        this.team_name = team_name;
        this.poster_link = poster_link;
        this.des = des;
    }

    public TeamPosterBean(String team_name, String des, String poster_link, boolean isLeader) {
        this.team_name = team_name;
        this.poster_link = poster_link;
        this.des = des;
        this.isLeader = isLeader;
    }

    public boolean isLeader() {
        return isLeader;
    }

    public void setLeader(boolean leader) {
        isLeader = leader;
    }

    public String getBg_link() {
        return bg_link;
    }

    public void setBg_link(String bg_link) {
        this.bg_link = bg_link;
    }

    public String getTeam_name() {
        return team_name;
    }

    public void setTeam_name(String team_name) {
        this.team_name = team_name;
    }

    public String getPoster_link() {
        return poster_link;
    }

    public void setPoster_link(String poster_link) {
        this.poster_link = poster_link;
    }

    public String getDes() {
        return des;
    }

    public void setDes(String des) {
        this.des = des;
    }

    /**
     * True only if team_name, poster_link and des are each non-null and non-empty. bg_link and
     * isLeader are not checked, so a bean without a background still counts as ready.
     */
    public boolean isReady() {
        return !TextUtils.isEmpty(team_name) && !TextUtils.isEmpty(poster_link) && !TextUtils.isEmpty(des);
    }

}
