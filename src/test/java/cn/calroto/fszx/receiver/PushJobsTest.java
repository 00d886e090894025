/*
 * Robolectric tests for the push receiver, which send the JPush NOTIFICATION_OPENED broadcast with
 * a JSON payload and check what gets started. If no running task has MainActivity as its base, the
 * app is relaunched with the payload as a RouteBean extra; once such a task is registered, each
 * link_type opens its own screen directly. A last test checks MainActivity's startup prompt to
 * turn on push while notifications are off. Before each test the ButterKnife click flag is
 * switched back on and any user is logged out; after each test the global config is cleared.
 */
package cn.calroto.fszx.receiver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.google.gson.Gson;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import cn.calroto.fszx.R;
import cn.calroto.fszx.common.manager.ConfigManager;
import cn.calroto.fszx.common.route.RouteBean;
import cn.calroto.fszx.home.activity.MainActivity;
import cn.calroto.fszx.mine.activity.LoginVerifyCodeActivity;
import cn.calroto.fszx.model.GlobalConfigBean;

@RunWith(RobolectricTestRunner.class)
public class PushJobsTest {

    /**
     * The test application; broadcasts are sent through it, and its shadow records the activities
     * they start.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    /** A click ending an earlier test can leave ButterKnife's click debouncing off: its re-enable runnable goes with the looper. */
    @org.junit.Before
    public void enableClicks() throws Exception {
        // The static enabled field is written through reflection; setAccessible allows the write,
        // and the null target is used because the field is static.
        java.lang.reflect.Field enabled = butterknife.internal.DebouncingOnClickListener.class.getDeclaredField("enabled");
        enabled.setAccessible(true);
        enabled.set(null, true);
        // a user left logged in by an earlier test
        cn.calroto.fszx.common.manager.LoginManager.getInstance().logout(org.robolectric.RuntimeEnvironment.getApplication());
    }

    @After
    public void tearDown() {
        // Clears the push-popup config set by the startup test so it cannot reach later tests.
        ConfigManager.globalConfig = null;
    }

