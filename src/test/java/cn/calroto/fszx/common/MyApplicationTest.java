/*
 * Checks the application's wiring under Robolectric. On creation, the app starts and binds
 * PlayService. SplashActivity binds again while no service is connected, and MyApplication.exit
 * unbinds. The manifest must also resolve the custom broadcast actions and the push service action
 * to the expected classes. The application is read once per test instance from RuntimeEnvironment.
 */
package cn.calroto.fszx.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Looper;

import java.time.Duration;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import cn.calroto.fszx.common.manager.PlayNotificationManager;
import cn.calroto.fszx.common.media.background.PlayService;
import cn.calroto.fszx.home.activity.SplashActivity;
import cn.calroto.fszx.home.activity.WelcomeGuideActivity2;
import cn.calroto.fszx.receiver.MyJPushMessageReceiver;
import cn.calroto.fszx.service.PushService;
import cn.calroto.fszx.util.SpHelper;

@RunWith(RobolectricTestRunner.class)
public class MyApplicationTest {

    private final Application app = RuntimeEnvironment.getApplication();

    /** The application starts and binds PlayService; the splash binds again while no service is connected. */
    @Test
    public void playServiceStartedBoundAndRebindBySplash() {
        assertTrue(app instanceof MyApplication);
        // onCreate must have started PlayService and left exactly one service binding.
        assertEquals(PlayService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
        assertEquals(1, shadowOf(app).getBoundServiceConnections().size());
        shadowOf(Looper.getMainLooper()).idle();
        // After the queued work runs, the app still reports PlayService as unbound.
        assertTrue(MyApplication.isPlayServiceUnbound());

        PlayService service = Robolectric.buildService(PlayService.class).create().get();
        // A real PlayService's binder is registered for the component, so the splash's bind
        // connects to it.
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, PlayService.class), service.onBind(null));
        SpHelper.putBoolean(app, "KEY_POLICY_PASSED", true);
        // guide not seen yet: the splash leaves for the guide and loads no index that could fail into later tests
        SpHelper.putBoolean(app, WelcomeGuideActivity2.firstRunKey, false);
        Robolectric.buildActivity(SplashActivity.class).setup();
        // One second of looper time lets the splash's delayed work and bind callback run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        assertFalse(MyApplication.isPlayServiceUnbound());
        assertNotNull(MyApplication.getPlayerControl());
        MyApplication.getInstance().exit();
        // exit must release the binding made by the splash.
        assertTrue(MyApplication.isPlayServiceUnbound());
    }

    /** The manifest's receivers and PushService answer the actions the code and SDK send. */
    @Test
    public void manifestReceiversAndPushService() {
        assertReceiver(new Intent("cn.calroto.fszx.palyNotification"), PlayNotificationManager.class);
        // The JPush receive action only resolves with the package name as a category.
        assertReceiver(new Intent("cn.jpush.android.intent.RECEIVE_MESSAGE").addCategory(app.getPackageName()), MyJPushMessageReceiver.class);
        List<ResolveInfo> services = app.getPackageManager().queryIntentServices(
                new Intent("cn.jiguang.user.service.action").setPackage(app.getPackageName()), 0);
        // Only the first resolved service is checked.
        assertEquals(PushService.class.getName(), services.get(0).serviceInfo.name);
    }

    /**
     * The query is limited to the app's own package, and exactly one receiver must match.
     */
    private void assertReceiver(Intent intent, Class<?> receiver) {
        List<ResolveInfo> found = app.getPackageManager().queryBroadcastReceivers(intent.setPackage(app.getPackageName()), 0);
        assertEquals(1, found.size());
        assertEquals(receiver.getName(), found.get(0).activityInfo.name);
    }
}
