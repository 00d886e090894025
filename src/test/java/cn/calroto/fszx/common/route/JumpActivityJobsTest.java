/*
 * Drives JumpActivity through a JMLinkAPI router call and through raw intent extras, reading
 * started activities from the application shadow. open builds and sets up the activity with the
 * given intent, so its dispatch has already run when open returns.
 */
package cn.calroto.fszx.common.route;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.net.Uri;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import cn.calroto.fszx.home.activity.WebViewActivity;
import cn.jiguang.jmlinksdk.api.JMLinkAPI;

@RunWith(RobolectricTestRunner.class)
public class JumpActivityJobsTest {

    private final Application app = RuntimeEnvironment.getApplication();

    private JumpActivity open(Intent intent) {
        return Robolectric.buildActivity(JumpActivity.class, intent).setup().get();
    }

    /** A "jump" link handed to JMLink (as SplashActivity.handleJumpLink does) opens its web page. */
    @Test
    public void deepLinkOpensWebPageAndFinishes() {
        // Uri.encode keeps the inner page URL as a single value of the link parameter.
        JMLinkAPI.getInstance().router(Uri.parse("https://example.com/jump?link_type=1&in_app=0&link="
                + Uri.encode("https://example.com/a")));
        // The router starts JumpActivity rather than the page itself; the page appears only once
        // JumpActivity runs.
        Intent jumpIntent = shadowOf(app).getNextStartedActivity();
        assertEquals(JumpActivity.class.getName(), jumpIntent.getComponent().getClassName());
        JumpActivity jump = open(jumpIntent);
        assertTrue(jump.isFinishing());
        Intent page = shadowOf(app).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), page.getComponent().getClassName());
        assertEquals("https://example.com/a", page.getStringExtra("URL"));
    }

    /** The string extras become numbers: in_app "1" leaves for the browser; absent or unreadable ones read 0. */
    @Test
    public void extrasParsing() {
        // " 1 " with spaces still reads as type 1, and an in_app of "1" sends the link to the
        // browser.
        open(new Intent(app, JumpActivity.class).putExtra("link_type", " 1 ").putExtra("in_app", "1")
                .putExtra("link", "https://example.com/b"));
        Intent view = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("https://example.com/b", view.getDataString());

        // An unreadable type reads as 0, which dispatches nothing. The activity still finishes and
        // no intent is recorded.
        JumpActivity none = open(new Intent(app, JumpActivity.class).putExtra("link_type", "x").putExtra("link", "7"));
        assertTrue(none.isFinishing());
        assertNull(shadowOf(app).getNextStartedActivity());
    }
}
