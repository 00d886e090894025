/*
 * Robolectric tests of the start flows. start writes the policy flag and the guide flag to
 * SpHelper, logs out, and launches SplashActivity with a launcher intent. The tests then move the
 * main looper's clock with idleFor, and add real sleeps where the code measures wall-clock time. A
 * first run without loaded terms waits without doing anything. Terms taken from
 * ConfigManager.globalConfig show in a dialog whose agree button stores the flag and leads to the
 * guide. A later first run goes through the guide to FirstActivity. A run with both flags set
 * retries the index request and then shows one toast. Pressing back twice in MainActivity exits
 * only within a two-second window.
 */
package cn.calroto.fszx.home.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.Gson;

import java.time.Duration;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import cn.calroto.fszx.R;
import cn.calroto.fszx.common.manager.ConfigManager;
import cn.calroto.fszx.common.manager.LoginManager;
import cn.calroto.fszx.mine.activity.FirstActivity;
import cn.calroto.fszx.model.GlobalConfigBean;
import cn.calroto.fszx.util.SpHelper;

/** The start jobs: the splash on a first and a later run, the first-run guide, and leaving MainActivity. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartJobsTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @After
    public void tearDown() {
        // globalConfig is static and termsFromConfigAgreeStoresFlagAndGoesOn sets it, so clearing
        // it stops the terms from leaking into later tests.
        ConfigManager.globalConfig = null;
    }

    /** SpHelper keeps its preferences between tests, so every test states both flags. */
    private SplashActivity launch(boolean policyPassed, boolean guideSeen) {
        return start(policyPassed, guideSeen).get();
    }

    private ActivityController<SplashActivity> start(boolean policyPassed, boolean guideSeen) {
        // Both flags are written on every launch, because preferences carry over between tests.
        SpHelper.putBoolean(app, "KEY_POLICY_PASSED", policyPassed);
        SpHelper.putBoolean(app, WelcomeGuideActivity2.firstRunKey, guideSeen);
        LoginManager.getInstance().logout(app);
        Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClassName(app, SplashActivity.class.getName());
        // setup() runs SplashActivity through create, start and resume, so the splash logic has
        // begun before a test looks at it.
        return Robolectric.buildActivity(SplashActivity.class, intent).setup();
    }

    private static void idleFor(long ms) {
        // Advances the main looper's clock, so delayed posts such as the 1000 ms splash wait run
        // without waiting in real time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    @Test
    public void firstRunWaitsForTermsThatCannotLoad() throws Exception {
        SplashActivity splash = launch(false, false);
        // the terms come from the global config, whose request fails in the network layer
        Thread.sleep(500);
        idleFor(3000);
        // With no terms there is no dialog, no loading image, no next screen, and the policy flag
        // stays false, so the first run simply waits.
        assertNull(ShadowDialog.getLatestDialog());
        assertNull(splash.findViewById(R.id.iv_loading));
        assertNull(shadowOf(app).getNextStartedActivity());
        assertFalse(splash.isFinishing());
        assertFalse(SpHelper.getBoolean(app, "KEY_POLICY_PASSED", false));
    }

    @Test
    public void termsFromConfigAgreeStoresFlagAndGoesOn() {
        // The config carries the terms as "一;二"; the dialog body reads "一\n二", so each semicolon
        // becomes a line break.
        ConfigManager.globalConfig = new Gson().fromJson("{\"option\":{\"service_term\":\"一;二\"}}", GlobalConfigBean.class);
        ActivityController<SplashActivity> controller = start(false, false);
        SplashActivity splash = controller.get();
        // the user leaves and comes back while the terms show
        controller.pause().resume();
        // The terms dialog must still show after the pause and resume.
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        assertEquals("服务和隐私协议", shadowOf(dialog).getTitle().toString());
        assertEquals("一\n二", ((TextView) ((ViewGroup) shadowOf(dialog).getView()).getChildAt(0)).getText().toString());
        assertEquals("暂不使用", dialog.getButton(DialogInterface.BUTTON_NEGATIVE).getText().toString());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(SpHelper.getBoolean(app, "KEY_POLICY_PASSED", false));
        // Agreeing shows the loading image, and the next screen starts only after the looper
        // advances 1000 ms.
        assertNotNull(splash.findViewById(R.id.iv_loading));
        idleFor(1000);
        // The guide flag was false, so agreeing leads to WelcomeGuideActivity2 and not to the
        // index.
        assertEquals(WelcomeGuideActivity2.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void laterFirstRunShowsGuideThenFirstActivity() {
        SplashActivity splash = launch(true, false);
        // The policy is already passed, but the guide waits for the delayed post, so nothing
        // starts before idleFor.
        assertNull(shadowOf(app).getNextStartedActivity());
        idleFor(1000);
        Intent guideIntent = shadowOf(app).getNextStartedActivity();
        assertEquals(WelcomeGuideActivity2.class.getName(), guideIntent.getComponent().getClassName());
        // The splash finishes when it hands over to the guide.
        assertTrue(splash.isFinishing());

        WelcomeGuideActivity2 guide = Robolectric.buildActivity(WelcomeGuideActivity2.class, guideIntent).setup().get();
        assertEquals("想要专注学习", ((TextView) guide.findViewById(R.id.tvTitle)).getText().toString());
        assertEquals("PAD也能看", ((TextView) guide.findViewById(R.id.tvDescription)).getText().toString());
        idleFor(2000);
        guide.findViewById(R.id.bt_enter).performClick();
        // bt_enter stores the guide flag, so a later launch skips the guide.
        assertTrue(SpHelper.getBoolean(app, WelcomeGuideActivity2.firstRunKey, false));
        assertEquals(FirstActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        assertTrue(guide.isFinishing());
    }

    @Test
    public void laterRunRetriesIndexThenToasts() throws Exception {
        SplashActivity splash = launch(true, true);
        assertNotNull(splash.findViewById(R.id.iv_default));
        // Polls for up to 200 rounds of 50 ms, about 10 seconds, moving both real time and looper
        // time, and stops at the first toast.
        for (int i = 0; i < 200 && ShadowToast.getTextOfLatestToast() == null; i++) {
            Thread.sleep(50);
            idleFor(50);
        }
        // three retries without a word, then one toast after the fourth failure
        assertEquals("请检查网络", ShadowToast.getTextOfLatestToast());
        assertEquals(1, ShadowToast.shownToastCount());
        // retryCount goes back to 0 after the toast.
        assertEquals(0, splash.retryCount);
        // A failed index leaves the splash open with no next screen.
        assertNull(shadowOf(app).getNextStartedActivity());
        assertFalse(splash.isFinishing());
    }

    @Test
    public void mainBackTwiceExitsOnlyWithinTwoSeconds() throws Exception {
        // A null route opens MainActivity with nothing to dispatch.
        MainActivity.startWithRoute(app, null);
        MainActivity main = Robolectric.buildActivity(MainActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
        KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
        main.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        // the window is measured with System.currentTimeMillis, so only real time closes it
        Thread.sleep(2100);
        // After 2100 ms the first press has expired, so this press counts as a new first press and
        // shows the hint toast.
        main.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        assertEquals("再按一次退出", ShadowToast.getTextOfLatestToast());
        assertFalse(main.isFinishing());
        // This press comes within two seconds of the previous one, so it finishes the activity.
        main.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        assertTrue(main.isFinishing());
    }
}
