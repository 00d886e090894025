/*
 * Holds a team id and an invite id as strings, read through getters.
 */
package cn.calroto.fszx.salesman.api;

public class TeamBean {
    private String team_id;
    private String invite_id;

    public String getTeam_id() {
        return team_id;
    }

    public String getInvite_id() {
        return invite_id;
    }
}
