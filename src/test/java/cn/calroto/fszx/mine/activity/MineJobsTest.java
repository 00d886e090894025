/*
 * Robolectric tests that walk the Mine screens as a logged-in user: profile editing, settings and
 * logout, account security, points and balance, and feedback. Each test builds an activity with
 * Robolectric, taps its views through the MineUi helpers, and then reads the app shadow's next
 * started intent, the latest toast or the latest dialog to see where the tap led. Screens that
 * load from the server are awaited through the 请检查网络 toast. The setup logs in before every test.
 * The teardown clears the static ConfigManager.globalConfig, which the balance test fills.
 */
package cn.calroto.fszx.mine.activity;

import static cn.calroto.fszx.mine.MineUi.click;
import static cn.calroto.fszx.mine.MineUi.findText;
import static cn.calroto.fszx.mine.MineUi.waitForToast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import com.google.gson.Gson;

import cn.calroto.fszx.R;
import cn.calroto.fszx.common.Finger;
import cn.calroto.fszx.common.manager.ConfigManager;
import cn.calroto.fszx.common.manager.UserManager;
import cn.calroto.fszx.mine.MineUi;
import cn.calroto.fszx.model.GlobalConfigBean;

/** Jobs 36, 37, 38, 40 and 44: profile, settings, account security, balance, feedback. */
@RunWith(RobolectricTestRunner.class)
public class MineJobsTest {

    /**
     * The test application from RuntimeEnvironment; its shadow queues each started activity's
     * intent, which the tests read back in order.
     */
    private Application app;

    /**
     * Runs before every test, so the logout in the settings test does not leave later tests logged
     * out.
     */
    @Before
    public void loggedIn() {
        app = RuntimeEnvironment.getApplication();
        MineUi.login(app);
    }

    @After
    public void forgetConfig() {
        // globalConfig is static, so without this the pay list set by the balance test would stay
        // in place for later tests in the same run.
        ConfigManager.globalConfig = null;
    }

    @Test
    public void editProfileRowsOpenTheTextEditorWhichRefusesEmptyText() {
        // setup() carries the activity through create, start and resume, which starts the profile
        // load; waitForToast lets that load finish before the rows are read.
        EditProfileActivity profile = Robolectric.buildActivity(EditProfileActivity.class).setup().get();
        waitForToast("请检查网络");
        assertNotNull(findText(profile.getWindow().getDecorView(), "昵称"));
        // The nickname row starts SetDataActivity, and its intent is passed to buildActivity so
        // the editor gets the same extras.
        click(profile.findViewById(R.id.rl_nick));
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(SetDataActivity.class.getName(), next.getComponent().getClassName());

        SetDataActivity editor = Robolectric.buildActivity(SetDataActivity.class, next).setup().get();
        ((EditText) editor.findViewById(R.id.et_content)).setText("   ");
        click(editor.findViewById(R.id.tv_save));
        assertEquals("内容不能为空", ShadowToast.getTextOfLatestToast());
        ((EditText) editor.findViewById(R.id.et_content)).setText("新名字");
        click(editor.findViewById(R.id.tv_save));
        waitForToast("请检查网络");
        assertFalse(editor.isFinishing());
    }

    @Test
    public void settingsShowCacheAndLogOutAfterConfirm() {
        MineSettingActivity settings = Robolectric.buildActivity(MineSettingActivity.class).setup().get();
        // With nothing cached the size reads 0K, and tapping the cache row only shows the
        // nothing-to-clear toast.
        assertEquals("0K", ((TextView) settings.findViewById(R.id.tv_cache_size)).getText().toString());
        click(settings.findViewById(R.id.rl_cache));
        assertEquals("当前不需要清理哦~", ShadowToast.getTextOfLatestToast());

        // While logged in, the push row opens PushSettingsActivity directly.
        click(settings.findViewById(R.id.rl_push));
        assertEquals(PushSettingsActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());

        // Logout first asks for confirmation; the positive click is followed by a looper idle so
        // that the dialog's handler has run before the login state is read.
        click(settings.findViewById(R.id.tv_back_login));
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertEquals("您确定要退出登录吗？", shadowOf(dialog).getMessage().toString());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(UserManager.isLoggedIn(app));

        // Logged out: no logout button, and push settings ask for a login first.
        MineSettingActivity again = Robolectric.buildActivity(MineSettingActivity.class).setup().get();
        // A new settings screen built after logout hides the logout button, and its push row goes
        // to LoginVerifyCodeActivity instead.
        assertEquals(View.GONE, again.findViewById(R.id.tv_back_login).getVisibility());
        click(again.findViewById(R.id.rl_push));
        assertEquals(LoginVerifyCodeActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());

        // The about screen is only checked for its 用户协议 text.
        MineSettingAboutPrepActivity about = Robolectric.buildActivity(MineSettingAboutPrepActivity.class).setup().get();
        assertNotNull(findText(about.getWindow().getDecorView(), "用户协议"));
    }

