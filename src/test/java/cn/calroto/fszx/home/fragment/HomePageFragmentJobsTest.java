/*
 * Robolectric tests of the home feed in MainActivity on a fixed 360x640dp screen. Before each
 * test, ButterKnife's click flag is forced on and any login is cleared; after each test,
 * IndexManager's cached home data is reset through reflection. The first test seeds that cache
 * with three layout keys and two lessons, then checks which sections are built and what their
 * entries launch. The second runs with no cache, waits for the network-error toast and checks that
 * scan sends a guest to login.
 */
package cn.calroto.fszx.home.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import cn.calroto.fszx.R;
import cn.calroto.fszx.common.base.SimpleBackActivity;
import cn.calroto.fszx.common.manager.IndexManager;
import cn.calroto.fszx.home.activity.MainActivity;
import cn.calroto.fszx.home.activity.WebViewActivity;
import cn.calroto.fszx.mine.activity.LoginVerifyCodeActivity;
import cn.calroto.fszx.model.IndexDataBean;
import cn.calroto.fszx.model.SimpleBackPage;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class HomePageFragmentJobsTest {

    private final Application app = RuntimeEnvironment.getApplication();

    /** The home data a previous fetch left in IndexManager's memory. */
    private static void setIndexCache(IndexDataBean data) throws Exception {
        // cachedData is static, so set(null, ...) writes it without an instance. The value
        // outlives a test, which is why tearDown clears it.
        Field cache = IndexManager.class.getDeclaredField("cachedData");
        cache.setAccessible(true);
        cache.set(null, data);
    }

    /** A click ending an earlier test can leave ButterKnife's click debouncing off: its re-enable runnable goes with the looper. */
    @org.junit.Before
    public void enableClicks() throws Exception {
        // Sets the static enabled flag back to true. While it is false, ButterKnife drops every
        // click.
        java.lang.reflect.Field enabled = butterknife.internal.DebouncingOnClickListener.class.getDeclaredField("enabled");
        enabled.setAccessible(true);
        enabled.set(null, true);
        // a user left logged in by an earlier test
        cn.calroto.fszx.common.manager.LoginManager.getInstance().logout(org.robolectric.RuntimeEnvironment.getApplication());
    }

    @After
    public void tearDown() throws Exception {
        setIndexCache(null);
    }

    private MainActivity openMain() {
        MainActivity.start(app);
        // Builds the activity from the intent MainActivity.start issued, so it gets the same
        // extras a real launch carries.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return main;
    }

    private static void texts(View view, List<String> out) {
        // Skips hidden subtrees entirely, so text inside a GONE or INVISIBLE parent is never
        // collected. Empty TextViews are skipped too.
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) out.add(((TextView) view).getText().toString());
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) texts(((ViewGroup) view).getChildAt(i), out);
        }
    }

    @Test
    public void feedBuildsSectionsAndTheirEntriesOpenPages() throws Exception {
        // One of the three layout keys is unknown, and the two-section assertion below expects it
        // to add nothing. The two lessons differ only in id and title.
        setIndexCache(new Gson().fromJson("{\"index_layout\":[{\"index\":\"nav\"},{\"index\":\"no_such_style\"},{\"index\":\"lesson\"}],"
                + "\"master_lessons\":[{\"id\":\"1\",\"title\":\"合同法入门\",\"teachers\":[],\"price\":\"99\",\"original_price\":\"199\",\"applies\":\"10\",\"pay_type\":\"1\",\"type\":\"1\",\"group_open\":\"0\",\"reward\":\"0\"},{\"id\":\"2\",\"title\":\"公司股权\",\"teachers\":[],\"price\":\"99\",\"original_price\":\"199\",\"applies\":\"10\",\"pay_type\":\"1\",\"type\":\"1\",\"group_open\":\"0\",\"reward\":\"0\"}]}", IndexDataBean.class));
        MainActivity main = openMain();
        LinearLayout sections = main.findViewById(R.id.ll_main);
        assertEquals(2, sections.getChildCount());
        List<String> shown = new ArrayList<>();
        texts(sections, shown);
        // The collected list is the failure message, so a miss shows every visible text.
        assertTrue(shown.toString(), shown.contains("法商宝典") && shown.contains("商城") && shown.contains("公司股权"));

        sections.findViewById(R.id.ll_tools).performClick();
        Intent tools = shadowOf(app).getNextStartedActivity();
        assertEquals(SimpleBackActivity.class.getName(), tools.getComponent().getClassName());
        // BUNDLE_KEY_PAGE carries the page as its int value. The default of -1 makes a missing
        // extra fail the comparison.
        assertEquals(SimpleBackPage.LAW_QUOTIENT.getValue(), tools.getIntExtra("BUNDLE_KEY_PAGE", -1));
        sections.findViewById(R.id.ll_offline).performClick();
        Intent mall = shadowOf(app).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), mall.getComponent().getClassName());
        assertEquals("商城", mall.getStringExtra("TITLE"));
        // Only the path suffix is checked, so the assertion holds whatever base URL comes before
        // it.
        assertTrue(mall.getStringExtra("URL").endsWith("/front/mall/goods"));
    }

    @Test
    public void withoutDataTheFeedFailsQuietlyAndScanNeedsLogin() {
        MainActivity main = openMain();
        // Polls up to 100 times at 50 ms each, about five seconds, because the request answers off
        // the main thread. Each pass idles the main looper so the failure can post its toast.
        for (int i = 0; i < 100 && !"请检查网络".equals(ShadowToast.getTextOfLatestToast()); i++) {
            try { Thread.sleep(50); } catch (InterruptedException ignored) { }
            shadowOf(Looper.getMainLooper()).idle();
        }
        // With the request failing, no section is added.
        assertEquals(0, ((LinearLayout) main.findViewById(R.id.ll_main)).getChildCount());
        main.findViewById(R.id.scan).performClick();
        // lets ButterKnife's debouncing listener enable clicks again
        shadowOf(Looper.getMainLooper()).idle();
        // A guest tapping scan gets the login-first toast and has the login screen started.
        assertEquals("请先登录噢！", ShadowToast.getTextOfLatestToast());
        assertEquals(LoginVerifyCodeActivity.class.getName(),
                shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }
}
