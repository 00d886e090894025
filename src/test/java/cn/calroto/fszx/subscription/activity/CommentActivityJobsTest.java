/*
 * Opens the comment screen the way a link_type 21 route does and checks how it behaves for a guest
 * and for a logged-in member. Before each test, reflection turns ButterKnife's shared click flag
 * back on and logs out. Each test also logs out afterwards, so the login made with performLogin
 * never reaches another test. The guest test checks the title, the URL loaded into the inner
 * WebView, and that tapping the say bar starts the login screen. The member test checks that blank
 * input is refused and that a failed post keeps the typed text.
 */
package cn.calroto.fszx.subscription.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import cn.calroto.fszx.R;
import cn.calroto.fszx.common.manager.LoginManager;
import cn.calroto.fszx.common.manager.RouteDispatcher;
import cn.calroto.fszx.common.network.api.bean.ObjBean;
import cn.calroto.fszx.common.route.RouteBean;
import cn.calroto.fszx.mine.activity.LoginVerifyCodeActivity;
import cn.calroto.fszx.mine.api.LoginNewBean;

@RunWith(RobolectricTestRunner.class)
public class CommentActivityJobsTest {

    /**
     * The test's Robolectric application, which teardown uses to log out.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    /** A click ending an earlier test can leave ButterKnife's click debouncing off: its re-enable runnable goes with the looper. */
    @org.junit.Before
    public void enableClicks() throws Exception {
        // The field is static, so set(null, true) writes the class-wide flag; while it stays false
        // a performClick here would be swallowed.
        java.lang.reflect.Field enabled = butterknife.internal.DebouncingOnClickListener.class.getDeclaredField("enabled");
        enabled.setAccessible(true);
        enabled.set(null, true);
        // a user left logged in by an earlier test
        cn.calroto.fszx.common.manager.LoginManager.getInstance().logout(org.robolectric.RuntimeEnvironment.getApplication());
    }

    @After
    public void tearDown() {
        LoginManager.getInstance().logout(app);
    }

    /** Opens the comments the way a route of link_type 21 from a page or a push does. */
    private CommentActivity open(String extras) {
        // A throwaway activity that only serves as the context dispatchRoute starts from.
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        // The extras string is spliced into the JSON as is, so callers must pass a complete JSON
        // object.
        RouteDispatcher.dispatchRoute(from, new Gson().fromJson("{\"link_type\":21,\"extras\":" + extras + "}", RouteBean.class));
        Intent intent = shadowOf(from).getNextStartedActivity();
        // Confirms that link_type 21 resolves to CommentActivity before the screen is built from
        // that same intent.
        assertEquals(CommentActivity.class.getName(), intent.getComponent().getClassName());
        CommentActivity comments = Robolectric.buildActivity(CommentActivity.class, intent).setup().get();
        // Lets anything posted during setup run before the caller inspects the screen.
        shadowOf(Looper.getMainLooper()).idle();
        return comments;
    }

    @Test
    public void guestSeesSayBarThatAsksForLogin() {
        CommentActivity comments = open("{\"id\":12,\"type\":1,\"url\":\"https://example.com/comments\"}");
        assertEquals("评论列表", comments.getTitle().toString());
        // ProgressWebView wraps a platform WebView; the shadow of that inner view records the last
        // URL it loaded.
        assertEquals("https://example.com/comments", shadowOf((android.webkit.WebView) ((cn.calroto.fszx.ui.view.ProgressWebView) comments.findViewById(R.id.webView)).getWebView()).getLastLoadedUrl());
        assertEquals(View.VISIBLE, comments.findViewById(R.id.comment_say).getVisibility());
        assertEquals(View.GONE, comments.findViewById(R.id.comment_bar).getVisibility());
        // With nobody logged in, the tap leads to the login screen and not to the input bar.
        comments.findViewById(R.id.comment_say).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(LoginVerifyCodeActivity.class.getName(),
                shadowOf(comments).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void memberPostsReplyAndSeesTheFailure() throws Exception {
        ObjBean<LoginNewBean> login = new Gson().fromJson("{\"data\":{\"user_id\":3,\"token\":\"t\",\"nick_name\":\"王\"}}",
                new TypeToken<ObjBean<LoginNewBean>>() { }.getType());
        // The response is parsed with a TypeToken so Gson keeps the generic LoginNewBean type
        // inside ObjBean.
        LoginManager.getInstance().performLogin(app, login, false, false);
        // parent_id 5 and the nickname make this a reply to an existing comment.
        CommentActivity comments = open("{\"id\":12,\"parent_id\":5,\"nick_name\":\"Li\",\"type\":1,\"url\":\"https://example.com/c\"}");
        assertEquals(View.GONE, comments.findViewById(R.id.comment_say).getVisibility());
        assertEquals(View.VISIBLE, comments.findViewById(R.id.comment_bar).getVisibility());

        EditText input = comments.findViewById(R.id.et_content);
        // Whitespace only: the toast is checked with no idle, so the refusal happens at once
        // inside the click, before any request.
        input.setText("   ");
        comments.findViewById(R.id.tv_send_message).performClick();
        assertEquals("请勿发送空内容", ShadowToast.getTextOfLatestToast());

        input.setText("同意");
        comments.findViewById(R.id.tv_send_message).performClick();
        // Compares against the expected text rather than null, because the empty-content toast is
        // still the latest one.
        for (int i = 0; i < 100 && !"请检查网络".equals(ShadowToast.getTextOfLatestToast()); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals("请检查网络", ShadowToast.getTextOfLatestToast());
        // The failed post leaves the input untouched, so the same text can be sent again.
        assertEquals("同意", input.getText().toString());
    }
}
