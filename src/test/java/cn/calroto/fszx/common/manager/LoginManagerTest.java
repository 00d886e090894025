/*
 * Exercises LoginManager and UserManager against the Robolectric application and the LitePal table
 * of LoginNewBean rows. Before each test, loggedOut logs out through the singleton, so no saved
 * user or stored row from another test can leak in. Tests build login answers with user and then
 * check the stored rows, the UserManager getters, the latest toast and the next started activity.
 */
package cn.calroto.fszx.common.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.litepal.crud.DataSupport;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import cn.calroto.fszx.common.network.api.bean.ObjBean;
import cn.calroto.fszx.mine.activity.LoginVerifyCodeActivity;
import cn.calroto.fszx.mine.api.LoginNewBean;

/** The login store: one saved user, field updates, logout, and the login gate. */
@RunWith(RobolectricTestRunner.class)
public class LoginManagerTest {

    /**
     * Set again in loggedOut before every test, so it is the application of the test that is
     * running.
     */
    private Application app;

    @Before
    public void loggedOut() {
        app = RuntimeEnvironment.getApplication();
        // LoginManager is a singleton that lives longer than one test, so logging out here is what
        // lets each test assume there is no saved user.
        LoginManager.getInstance().logout(app);
    }

    /**
     * Builds a login answer whose data carries the given id, nickname and token. The mobile is the
     * fixed prefix with the id appended, so id 2 gives 13800000002.
     */
    private static ObjBean<LoginNewBean> user(int id, String nick, String token) {
        ObjBean<LoginNewBean> bean = new ObjBean<>();
        bean.setData(new LoginNewBean(id, "1", "1", "n", nick, "1380000000" + id, token, "", "", 0));
        return bean;
    }

    @Test
    public void aNewLoginReplacesTheSavedUserAndLogoutForgetsIt() {
        LoginManager manager = LoginManager.getInstance();
        manager.login(app, user(1, "甲", "t1"), false);
        manager.login(app, user(2, "乙", "t2"), false);
        // After the second login there is exactly one row, so a login replaces the saved user
        // rather than adding one. The getters return the id as a string.
        assertEquals(1, DataSupport.findAll(LoginNewBean.class).size());
        assertEquals("2", UserManager.getUserId(app));
        assertEquals("乙", UserManager.getUserName(app));
        assertEquals("t2", UserManager.getToken(app));

        // The check reads the stored row, not a getter, so the new token has to reach the
        // database.
        manager.updateToken("t3");
        assertEquals("t3", DataSupport.findFirst(LoginNewBean.class).getToken());

        // After logout the id reads "0" and the token reads empty rather than null, and the row is
        // deleted.
        UserManager.logout();
        assertFalse(UserManager.isLoggedIn(app));
        assertEquals("0", UserManager.getUserId(app));
        assertEquals("", UserManager.getToken(app));
        assertEquals(0, DataSupport.findAll(LoginNewBean.class).size());
    }

    @Test
    public void aLoginAnswerWithoutUserDataToastsAndStaysLoggedOut() {
        // An ObjBean with no data set stands for a server answer that carries no user.
        LoginManager.getInstance().login(app, new ObjBean<LoginNewBean>(), false);
        assertEquals("登陆失败！", ShadowToast.getTextOfLatestToast());
        assertFalse(UserManager.isLoggedIn(app));
    }

    @Test
    public void fieldUpdatesNeedASavedUserAndAKnownKey() {
        LoginManager manager = LoginManager.getInstance();
        // There is no saved user yet, so the update is refused with a toast.
        manager.updateLoginField(app, "nickname_keys", "丙");
        assertEquals("错误,请先登录", ShadowToast.getTextOfLatestToast());

        manager.login(app, user(3, "甲", "t"), false);
        manager.updateLoginField(app, "nickname_keys", "丙");
        manager.updateLoginField(app, "binding_thread_login_key_icons", "13900000000");
        assertEquals("丙", manager.getNickName());
        assertEquals("13900000000", DataSupport.findFirst(LoginNewBean.class).getMobile());
        // A key other than the two known ones toasts and leaves the earlier nickname unchanged.
        manager.updateLoginField(app, "other", "x");
        assertEquals("错误,无此类型", ShadowToast.getTextOfLatestToast());
        assertEquals("丙", manager.getNickName());
    }

    @Test
    public void theLoginGateOpensTheLoginScreenOnlyWhenLoggedOut() {
        // A plain activity, built and set up, gives requireLogin a context to start from. The
        // intent it starts is recorded on the application shadow.
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        // While logged out, requireLogin returns false and starts the login screen.
        assertFalse(UserManager.requireLogin(from));
        assertEquals(LoginVerifyCodeActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());

        LoginManager.getInstance().login(app, user(4, "甲", "t"), false);
        assertTrue(UserManager.requireLogin(from));
        // While logged in, it returns true and starts nothing, so no further intent is recorded.
        assertEquals(null, shadowOf(app).getNextStartedActivity());
    }
}
