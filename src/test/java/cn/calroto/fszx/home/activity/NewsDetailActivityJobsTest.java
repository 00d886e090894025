/*
 * Robolectric tests of the article screens reached through RouteDispatcher with a route of
 * link_type 2, starting from a logged-out state each time. routeTo dispatches the route from a
 * plain host activity and returns the intent it started, after checking that the intent targets
 * NewsDetailActivity. open builds the article screen from that intent. The tests change the font
 * size through the popup and check that collecting needs a login. They also check that the
 * template screen started by a route with a category id tracks share taps and changes the font
 * size, and that an article with an empty id finishes in onCreate.
 */
package cn.calroto.fszx.home.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.zhuge.analysis.stat.ZhugeSDK;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import cn.calroto.fszx.R;
import cn.calroto.fszx.common.Finger;
import cn.calroto.fszx.common.manager.RouteDispatcher;
import cn.calroto.fszx.common.route.RouteBean;
import cn.calroto.fszx.mine.MineUi;
import cn.calroto.fszx.mine.activity.LoginVerifyCodeActivity;
import cn.calroto.fszx.util.SpHelper;

@RunWith(RobolectricTestRunner.class)
public class NewsDetailActivityJobsTest {

    /** Opens the article the way a route of link_type 2 does. */
    /** Starts logged out, whatever an earlier test left in LoginManager. */
    @org.junit.Before
    public void loggedOut() {
        // Logging out here keeps the collect tap on the login path, whatever state an earlier test
        // left behind.
        cn.calroto.fszx.common.manager.LoginManager.getInstance().logout(org.robolectric.RuntimeEnvironment.getApplication());
    }

    private Intent routeTo(String id) {
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        RouteBean route = new RouteBean();
        route.setLink_type(2);
        route.setLink(id);
        // dispatchRoute starts the next screen from the host, and the host's shadow records that
        // intent so it can be read back.
        RouteDispatcher.dispatchRoute(from, route);
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(NewsDetailActivity.class.getName(), intent.getComponent().getClassName());
        return intent;
    }

    private NewsDetailActivity open(String id) {
        return Robolectric.buildActivity(NewsDetailActivity.class, routeTo(id)).setup().get();
    }

    @Test
    public void articleOpensChangesFontSizeAndNeedsLoginToCollect() throws Exception {
        NewsDetailActivity article = open("42");
        // The screen's own title is "详情"; it is not taken from the route.
        assertEquals("详情", article.getTitle().toString());
        // the article request fails in the network layer: the error toast
        MineUi.waitForToast("请检查网络");

        article.findViewById(R.id.ll_size).performClick();
        PopupWindow sizes = shadowOf(article.getApplication()).getLatestPopupWindow();
        assertNotNull(sizes);
        View panel = sizes.getContentView();
        assertEquals("大", ((TextView) panel.findViewById(R.id.tv_big)).getText().toString());
        // Choosing "大" closes the popup, stores 150, and applies it as the WebView text zoom.
        panel.findViewById(R.id.rl_big).performClick();
        assertFalse(sizes.isShowing());
        // Reading with a default of -1 means a missing preference fails this check instead of
        // passing by chance.
        assertEquals(150, SpHelper.getInt(article, "SP_TEXT_FONT_SIZE", -1));
        assertEquals(150, ((WebView) article.findViewById(R.id.webView)).getSettings().getTextZoom());

        // With no user logged in, collecting sends the reader to LoginVerifyCodeActivity instead
        // of saving anything.
        article.findViewById(R.id.ll_collect).performClick();
        assertEquals(LoginVerifyCodeActivity.class.getName(),
                shadowOf(article).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    public void templateSharesOnlyOnceLoadedAndChangesFontSize() throws Exception {
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        RouteBean route = new RouteBean();
        route.setLink_type(2);
        route.setLink("42");
        // The category id is what sets this route apart from the article route above; the started
        // intent is built as TemplateActivity.
        route.setCategory_id(10);
        RouteDispatcher.dispatchRoute(from, route);
        TemplateActivity template = (TemplateActivity) Robolectric.buildActivity(TemplateActivity.class,
                shadowOf(from).getNextStartedActivity()).setup().get();
        MineUi.waitForToast("请检查网络");

        // the template did not load: the tap is counted, but there is nothing to share
        Finger.tap(template.findViewById(R.id.ll_share));
        // ZhugeSDK keeps a list of recorded calls, and the latest one must be the share tracking
        // call.
        List<String> tracked = ZhugeSDK.getInstance().getRecordedCalls();
        assertTrue(tracked.get(tracked.size() - 1).startsWith("track 分享"));
        // No share dialog opens because the template never loaded.
        assertNull(ShadowDialog.getLatestDialog());

        // AppUtils.isTimeToClick drops a tap within 500 ms (wall clock) of the last one, an earlier test's too
        Thread.sleep(500);
        Finger.tap(template.findViewById(R.id.ll_size));
        PopupWindow sizes = shadowOf(template.getApplication()).getLatestPopupWindow();
        // "小" gives a text zoom of 100, which is lower than the 150 set for "大" in the article
        // test.
        sizes.getContentView().findViewById(R.id.rl_small).performClick();
        assertEquals(100, ((WebView) template.findViewById(R.id.webView)).getSettings().getTextZoom());
    }

    /**
     * Only create() is run, because routeTo("") starts the article with an empty id and the screen
     * closes at once.
     */
    @Test
    public void articleWithoutIdClosesAtOnce() {
        // finish() in onCreate: Android goes straight on to onDestroy
        assertTrue(Robolectric.buildActivity(NewsDetailActivity.class, routeTo("")).create().get().isFinishing());
    }
}
