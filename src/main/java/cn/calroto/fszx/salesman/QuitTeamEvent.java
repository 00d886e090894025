package cn.calroto.fszx.salesman;

/**
 * description: 我退出了团队
 */
public class QuitTeamEvent {
}
