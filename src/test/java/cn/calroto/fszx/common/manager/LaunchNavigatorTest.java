/*
 * Tests how LaunchNavigator picks the first screen from the login state, the boot-image flag and a
 * pending route. The test reads each started activity from the application's queue. Login, route
 * and the first-launch flag are static, so tearDown resets all three after each test.
 */
package cn.calroto.fszx.common.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import cn.calroto.fszx.common.network.api.bean.ObjBean;
import cn.calroto.fszx.common.route.RouteBean;
import cn.calroto.fszx.home.activity.MainActivity;
import cn.calroto.fszx.mine.activity.FirstActivity;
import cn.calroto.fszx.mine.api.LoginNewBean;

@RunWith(RobolectricTestRunner.class)
public class LaunchNavigatorTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @After
    public void tearDown() {
        LoginManager.getInstance().logout(app);
        LaunchNavigator.setRoute(null);
        LaunchNavigator.setFirstLaunchPending(false);
    }

    /**
     * A new activity is made per call, so isFinishing shows which caller was closed.
     */
    private Activity caller() {
        return Robolectric.buildActivity(Activity.class).setup().get();
    }

    private String next() {
        return shadowOf(app).getNextStartedActivity().getComponent().getClassName();
    }

    /** Not logged in: FirstActivity, unless entry comes from the boot image; logged in: MainActivity with the route. */
    @Test
    public void enterAppDecision() {
        LoginManager.getInstance().logout(app);
        Activity splash = caller();
        // A guest is sent to FirstActivity, the caller is finished, and the first launch is marked
        // as pending.
        LaunchNavigator.enterAppIfReady(splash);
        assertEquals(FirstActivity.class.getName(), next());
        assertTrue(splash.isFinishing());
        assertTrue(LaunchNavigator.shouldShowFirstLaunch(app));

        // Passing true means entry from the boot image, which reaches MainActivity even while
        // logged out.
        LaunchNavigator.enterApp(caller(), true);
        assertEquals(MainActivity.class.getName(), next());

        ObjBean<LoginNewBean> user = new ObjBean<>();
        user.setData(new LoginNewBean(7, "1", "1", "n", "nick", "13800000000", "tok", "e@x", "", 0));
        // This logs in user 7, so the next entry goes to MainActivity.
        LoginManager.getInstance().login(app, user, false);
        RouteBean route = new RouteBean();
        route.setLink_type(2);
        LaunchNavigator.setRoute(route);
        splash = caller();
        LaunchNavigator.enterApp(splash, false);
        Intent main = shadowOf(app).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        // The route set beforehand travels as the "route" extra with its link_type kept.
        assertEquals(2, ((RouteBean) main.getSerializableExtra("route")).getLink_type());
        assertTrue(splash.isFinishing());
    }
}
