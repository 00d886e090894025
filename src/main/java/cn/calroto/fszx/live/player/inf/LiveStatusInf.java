/*
 * Read-only view of one live session, plus a played-time value that callers can write.
 */
package cn.calroto.fszx.live.player.inf;

public interface LiveStatusInf {

    int getId();

    /** 标题 */
    String getTitle();

    /** 封面 */
    String getCover();

    /** 点击次数 */
    int getClicks();

    /** 开始时间 */
    String getStartTime();

    int getOrderCount();

    /** 付费人数 */
    int getBoughtCount();

    /** 直播地址 */
    String getLiveUrl();

    /** 是否已预约 */
    boolean isBooked();

    /** 当前状态 */
    LiveStatus getLiveStatus();

    /** 是否有回看 */
    boolean hasLookBack();

    /** 是否付费直播 */
    boolean isPaid();

    /** 是否免费直播 */
    boolean isFree();

    /** 获取付费倒计时时间 */
    long getPayLimitTime();

    /** 获取已经播放的时长 */
    long getPlayedTime();

    /** 设置已经播放的时间 */
    void setPlayedTime(long time);


    enum  LiveStatus {
        HasDeleted,
        NotStarted,
        HasStarted,
        Over,
    }

}
