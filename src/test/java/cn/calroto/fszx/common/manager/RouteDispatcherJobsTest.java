/*
 * Checks how RouteBean values become started activities: from JumpActivity intent extras, from
 * RouteDispatcher.route when the app has to be relaunched, from dispatchRoute by link_type, and
 * from routeUrl for URLs inside pages. Each test reads the recorded intents one at a time through
 * next, so a dispatch that starts nothing shows up as a null. Every test begins logged out,
 * because link types that need login start the login screen instead of their target.
 */
package cn.calroto.fszx.common.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import cn.calroto.fszx.common.route.JumpActivity;
import cn.calroto.fszx.common.route.RouteBean;
import cn.calroto.fszx.home.activity.MainActivity;
import cn.calroto.fszx.home.activity.NewsDetailActivity;
import cn.calroto.fszx.home.activity.TemplateActivity;
import cn.calroto.fszx.home.activity.WebViewActivity;
import cn.calroto.fszx.mine.activity.LoginVerifyCodeActivity;

@RunWith(RobolectricTestRunner.class)
public class RouteDispatcherJobsTest {

    /** Starts logged out, whatever an earlier test left in LoginManager. */
    @org.junit.Before
    public void loggedOut() {
        cn.calroto.fszx.common.manager.LoginManager.getInstance().logout(org.robolectric.RuntimeEnvironment.getApplication());
    }

    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Builds a route from the four fields the dispatcher reads. An in_app value of 1 sends web
     * links to the browser, as dispatchByLinkType shows.
     */
    private static RouteBean route(int type, String link, int category, int inApp) {
        RouteBean bean = new RouteBean();
        bean.setLink_type(type);
        bean.setLink(link);
        bean.setCategory_id(category);
        bean.setIn_app(inApp);
        return bean;
    }

    /**
     * Each call removes the oldest recorded start, so the checks have to follow the order of the
     * dispatches.
     */
    private Intent next() {
        return shadowOf(app).getNextStartedActivity();
    }

    @Test
    public void deepLinkOpensArticleAndFinishes() {
        // The extras are strings here, the form a deep link delivers; JumpActivity parses them
        // into the route's numbers.
        Intent deepLink = new Intent(app, JumpActivity.class)
                .putExtra("link_type", "2").putExtra("link", "42").putExtra("category_id", "3");
        JumpActivity jump = Robolectric.buildActivity(JumpActivity.class, deepLink).setup().get();
        // JumpActivity finishes itself once it has dispatched the article route.
        assertTrue(jump.isFinishing());
        Intent article = shadowOf(jump).getNextStartedActivity();
        assertEquals(NewsDetailActivity.class.getName(), article.getComponent().getClassName());
        assertEquals("42", article.getStringExtra("ID"));
    }

    @Test
    public void routeWithoutMainRelaunchesAppCarryingRoute() {
        RouteBean bean = route(2, "42", 3, 0);
        // No MainActivity is running, so route starts the app's launch intent in a new task and
        // carries the bean under "route".
        RouteDispatcher.route(app, bean);
        Intent launch = next();
        assertEquals(app.getPackageName(), launch.getComponent().getPackageName());
        assertTrue((launch.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
        RouteBean carried = (RouteBean) launch.getSerializableExtra("route");
        assertEquals("42", carried.getLink());

        // MainActivity's start-up queue dispatches the carried route
        MainActivity.startWithRoute(app, carried);
        // MainActivity is built from the intent that startWithRoute recorded. The article opens
        // only after the main looper is idled, so the dispatch is waiting on the main looper.
        Robolectric.buildActivity(MainActivity.class, next()).setup();
        shadowOf(Looper.getMainLooper()).idle();
        Intent article = next();
        assertEquals(NewsDetailActivity.class.getName(), article.getComponent().getClassName());
        assertEquals("42", article.getStringExtra("ID"));
    }

    @Test
    public void dispatchByLinkType() {
        // link_type 1 is a web link. With in_app 0 it opens WebViewActivity with the link as
        // "URL"; with in_app 1 it starts an ACTION_VIEW intent for the browser.
        RouteDispatcher.dispatchRoute(app, route(1, "https://example.com/a", 0, 0));
        Intent web = next();
        assertEquals(WebViewActivity.class.getName(), web.getComponent().getClassName());
        assertEquals("https://example.com/a", web.getStringExtra("URL"));

        RouteDispatcher.dispatchRoute(app, route(1, "https://example.com/b", 0, 1));
        Intent browser = next();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals("https://example.com/b", browser.getDataString());

        // A "#" link, an empty link and the unknown type 99 start nothing. One null check after
        // all three covers them, because any start would have stayed queued.
        RouteDispatcher.dispatchRoute(app, route(1, "#", 0, 0));
        RouteDispatcher.dispatchRoute(app, route(1, "", 0, 0));
        RouteDispatcher.dispatchRoute(app, route(99, "1", 0, 0));
        assertNull(next());

        // link_type 2 with category 10 goes to TemplateActivity, while
        // deepLinkOpensArticleAndFinishes shows category 3 going to NewsDetailActivity.
        RouteDispatcher.dispatchRoute(app, route(2, "9", 10, 0));
        Intent template = next();
        assertEquals(TemplateActivity.class.getName(), template.getComponent().getClassName());
        assertEquals("9", template.getStringExtra("ID"));

        // Types 13 and 20 select a tab through the int extra "tab". The default of -1 makes a
        // missing extra fail, and type 20 with category 6 selects tab 2.
        RouteDispatcher.dispatchRoute(app, route(13, "", 0, 0));
        assertEquals(0, next().getIntExtra("tab", -1));
        RouteDispatcher.dispatchRoute(app, route(20, "", 6, 0));
        assertEquals(2, next().getIntExtra("tab", -1));
    }

    @Test
    public void loginTypesKeepTheRouteForAfterLogin() {
        // Type 5 needs login. While logged out, the same bean instance rides in "login_route" so
        // it can be dispatched after login.
        RouteBean live = route(5, "88", 0, 0);
        RouteDispatcher.dispatchRoute(app, live);
        Intent login = next();
        assertEquals(LoginVerifyCodeActivity.class.getName(), login.getComponent().getClassName());
        assertSame(live, login.getSerializableExtra("login_route"));
    }

    @Test
    public void routeLinksInPages() {
        // a web route inside a page: parsed and dispatched; link_type missing or not a number: not a route
        assertTrue(RouteDispatcher.routeUrl(app, "https://example.com/r?link_type=2&link=5"));
        // The query gives type 2 and link 5, so the article opens with ID "5".
        assertEquals("5", next().getStringExtra("ID"));
        assertFalse(RouteDispatcher.routeUrl(app, "https://example.com/r?link=5"));
        assertFalse(RouteDispatcher.routeUrl(app, "https://example.com/r?link_type=x"));
        // checkOnly answers for an in-app web route without opening it
        assertTrue(RouteDispatcher.routeUrl(app, "https://example.com/r?link_type=1&link=%23", true));
        assertFalse(RouteDispatcher.routeUrl(app, "https://example.com/r?link_type=1&link=https://a.b", true));
        assertNull(next());
        // resolveInnerLink returns a plain page URL unchanged and returns null for a URL that is
        // itself a route.
        assertEquals("https://example.com/p", RouteDispatcher.resolveInnerLink("https://example.com/p"));
        assertNull(RouteDispatcher.resolveInnerLink("https://example.com/r?link_type=2&link=5"));
    }
}
