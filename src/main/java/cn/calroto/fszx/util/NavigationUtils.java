/*
 * Holds a device check and in-app navigation. isMiui reads build.prop through BuildProperties and
 * reports whether any of three keys is defined. redirect maps a redirect's module string onto a
 * screen: a main tab, a course home, a subscribe or question page, or a web page built from the
 * redirect URL or APIHost.host.
 */
package cn.calroto.fszx.util;

import android.content.Context;

import cn.calroto.fszx.common.base.SimpleBackActivity;
import cn.calroto.fszx.common.manager.RouteDispatcher;
import cn.calroto.fszx.common.network.api.APIHost;
import cn.calroto.fszx.common.network.api.callback.ApiSubscriber;
import cn.calroto.fszx.course.activity.CourseHomeActivity;
import cn.calroto.fszx.home.activity.MainActivity;
import cn.calroto.fszx.home.activity.WebViewActivity;
import cn.calroto.fszx.model.CouponEntity;
import cn.calroto.fszx.model.SimpleBackPage;

import java.io.IOException;

public class NavigationUtils {
    public static boolean isMiui() {
        boolean ret = false;
        try {
            final BuildProperties prop = BuildProperties.getInstance();

            // A key counts as present when getProperty, given a null default, returns non-null; a
            // read failure gives false.
            ret = prop.getProperty("ro.miui.ui.version.code", null) != null
                    || prop.getProperty("ro.miui.ui.version.name", null) != null
                    || prop.getProperty("ro.miui.internal.storage", null) != null;
        } catch (final IOException e) {
            return false;
        }
        return ret;
    }

    /**
     * Opens the screen named by redirect.getModule(). A null redirect opens MainActivity.start,
     * and a module not listed below does nothing.
     */
    public static void redirect(final Context context, CouponEntity.Redirect redirect) {
        if (redirect == null) {
            MainActivity.start(context);
            return;
        }
        LogUtil.logDebug("跳转参数=" + redirect);
        // getModule() must not be null, since switching on a null String throws
        // NullPointerException.
        switch (redirect.getModule()) {
            case "home":
                // Tab 0 is used for home and tab 1 for answer; lesson falls back to tab 2.
                MainActivity.startWithTab(context, 0);
                break;
            case "answer":
                MainActivity.startWithTab(context, 1);
                break;
            case "lesson":
                // A missing target id or "0" means no specific course, so the lesson tab opens.
                if (redirect.getTarget_id() != null && !redirect.getTarget_id().equals("0")) {
                    int cid = 1;
                    try {
                        cid = Integer.parseInt(redirect.getTarget_id());
                        // Copied to a final local because the anonymous subscriber captures it.
                        final int finalCid = cid;
                        RxSchedulers.ioToMainThread(RouteDispatcher.checkCourseOwned(cid, 0)).subscribe(new ApiSubscriber() {
                            @Override
                            public void onNext(Object o) {
                                // The emitted value is cast to Boolean, and handleOwned opens the
                                // course home with finalCid for either value.
                                handleOwned((Boolean) o);

                            }

                            public void handleOwned(Boolean isOwned) {
                                CourseHomeActivity.startCourseHome(context, finalCid);
                            }
                        });
                    } catch (NumberFormatException e) {
                        // A target id such as "abc" fails parsing and opens the lesson tab
                        // instead.
                        MainActivity.startWithTab(context, 2);
                        e.printStackTrace();
                    }

                } else {
                    MainActivity.startWithTab(context, 2);
                }
                break;
            case "sub":
                SimpleBackActivity.start(context, SimpleBackPage.SUBSCRIBE);
                break;
            case "h5":
                WebViewActivity.start(context, redirect.getUrl());
                break;

            case "book":
                // These pages open in a web view at fixed paths under APIHost.host.
                WebViewActivity.start(context, APIHost.host + "/front/mall/goods/goods/list/6");
                break;
            case "mall":
                WebViewActivity.start(context, APIHost.host + "/front/mall/goods");
                break;
            case "qa_ask":
                SimpleBackActivity.start(context, SimpleBackPage.QA_COMMIT, null);
                break;
            case "super_class_gift": {
                // 超级有文化礼包
                WebViewActivity.start(context, APIHost.host + "/front/super_class_gift");
                break;
            }
        }
    }


}
