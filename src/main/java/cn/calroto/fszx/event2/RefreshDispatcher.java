/*
 * Broadcasts a set of refresh signals through the default EventBus and then reloads web views. It
 * has one static method and keeps no state.
 */
package cn.calroto.fszx.event2;

import cn.calroto.fszx.common.webview.WebViewSettingUtil;
import cn.calroto.fszx.event.content.RefreshMarker;
import cn.calroto.fszx.event.QaListRefreshEvent;
import cn.calroto.fszx.login.LogoutEvent;
import cn.calroto.fszx.event.state.HomePageUpdateEvent;
import cn.calroto.fszx.event.toggle.StudyRefreshEvent;

import org.greenrobot.eventbus.EventBus;

public class RefreshDispatcher {
    /**
     * Posts in this order: a QaListRefreshEvent with a null name, a HomePageUpdateEvent with code
     * 0, a RefreshMarker, a StudyRefreshEvent with index 1 and a LogoutEvent, and only then calls
     * WebViewSettingUtil.reloadAll.
     */
    public static void dispatchRefresh() {
        EventBus.getDefault().post(new QaListRefreshEvent(null));
        EventBus.getDefault().post(new HomePageUpdateEvent(0));
        EventBus.getDefault().post(new RefreshMarker());
        EventBus.getDefault().post(new StudyRefreshEvent(1));
        EventBus.getDefault().post(new LogoutEvent());
        WebViewSettingUtil.reloadAll();
    }
}
