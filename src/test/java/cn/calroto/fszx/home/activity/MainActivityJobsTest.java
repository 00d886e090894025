/*
 * Covers MainActivity's tab pager, back-to-exit, startup update dialog and QR scan handling, plus
 * CaptureActivity's typed-code path. openMain starts the activity through MainActivity.start,
 * checks the recorded intent and builds the activity from it, idling the looper so startup work
 * runs. Update behaviour is driven by writing ConfigManager.globalConfig from JSON before opening.
 * The static is cleared after every test, so it cannot leak into the next one. Scan results are
 * fed back with receiveResult, in the form the capture activity returns them.
 */
package cn.calroto.fszx.home.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.google.gson.Gson;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import cn.calroto.fszx.R;
import cn.calroto.fszx.common.manager.ConfigManager;
import cn.calroto.fszx.mine.MineUi;
import cn.calroto.fszx.model.GlobalConfigBean;
import cn.calroto.fszx.ui.view.LockedViewPager;
import cn.calroto.fszx.zxing.android.CaptureActivity;

/**
 * A fixed 360x640 dp screen at xhdpi makes the width 720 px, so the width checks below compare
 * against known pixels.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class MainActivityJobsTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @After
    public void tearDown() {
        // globalConfig is static, so a value set by one test would otherwise reach the next.
        ConfigManager.globalConfig = null;
    }

    /** Opens MainActivity the way LaunchNavigator does (startWithRoute without a route). */
    private MainActivity openMain() {
        MainActivity.start(app);
        // start records the intent on the application's shadow instead of launching anything.
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), intent.getComponent().getClassName());
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    @Test
    public void tabsSwitchAndBackTwiceExits() throws Exception {
        MainActivity activity = openMain();
        LockedViewPager pager = activity.findViewById(R.id.vp_home);
        // The pager opens on page 0.
        assertEquals(0, pager.getCurrentItem());
        assertEquals("问答", ((TextView) activity.findViewById(R.id.button2)).getText().toString());
        activity.findViewById(R.id.button2).performClick();
        assertEquals(1, pager.getCurrentItem());
        // button5 selects page 3 and button1 page 0, so button ids are not page indexes.
        activity.findViewById(R.id.button5).performClick();
        assertEquals(3, pager.getCurrentItem());
        // coming back without a tab keeps the page
        activity.onNewIntent(new Intent(app, MainActivity.class));
        assertEquals(3, pager.getCurrentItem());
        activity.findViewById(R.id.button1).performClick();
        assertEquals(0, pager.getCurrentItem());
        // onResume asks for the mine page's red dot; the request fails in the network layer
        MineUi.waitForToast("请检查网络");

        // The first back press only warns and keeps the activity; the second, made right after,
        // finishes it.
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals("再按一次退出", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void startupQueueShowsUpdateDialogForNewerVersion() {
        // Server version 99999 is newer than the installed one, and android_force 0 lets the user
        // close the dialog.
        ConfigManager.globalConfig = new Gson().fromJson("{\"app\":{\"android_version\":\"99999\","
                + "\"android_version_name\":\"9.9.9\",\"android_force\":0}}", GlobalConfigBean.class);
        openMain();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull(dialog);
        assertTrue(dialog.isShowing());
        assertEquals("9.9.9", ((TextView) dialog.findViewById(R.id.tv_version)).getText().toString());
        TextView note = dialog.findViewById(R.id.tv_content_info);
        assertEquals("检测到更新！", note.getText().toString());
        // the floating window leaves the note and the button most of the screen width
        int screen = app.getResources().getDisplayMetrics().widthPixels;
        // With 720 px of screen width, each view must be wider than 480 px (720 * 2 / 3).
        assertTrue(note.getWidth() > screen * 2 / 3);
        assertTrue(dialog.findViewById(R.id.tv_update_btn).getWidth() > screen * 2 / 3);
        dialog.findViewById(R.id.iv_update_close).performClick();
        assertFalse(dialog.isShowing());
    }

    @Test
    public void updateRules() {
        // forced update: no close button; an older or unreadable server version shows nothing
        ConfigManager.globalConfig = new Gson().fromJson("{\"app\":{\"android_version\":\"99999\","
                + "\"android_force\":1}}", GlobalConfigBean.class);
        openMain();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // A forced update hides the close icon.
        assertEquals(View.GONE, dialog.findViewById(R.id.iv_update_close).getVisibility());
        dialog.dismiss();

        // Reset clears the latest dialog, so the null checks only see dialogs from the launches
        // that follow.
        ShadowDialog.reset();
        // Version 0 is older than the installed one, so no dialog appears.
        ConfigManager.globalConfig = new Gson().fromJson("{\"app\":{\"android_version\":\"0\"}}", GlobalConfigBean.class);
        openMain();
        assertNull(ShadowDialog.getLatestDialog());
        // A non-numeric version must also end without a dialog and without throwing.
        ConfigManager.globalConfig = new Gson().fromJson("{\"app\":{\"android_version\":\"x\"}}", GlobalConfigBean.class);
        openMain();
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void scanOpensCaptureAndHandlesLinks() {
        // With the camera already granted, requestCameraAndScan goes straight to CaptureActivity.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        MainActivity activity = openMain();
        activity.requestCameraAndScan();
        // The scanner is started for a result, so the same intent is answered through
        // receiveResult.
        Intent capture = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(CaptureActivity.class.getName(), capture.getComponent().getClassName());

        // an outside link asks before leaving for the browser
        String link = "https://example.com/page";
        // codedContent carries the scanned text.
        shadowOf(activity).receiveResult(capture, Activity.RESULT_OK, new Intent().putExtra("codedContent", link));
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("将跳转到外部浏览器打开链接，是否跳转？", shadowOf(dialog).getMessage().toString());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent view = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        // The browser intent carries the scanned link unchanged.
        assertEquals(link, view.getDataString());

        // a team invitation names the inviter
        shadowOf(activity).receiveResult(capture, Activity.RESULT_OK,
                new Intent().putExtra("codedContent", "https://example.com/invite_team?team_id=7&nick_name=Li"));
        AlertDialog invite = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Li邀请您加入我的法商学习团队", shadowOf(invite).getMessage().toString());
        // its button labels are hidden (blank) strings, so the dialog offers no button to join
        assertEquals(View.GONE, invite.getButton(DialogInterface.BUTTON_POSITIVE).getVisibility());
    }

    @Test
    public void captureRefusesEmptyInputAndReturnsTypedCode() {
        CaptureActivity capture = Robolectric.buildActivity(CaptureActivity.class).setup().get();
        // In the layout, child 1 is the input field and child 2 the confirm button, as used below.
        android.widget.LinearLayout root = (android.widget.LinearLayout)
                ((android.view.ViewGroup) capture.findViewById(android.R.id.content)).getChildAt(0);
        // Empty input gives a toast and leaves the activity open.
        root.getChildAt(2).performClick();
        assertEquals("请输入二维码内容", ShadowToast.getTextOfLatestToast());
        assertFalse(capture.isFinishing());
        ((TextView) root.getChildAt(1)).setText(" focdkey://x/PKG/1 ");
        // Leading and trailing spaces are trimmed before the code is returned and the activity
        // finishes.
        root.getChildAt(2).performClick();
        assertTrue(capture.isFinishing());
        assertEquals("focdkey://x/PKG/1", shadowOf(capture).getResultIntent().getStringExtra("codedContent"));
    }
}
