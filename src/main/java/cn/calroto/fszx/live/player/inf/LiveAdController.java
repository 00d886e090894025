package cn.calroto.fszx.live.player.inf;

import android.content.Context;
import android.view.ViewGroup;

import cn.calroto.fszx.live.model.AdMsg;

/**
 * Drives the ad area of a live player; views are attached before ads are shown.
 */
public interface LiveAdController {

    /** 绑定实际的显示组件 */
    void attachViews(Context context, ViewGroup adContainer, ViewGroup displayContainer);

    void setListener(PlayerEventListener listener);

    /** 展示广告区域 */
    void showAd(AdMsg ad);

    /** 隐藏直播 */
    void hideLive();

    /** 在线人数 */
    void updateOnlineCount(int count);

    /** 绑定直播对象 */
    void bindLiveStatus(LiveStatusInf liveStatus);

    /** 弹幕文字 */
    void addBarrage(String barrage, boolean highlight);

    /**
     * Reports whether the ad area is showing now.
     */
    boolean isAdShowing();

    /** 显示直播 */
    void showLive();

    /**
     * Resets the controller so that it can serve another live session.
     */
    void reset();
}
