/*
 * Turns the system's date-change broadcast into a WelfareEvent refresh on the default EventBus.
 */
package cn.calroto.fszx.welfare.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import cn.calroto.fszx.welfare.bean.WelfareEvent;

import org.greenrobot.eventbus.EventBus;

/**
 * 日期改变时通知福利中心刷新签到数据
 */
public class DateChangedReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        // Any other action delivered to this receiver is ignored, and the refresh event carries no
        // payload.
        if (Intent.ACTION_DATE_CHANGED.equals(intent.getAction())) {
            EventBus.getDefault().post(new WelfareEvent(WelfareEvent.TAG_REFRESH, null));
        }
    }
}