    @Test
    public void accountRowsLeadToPasswordAndMobileScreensWhichCheckInput() {
        AccountsOrBindSetActivity account = Robolectric.buildActivity(AccountsOrBindSetActivity.class).setup().get();
        waitForToast("请检查网络");
        // No WeChat app is installed in the test environment, so the WeChat row shows the install
        // toast and starts nothing.
        click(account.findViewById(R.id.rl_wechat_enter));
        assertEquals("目前您的微信版本过低或未安装微信，需要安装微信才能使用", ShadowToast.getTextOfLatestToast());
        // The password row leads to SetPasswordsActivity, and the phone row leads to
        // VerifyIdentityActivity, whose intent is kept so that the next screen can be built from
        // it.
        click(account.findViewById(R.id.rl_change_pwd));
        assertEquals(SetPasswordsActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        click(account.findViewById(R.id.rl_change_phone_number));
        Intent verify = shadowOf(app).getNextStartedActivity();
        assertEquals(VerifyIdentityActivity.class.getName(), verify.getComponent().getClassName());

        // No password yet (isHas 0): the mobile screen offers to set one first.
        Robolectric.buildActivity(VerifyIdentityActivity.class, verify).setup();
        // Building VerifyIdentityActivity shows the 您还没设置过密码 prompt at once, and its positive
        // button, after an idle, opens SetPasswordsActivity.
        AlertDialog prompt = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertEquals("您还没设置过密码", shadowOf(prompt).getMessage().toString());
        prompt.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(SetPasswordsActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());

        // With every field empty the first failure reported is the original password, so that
        // check comes before the others.
        ChangePasswordActivity change = Robolectric.buildActivity(ChangePasswordActivity.class).setup().get();
        click(change.findViewById(R.id.tv_save));
        assertEquals("原密码不能为空！", ShadowToast.getTextOfLatestToast());
        ((EditText) change.findViewById(R.id.et_original_pwd)).setText("old123");
        ((EditText) change.findViewById(R.id.et_new_pwd)).setText("new1234");
        ((EditText) change.findViewById(R.id.et_affirm_pwd)).setText("new1234");
        // With the original password filled and the two new ones matching, saving gets as far as
        // the network toast.
        click(change.findViewById(R.id.tv_save));
        waitForToast("请检查网络");

        // MineUi.areas runs first; pickSecondArea then works on a newly built
        // EnterNewMobileActivity.
        MineUi.areas();
        MineUi.pickSecondArea(Robolectric.buildActivity(EnterNewMobileActivity.class).setup().get());
    }

    @Test
    public void pointsAskTheServerAndBalanceListsRechargeOptionsToPick() {
        MineIntegralActivity points = Robolectric.buildActivity(MineIntegralActivity.class).setup().get();
        waitForToast("请检查网络");
        // The points screen's more link opens SimpleBackActivity, which is matched by its full
        // class name.
        Finger.tap(points.findViewById(R.id.ll_more));
        assertEquals("cn.calroto.fszx.common.base.SimpleBackActivity", shadowOf(app).getNextStartedActivity().getComponent().getClassName());

        // The balance screen reads its recharge options from the global config, so the config must
        // be set before the screen is built; two pay entries give two rows.
        ConfigManager.globalConfig = new Gson().fromJson(
                "{\"pay\":[{\"name\":\"6 法商值\",\"price\":6},{\"name\":\"30 法商值\",\"price\":30}]}", GlobalConfigBean.class);
        MineBalanceActivity balance = Robolectric.buildActivity(MineBalanceActivity.class).setup().get();
        // The idle lets the list bind its rows before the adapter and its children are read.
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView list = balance.findViewById(R.id.recyclerView);
        assertEquals(2, list.getAdapter().getItemCount());
        assertNotNull(findText(list, "30 法商值"));
        // A price of 30 shows as ￥ 30.00, with a space after the sign and two decimals.
        assertNotNull(findText(list, "￥ 30.00"));
        // Tapping the second option turns its price #FF8533 while the first stays #555555, so only
        // the picked row is marked; child 1 is that row because both rows are laid out.
        Finger.tap(findText(list, "30 法商值"));
        assertEquals(Color.parseColor("#FF8533"), ((TextView) list.getChildAt(1).findViewById(R.id.tv_bey_money)).getCurrentTextColor());
        assertEquals(Color.parseColor("#555555"), ((TextView) list.getChildAt(0).findViewById(R.id.tv_bey_money)).getCurrentTextColor());
    }

    @Test
    public void feedbackWithoutTypesStopsAtItsHiddenToast() {
        FeedBackActivity feedback = Robolectric.buildActivity(FeedBackActivity.class).setup().get();
        // The idle lets the screen's startup work settle before the content is typed.
        shadowOf(Looper.getMainLooper()).idle();
        ((EditText) feedback.findViewById(R.id.ed_content)).setText("播放卡顿");
        // The reset clears earlier toasts, so the empty text read below can only come from this
        // submit.
        ShadowToast.reset();
        click(feedback.findViewById(R.id.tv_submit));
        // The type list comes from the server; without it the submit shows the code's blank toast.
        assertEquals("", ShadowToast.getTextOfLatestToast());
    }
}
