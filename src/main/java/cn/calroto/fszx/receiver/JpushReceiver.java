/*
 * Handles push broadcasts that carry extras. When a notification is opened, its JSON extra is
 * parsed into a RouteBean. The bean is logged through Analytics and handed to RouteDispatcher to
 * navigate. For a few event types, the open is also counted in SpHelper. Other actions and intents
 * without extras are ignored.
 */
package cn.calroto.fszx.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import cn.calroto.fszx.common.manager.RouteDispatcher;
import cn.calroto.fszx.common.route.RouteBean;
import cn.calroto.fszx.util.Analytics;
import cn.calroto.fszx.util.SpHelper;

import com.google.gson.Gson;

public class JpushReceiver extends BroadcastReceiver {

    /**
     * Event types whose opening is counted; any other type is still routed but not counted.
     */
    int[] notifyTypes = {202, 204, 103};

    @Override
    public void onReceive(Context context, Intent intent) {
        Bundle bundle = intent.getExtras();
        if (bundle == null) {
            return;
        }
        if ("cn.jpush.android.intent.NOTIFICATION_OPENED".equals(intent.getAction())) {
            String str = bundle.getString("cn.jpush.android.EXTRA");
            RouteBean bean = new Gson().fromJson(str, RouteBean.class);

            Analytics.trackRoute("push", bean);

            RouteDispatcher.route(context, bean);

            handleOpened(bean, context);
        }
    }

    private void handleOpened(RouteBean bean, Context context) {
        // The bean is checked for null before event_type is read; e.g. event_type 204 is counted,
        // 205 is not.
        if (bean != null && isTrackedType(bean.getEvent_type())) {
            recordPushOpen(context);
        }
    }

    private boolean isTrackedType(int event_type) {
        for (int type : notifyTypes) {
            if (event_type == type) {
                return true;
            }
        }
        return false;
    }

    /**
     * Only records the push-open count; it starts no screen.
     */
    private void recordPushOpen(Context context) {
        SpHelper.recordPushTimes(context);
    }
}
