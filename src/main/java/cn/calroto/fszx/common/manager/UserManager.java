/*
 * Static facade over LoginManager's session. A user counts as logged in exactly when LoginManager
 * holds a non-empty token, and each profile getter returns a fallback while logged out. It gates
 * actions behind login by opening the login flow, and it saves a new login and announces it. On
 * logout it tears down per-user state: the stored chat token, downloads, playback, the study timer
 * and WebView cookies.
 */
package cn.calroto.fszx.common.manager;

import android.content.Context;
import android.text.TextUtils;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;

import cn.calroto.fszx.common.MyApplication;
import cn.calroto.fszx.common.media.background.PlayerShutdown;
import cn.calroto.fszx.common.network.api.bean.ObjBean;
import cn.calroto.fszx.common.route.RouteInf;
import cn.calroto.fszx.download.DownloadManager;
import cn.calroto.fszx.download.SubscriptionDownloadState;
import cn.calroto.fszx.event2.RefreshDispatcher;
import cn.calroto.fszx.event2.LoginSucceededEvent;
import cn.calroto.fszx.home.activity.MainActivity;
import cn.calroto.fszx.mine.api.LoginNewBean;
import cn.calroto.fszx.util.LoginUtil;
import cn.calroto.fszx.util.SpHelper;

import org.greenrobot.eventbus.EventBus;

public class UserManager {

    public static boolean isLoggedIn(Context context) {
        // The context argument is not read; only the token decides.
        return !TextUtils.isEmpty(LoginManager.getInstance().getToken());
    }

    public static boolean isLoggedIn() {
        return isLoggedIn(MyApplication.getContext());
    }


    public static String getToken(Context context) {
        if (isLoggedIn(context)) {
            return LoginManager.getInstance().getToken();
        }
        // Logged-out callers get "" in place of a token.
        return "";
    }

    public static boolean requireLogin(Context context) {
        return requireLoginOrRoute(context, null);
    }

    /**
     * Returns true only when already logged in. Otherwise it hands the route to
     * LoginUtil.loginWithRoute and returns false, so callers should continue only on true.
     */
    public static boolean requireLoginOrRoute(Context context, RouteInf route) {
        if (!isLoggedIn(context)) {
            LoginUtil.loginWithRoute(context, route);
            return false;
        }
        return true;
    }

    public static boolean requireLoginActivity(Context context) {
        if (!isLoggedIn(context)) {
            LoginUtil.openLoginVerify(context);
            return false;
        }
        return true;
    }

    public static String getUserIdOrDefault(Context context, String defId) {
        if (isLoggedIn(context)) {
            return LoginManager.getInstance().getUserId();
        }
        return defId;
    }

    public static String getUserId(Context context) {
        if (isLoggedIn(context)) {
            return LoginManager.getInstance().getUserId();
        }
        // "0" is the logged-out user id. getUserIdOrDefault lets callers choose a different
        // fallback.
        return "0";
    }

    public static String getUserAccount(Context context) {
        if (isLoggedIn(context)) {
            // Returns the nickname, the same value as getUserName.
            return LoginManager.getInstance().getNickName();
        }
        return "";
    }


    public static String getUserName(Context context) {
        if (isLoggedIn(context)) {
            return LoginManager.getInstance().getNickName();
        }
        return "";
    }

    public static String getUserMobile(Context context) {
        if (isLoggedIn(context)) {
            return LoginManager.getInstance().getMobile();
        }
        return "";
    }

    public static void logout() {
        // Read before LoginManager.logout runs, so the refresh and playback release below happen
        // only when a session existed at the time of the call.
        boolean isLoggedIn = isLoggedIn(MyApplication.getContext());
        //清除融云token
        SpHelper.remove(MyApplication.getContext(), "mqc_private", "RONG_TOKEN_KEY");
        LoginManager.getInstance().logout(MyApplication.getContext());
        // Active downloads are marked paused whether or not a session existed.
        DownloadManager.getInstance().markActiveAsPaused();
        if (isLoggedIn) {
            RefreshDispatcher.dispatchRefresh();
            //登出时停止播放
            PlayerShutdown.release();
        }
        SubscriptionDownloadState.clearCache();
        StudyTimeManager.stopStudyRecord();
        //清除cookies
        clearCookies();
    }

    @SuppressWarnings("deprecation")
    private static void clearCookies() {
        // createInstance must run before CookieSyncManager.getInstance, which throws otherwise.
        // sync then flushes the cookie removal.
        CookieSyncManager.createInstance(MyApplication.getContext());
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.removeAllCookie();
        cookieManager.removeSessionCookie();
        CookieSyncManager.getInstance().sync();
    }


    public static void saveLogin(Context context, ObjBean<LoginNewBean> objBean) {
        // The login info is saved before the refresh and the LoginSucceededEvent go out.
        // objBean.getData() must be non-null for the next line.
        SpHelper.saveLoginInfo(context, objBean, true);
        SpHelper.putString(context, "SP_LOGIN_MOBILE", objBean.getData().getMobile());
        //登录成功
        RefreshDispatcher.dispatchRefresh();
        EventBus.getDefault().post(new LoginSucceededEvent());
        //启动学习时长记录
        StudyTimeManager.startStudyTimer(context);
    }


    public static void logoutToMain(Context context) {
        logout();
        // Opens MainActivity with the login check flag, after the session has been cleared.
        MainActivity.startWithLoginCheck(context, true);
    }


}
