package cn.calroto.fszx.common.manager;

import android.app.Activity;
import android.content.Context;

import cn.calroto.fszx.R;
import cn.calroto.fszx.common.route.RouteInf;
import cn.calroto.fszx.home.activity.MainActivity;
import cn.calroto.fszx.mine.activity.FirstActivity;
import cn.calroto.fszx.util.ActivityUtil;

/**
 * Navigation used when entering the app.
 */
public class LaunchNavigator {

    /**
     * Process-wide flag; it is set only when entry goes to FirstActivity and is cleared only
     * through setFirstLaunchPending.
     */
    private static boolean firstLaunchPending = false;

    /**
     * Route handed to MainActivity on the next navigateToMain; it stays set after use, so later
     * entries get the same route unless it is replaced.
     */
    static RouteInf route;

    public static void setRoute(RouteInf route) {
        LaunchNavigator.route = route;
    }

    /**
     * Navigate to MainActivity, passing the stored route.
     * Finishes the calling activity unless it is already finishing.
     */
    public static void navigateToMain(Activity activity) {
        MainActivity.startWithRoute(activity, route);
        activity.overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
        finishActivity(activity);
    }

    /**
     * Enters the app without forcing MainActivity.
     */
    public static void enterAppIfReady(Activity activity) {
        enterApp(activity, false);
    }

    /**
     * Core enter-app decision:
     * <ul>
     *   <li>If the user is logged in OR {@code fromFirstPage} is set →
     *       go straight to MainActivity.</li>
     *   <li>Otherwise → mark first launch pending and go to FirstActivity.</li>
     * </ul>
     *
     * @param activity      the calling activity (used for navigation)
     * @param fromFirstPage {@code true} to go to MainActivity in any case
     */
    public static void enterApp(Activity activity, boolean fromFirstPage) {
        if (UserManager.isLoggedIn(activity) || fromFirstPage) {
            navigateToMain(activity);
        } else {
            setFirstLaunchPending(true);
            FirstActivity.start(activity);
            finishActivity(activity);
        }
    }

    /** Marks whether the first-launch flow is pending. */
    public static void setFirstLaunchPending(boolean pending) {
        firstLaunchPending = pending;
    }

    /** True when first launch is pending and MainActivity is not running. */
    public static boolean shouldShowFirstLaunch(Context context) {
        return firstLaunchPending && !ActivityUtil.isActivityRunning(context, MainActivity.class);
    }

    /**
     * Guards against finishing twice, and accepts null.
     */
    private static void finishActivity(Activity activity) {
        if (activity != null && !activity.isFinishing()) {
            activity.finish();
        }
    }
}