    /**
     * The category and package are both the app's own, so the broadcast goes to the app's
     * receiver; a null extra still puts the key, with a null value.
     */
    private void sendOpened(String extra) {
        Intent opened = new Intent("cn.jpush.android.intent.NOTIFICATION_OPENED")
                .addCategory(app.getPackageName()).setPackage(app.getPackageName())
                .putExtra("cn.jpush.android.EXTRA", extra);
        app.sendBroadcast(opened);
        // The idle lets the receiver run before the caller reads the started intent.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void openedNotificationRelaunchesAppWithItsRoute() {
        // Link type 2 and link 42 come back unchanged in the RouteBean; event_type is not checked.
        sendOpened("{\"link_type\":2,\"link\":\"42\",\"event_type\":202}");
        Intent launch = shadowOf(app).getNextStartedActivity();
        assertNotNull(launch);
        // A broadcast receiver has no activity to start from, so the launch carries
        // FLAG_ACTIVITY_NEW_TASK.
        assertTrue((launch.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
        RouteBean route = (RouteBean) launch.getSerializableExtra("route");
        assertEquals(2, route.getLink_type());
        assertEquals("42", route.getLink());

        // other broadcasts, and opened ones without extras, start nothing
        app.sendBroadcast(new Intent("cn.jpush.android.intent.RECEIVE_MESSAGE")
                .addCategory(app.getPackageName()).setPackage(app.getPackageName()).putExtra("x", "y"));
        // This one has the opened action but no extra at all, which sets it apart from
        // sendOpened(null), where the key is present.
        app.sendBroadcast(new Intent("cn.jpush.android.intent.NOTIFICATION_OPENED")
                .addCategory(app.getPackageName()).setPackage(app.getPackageName()));
        shadowOf(Looper.getMainLooper()).idle();
        // Neither the other action nor the extra-less opened broadcast left any intent.
        assertNull(shadowOf(app).getNextStartedActivity());

        // an opened one whose payload is missing relaunches the app with no route
        sendOpened(null);
        // A present but null payload still relaunches the app, only without a route extra.
        launch = shadowOf(app).getNextStartedActivity();
        assertNotNull(launch);
        assertNull(launch.getSerializableExtra("route"));
    }

    @Test
    public void openedNotificationWhileMainRunsOpensItsScreen() {
        // Logs in, builds MainActivity and registers a running task whose base activity is
        // MainActivity, which is the state in which pushes open screens directly.
        cn.calroto.fszx.mine.MineUi.login(app);
        MainActivity.start(app);
        Robolectric.buildActivity(MainActivity.class, shadowOf(app).getNextStartedActivity()).setup();
        android.app.ActivityManager.RunningTaskInfo task = new android.app.ActivityManager.RunningTaskInfo();
        task.baseActivity = new android.content.ComponentName(app, MainActivity.class);
        shadowOf((android.app.ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE))
                .setTasks(java.util.Collections.singletonList(task));
        // The idle and the drain loop below empty the started-activity queue, so each check in the
        // loop sees only its own push's intent.
        shadowOf(Looper.getMainLooper()).idle();
        while (shadowOf(app).getNextStartedActivity() != null) ;

        // Each pair holds a payload and the simple name of the expected activity; link type 20
        // goes to LearningActivity with category_id 5 but to CourseListParentActivity with 3, so
        // for that type category_id chooses the screen.
        String[][] pushes = {
                {"{\"link_type\":4,\"link\":\"5\"}", "SimpleBackActivity"},
                {"{\"link_type\":7,\"link\":\"0\",\"category_id\":3}", "CourseHomeActivity"},
                {"{\"link_type\":9,\"link\":\"\"}", "SimpleBackActivity"},
                {"{\"link_type\":11,\"link\":\"6\"}", "TopicDetailsActivity"},
                {"{\"link_type\":17,\"link\":\"0\",\"category_id\":3}", "SimpleBackActivity"},
                {"{\"link_type\":20,\"link\":\"\",\"category_id\":5}", "LearningActivity"},
                {"{\"link_type\":8,\"link\":\"\"}", "WelfareCenterActivity"},
                {"{\"link_type\":10,\"link\":\"6\",\"category_id\":3}", "ResolveActivity"},
                {"{\"link_type\":18,\"link\":\"\"}", "MineIntegralActivity"},
                {"{\"link_type\":19,\"link\":\"\"}", "MineBalanceActivity"},
                {"{\"link_type\":20,\"link\":\"\",\"category_id\":3}", "CourseListParentActivity"}};
        for (String[] push : pushes) {
            sendOpened(push[0]);
            Intent opened = shadowOf(app).getNextStartedActivity();
            // The match on a leading dot keeps a longer class name with the same ending from
            // passing, and the payload is the failure message.
            assertTrue(push[0], opened.getComponent().getClassName().endsWith("." + push[1]));
            assertTrue((opened.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
        }
    }

    @Test
    public void startupQueueAsksToTurnOnPushWhenNotificationsAreOff() {
        // Notifications switched off, together with push_popup_weekly set to "1" in the config,
        // make MainActivity's startup queue show the push prompt.
        shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).setNotificationsEnabled(false);
        ConfigManager.globalConfig = new Gson().fromJson("{\"option\":{\"push_popup_weekly\":\"1\"}}", GlobalConfigBean.class);
        MainActivity.start(app);
        MainActivity main = Robolectric.buildActivity(MainActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        Dialog prompt = ShadowDialog.getLatestDialog();
        assertTrue(prompt.isShowing());
        assertEquals("您还没有开启消息推送", ((TextView) prompt.findViewById(R.id.tv_msg)).getText().toString());
        assertEquals("开启消息推送", ((TextView) prompt.findViewById(R.id.bt_enter)).getText().toString());
        // the settings need a logged-in user: a logged-out one is sent to login
        prompt.findViewById(R.id.bt_enter).performClick();
        // The setup logged everyone out, so the prompt's button sends the user to
        // LoginVerifyCodeActivity rather than to the push settings.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(LoginVerifyCodeActivity.class.getName(),
                shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }
}
