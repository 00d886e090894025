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

    /** 隐藏广告区域 */
    void hideAd();

    /** 设置广告显示时长 */
    void setAdDuration(int seconds);

    /** 绑定直播对象 */
    void bindLiveStatus(LiveStatusInf liveStatus);

    /** 播放广告 */
    void playAd(String url, boolean isOuter);

    /**
     * Reports whether the ad area is showing now.
     */
    boolean isAdShowing();

    void destroy();

    /**
     * Unlike destroy, reset leaves the controller in use for another live session.
     */
    void reset();
}
