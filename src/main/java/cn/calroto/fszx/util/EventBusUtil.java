/*
 * Wraps the default EventBus so that register and unregister can be called more than once, or with
 * null, without error. Each method checks isRegistered first, since EventBus rejects registering
 * the same subscriber twice.
 */
package cn.calroto.fszx.util;

import org.greenrobot.eventbus.EventBus;

/**
 * @Description EventBus
 */

public class EventBusUtil {

    /**
     * 注册
     */
    public static void register(Object object) {
        if (object != null) {
            if (!EventBus.getDefault().isRegistered(object)) {
                EventBus.getDefault().register(object);
            }
        }
    }

    /**
     * 注销
     */
    public static void unregister(Object object) {
        if (object != null) {
            if (EventBus.getDefault().isRegistered(object)) {
                EventBus.getDefault().unregister(object);
            }
        }
    }
}
