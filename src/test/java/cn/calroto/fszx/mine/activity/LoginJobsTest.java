/*
 * Robolectric tests of the login flows; each starts logged out and ends with the global config
 * cleared. They cover SMS-code login from FirstActivity, the WeChat auth answer that
 * WXEntryActivity posts on EventBus followed by the phone screen that keeps the open id, the
 * password screen's field checks in order, and a login-gated route that opens once login succeeds.
 * Clicks go through MineUi.click to get past ButterKnife debouncing. Request outcomes are awaited
 * with MineUi.waitForToast, since requests fail without a network.
 */
package cn.calroto.fszx.mine.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import com.tencent.mm.opensdk.modelmsg.SendAuth;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import cn.calroto.fszx.R;
import cn.calroto.fszx.common.base.SimpleBackActivity;
import cn.calroto.fszx.common.manager.ConfigManager;
import cn.calroto.fszx.common.manager.LoginManager;
import cn.calroto.fszx.common.manager.RouteDispatcher;
import cn.calroto.fszx.common.manager.UserManager;
import cn.calroto.fszx.common.network.api.bean.ObjBean;
import cn.calroto.fszx.common.route.RouteBean;
import cn.calroto.fszx.mine.MineUi;
import cn.calroto.fszx.mine.api.LoginNewBean;
import cn.calroto.fszx.event2.ThreeLoginEvent;
import cn.calroto.fszx.home.activity.MainActivity;
import cn.calroto.fszx.model.SimpleBackPage;
import cn.calroto.fszx.wxapi.WXEntryActivity;

import static cn.calroto.fszx.mine.MineUi.click;
import static cn.calroto.fszx.mine.MineUi.waitForToast;

/** Jobs 45–47: SMS-code login from the first page, WeChat login hand-over, password login. */
@RunWith(RobolectricTestRunner.class)
public class LoginJobsTest {

    /**
     * Assigned in the Before method, so each test reads the application of its own run.
     */
    private Application app;

    @Before
    public void loggedOut() {
        app = RuntimeEnvironment.getApplication();
        // Login state sits in a singleton that outlives tests, so each test starts as a guest.
        LoginManager.getInstance().logout(app);
    }

    @After
    public void forgetConfig() {
        // MineUi.areas writes the static globalConfig; clearing it keeps the area list out of
        // later tests.
        ConfigManager.globalConfig = null;
    }

    @Test
    public void smsLoginFromFirstPageChecksPhoneThenAsksForCode() {
        FirstActivity first = Robolectric.buildActivity(FirstActivity.class).setup().get();
        click(first.findViewById(R.id.tv_login));
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(LoginVerifyCodeActivity.class.getName(), next.getComponent().getClassName());

        LoginVerifyCodeActivity login = Robolectric.buildActivity(LoginVerifyCodeActivity.class, next).setup().get();
        EditText phone = login.findViewById(R.id.et_enter_phone_number);
        click(login.findViewById(R.id.tv_next));
        // An empty phone number and a 7-digit one fail with different toasts before any request is
        // made.
        assertEquals("手机号不能为空", ShadowToast.getTextOfLatestToast());
        phone.setText("1380000");
        click(login.findViewById(R.id.tv_next));
        assertEquals("您输入的手机号有误，请重新输入", ShadowToast.getTextOfLatestToast());

        phone.setText("13800000000");
        click(login.findViewById(R.id.tv_next));
        // The next button is disabled while the code request runs and enabled again after it
        // fails, with no login resulting.
        assertFalse(login.findViewById(R.id.tv_next).isEnabled());
        waitForToast("请检查网络");
        assertTrue(login.findViewById(R.id.tv_next).isEnabled());
        assertFalse(UserManager.isLoggedIn(app));

        // first is still alive, so its skip button can be clicked after the login screen, and it
        // opens MainActivity.
        click(first.findViewById(R.id.tv_skip));
        assertEquals(MainActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void weChatAnswerIsPostedAndWeChatUserKeepsItsIdsThroughThePhoneScreens() {
        WeChatAnswers listener = new WeChatAnswers();
        // The listener is unregistered in finally, so a failing assertion cannot leave it on the
        // default bus.
        EventBus.getDefault().register(listener);
        try {
            WXEntryActivity entry = Robolectric.buildActivity(WXEntryActivity.class).setup().get();
            SendAuth.Resp resp = new SendAuth.Resp();
            // The response is expected to reach the listener as a ThreeLoginEvent carrying the
            // code, after which the entry activity finishes.
            resp.state = "FO_QUERY_BIND";
            resp.code = "abc";
            resp.errCode = 0;
            entry.onResp(resp);
            assertTrue(entry.isFinishing());
        } finally {
            EventBus.getDefault().unregister(listener);
        }
        assertNotNull(listener.got);
        assertEquals("abc", listener.got.code);

        MineUi.areas();
        Intent intent = new Intent(app, EnterPhoneNumberActivity.class).putExtra("open_id", "o1").putExtra("nick_name", "wx");
        EnterPhoneNumberActivity phoneScreen = Robolectric.buildActivity(EnterPhoneNumberActivity.class, intent).setup().get();
        MineUi.pickSecondArea(phoneScreen);
        // Reads the screen's openId field directly to confirm that the open_id extra was kept.
        assertEquals("o1", phoneScreen.openId);
        // the screen draws its own title bar under a translucent status bar: no action bar covers the input
        assertEquals(null, phoneScreen.getSupportActionBar());
        ((EditText) phoneScreen.findViewById(R.id.et_enter_phone_number)).setText("13800000000");
        click(phoneScreen.findViewById(R.id.tv_next));
        waitForToast("请检查网络");
        // After the failed request, no next screen is started.
        assertEquals(null, shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void passwordLoginChecksEachFieldInOrder() {
        LoginVerifyCodeActivity login = Robolectric.buildActivity(LoginVerifyCodeActivity.class).setup().get();
        click(login.findViewById(R.id.tv_password_login));
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(GetBackPasswordsActivity.class.getName(), next.getComponent().getClassName());

        GetBackPasswordsActivity screen = Robolectric.buildActivity(GetBackPasswordsActivity.class, next).setup().get();
        // Each row gives the phone, code, password and expected toast. Each row differs from the
        // previous one in one field, which shows that the checks run in this order.
        String[][] steps = {
                {"", "", "", "手机号不能为空"},
                {"2345678901", "", "", "您输入的手机号有误，请重新输入"},
                {"13800000000", "", "", "验证码不能为空"},
                {"13800000000", "12", "", "验证码至少为四位"},
                {"13800000000", "1234", "", "密码不能为空"},
                {"13800000000", "1234", "abc", "请输入6~18位密码"},
                {"13800000000", "1234", "密码密码密码", "密码不能有中文"},
        };
        for (String[] step : steps) {
            ((EditText) screen.findViewById(R.id.et_enter_phone_number)).setText(step[0]);
            ((EditText) screen.findViewById(R.id.et_enter_verify_code)).setText(step[1]);
            ((EditText) screen.findViewById(R.id.et_enter_login_passwords)).setText(step[2]);
            click(screen.findViewById(R.id.tv_finish));
            assertEquals(step[3], ShadowToast.getTextOfLatestToast());
        }
        ((EditText) screen.findViewById(R.id.et_enter_login_passwords)).setText("secret1");
        click(screen.findViewById(R.id.tv_finish));
        waitForToast("请检查网络");
        assertFalse(UserManager.isLoggedIn(app));

        MineUi.areas();
        // Built again from the same intent after MineUi.areas, so the area picker has the two
        // codes to offer.
        GetBackPasswordsActivity withAreas = Robolectric.buildActivity(GetBackPasswordsActivity.class, next).setup().get();
        MineUi.pickSecondArea(withAreas);
    }

    @Test
    public void blockedRouteOpensAfterTheLogin() {
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        RouteBean route = new RouteBean();
        route.setLink_type(9);
        route.setLink("0");
        // A guest dispatching a route with link type 9 and link 0 is expected to get the login
        // screen instead.
        RouteDispatcher.dispatchRoute(from, route);
        Intent login = shadowOf(app).getNextStartedActivity();
        assertEquals(LoginVerifyCodeActivity.class.getName(), login.getComponent().getClassName());
        // The login screen is built so that it is alive when the login is saved.
        Robolectric.buildActivity(LoginVerifyCodeActivity.class, login).setup();

        ObjBean<LoginNewBean> user = new ObjBean<>();
        user.setData(new LoginNewBean(8, "1", "1", "n", "nick", "13800000001", "tok", "", "", 0));
        // Saving the login and then idling the looper is expected to start the blocked route,
        // which is the RED_ENVELOPE_CENTER page.
        UserManager.saveLogin(app, user);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(UserManager.isLoggedIn(app));
        Intent resumed = shadowOf(app).getNextStartedActivity();
        assertEquals(SimpleBackActivity.class.getName(), resumed.getComponent().getClassName());
        assertEquals(SimpleBackPage.RED_ENVELOPE_CENTER.getValue(), resumed.getIntExtra("BUNDLE_KEY_PAGE", 0));
    }

    /**
     * EventBus subscriber that keeps the last ThreeLoginEvent it receives. got stays null if none
     * arrives.
     */
    public static class WeChatAnswers {
        ThreeLoginEvent got;

        @Subscribe
        public void on(ThreeLoginEvent event) {
            got = event;
        }
    }
}
