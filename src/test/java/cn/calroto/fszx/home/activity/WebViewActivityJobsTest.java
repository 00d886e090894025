/*
 * Robolectric tests of WebViewActivity and the handlers its JavaScript bridge exposes to the page.
 * open starts the screen through WebViewActivity.start with a title and a URL, then builds it from
 * the recorded intent. callFromPage plays the page's part: it sends a bridge message naming a
 * handler, with its data, to the "__jsbridge" interface, then idles the main looper so the handler
 * runs. The first test checks the title, the loaded URL, and the toast, comment, image preview and
 * login handlers. The second test sends malformed or empty data and checks that no screen is
 * opened.
 */
package cn.calroto.fszx.home.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;

import java.lang.reflect.Method;
import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import cn.calroto.fszx.QA.activity.ImageWatcherActivity;
import cn.calroto.fszx.mine.activity.LoginVerifyCodeActivity;
import cn.calroto.fszx.subscription.activity.CommentActivity;

@RunWith(RobolectricTestRunner.class)
public class WebViewActivityJobsTest {

    private WebViewActivity open(String title, String url) {
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        WebViewActivity.start(from, title, url);
        Intent intent = shadowOf(from).getNextStartedActivity();
        return Robolectric.buildActivity(WebViewActivity.class, intent).setup().get();
    }

    /** What the page's WebViewJavascriptBridge.callHandler(name, data) sends to the app. */
    private static void callFromPage(WebView webView, String handler, String data) throws Exception {
        // The page reaches the app through this interface name, so the test calls it by the same
        // name instead of running JavaScript.
        Object bridge = shadowOf(webView).getJavascriptInterface("__jsbridge");
        Method send = bridge.getClass().getMethod("send", String.class);
        // setAccessible lets the reflective call go through even if the bridge's class is not
        // public.
        send.setAccessible(true);
        // The data is quoted as a JSON string, so a value like {"a":1} arrives as the string
        // "{\"a\":1}" for the handler to parse itself.
        send.invoke(bridge, "{\"handlerName\":\"" + handler + "\",\"data\":" + org.json.JSONObject.quote(data) + "}");
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void pageLoadsWithTitleAndBridgeHandlersAnswer() throws Exception {
        WebViewActivity page = open("帮助中心", "https://example.com/help");
        assertEquals("帮助中心", page.getTitle().toString());
        // Confirms the URL from start reached the WebView unchanged.
        assertEquals("https://example.com/help", shadowOf(page.bridgeWebView).getLastLoadedUrl());

        callFromPage(page.bridgeWebView, "nativeToast", "{\"content\":\"已保存\",\"duration\":1000}");
        assertEquals("已保存", ShadowToast.getTextOfLatestToast());

        // The handler turns topic_id "12" into the ID extra and topic_type 2 into the TYPE extra
        // of CommentActivity.
        callFromPage(page.bridgeWebView, "commentTopic", "{\"topic_id\":\"12\",\"topic_type\":2,\"topic_url\":\"https://example.com/c\"}");
        Intent comment = shadowOf(page).getNextStartedActivity();
        assertEquals(CommentActivity.class.getName(), comment.getComponent().getClassName());
        assertEquals("12", comment.getStringExtra("ID"));
        assertEquals(2, comment.getIntExtra("TYPE", 0));

        // imgList is itself a JSON array inside a string; "b.png" is at position 1 of
        // ["a.png","b.png"], so the index extra is 1.
        callFromPage(page.bridgeWebView, "previewImage", "{\"currentImg\":\"b.png\",\"imgList\":\"[\\\"a.png\\\",\\\"b.png\\\"]\"}");
        Intent preview = shadowOf(page).getNextStartedActivity();
        assertEquals(ImageWatcherActivity.class.getName(), preview.getComponent().getClassName());
        ArrayList<String> urls = preview.getStringArrayListExtra("urls");
        assertEquals(2, urls.size());
        assertEquals(1, preview.getIntExtra("index", -1));

        callFromPage(page.bridgeWebView, "presentLoginDialog", "{}");
        assertEquals(LoginVerifyCodeActivity.class.getName(),
                shadowOf(page).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void bridgeRefusesBadData() throws Exception {
        // A null title is allowed; only the bridge's handling of bad data is checked here.
        WebViewActivity page = open(null, "https://example.com/a");
        // malformed JSON from the page: the handler toasts the parse error and opens nothing
        callFromPage(page.bridgeWebView, "commentTopic", "not json");
        // Only a non-empty toast is required, because its text is whatever the JSON parser
        // reports.
        assertTrue(ShadowToast.getTextOfLatestToast().length() > 0);
        callFromPage(page.bridgeWebView, "pushWebUrl", "{\"url\":\"\"}");
        callFromPage(page.bridgeWebView, "bodyHeightChanged", "{\"height\":\"x\"}");
        // None of the three calls, malformed JSON, an empty URL and a non-numeric height, may
        // start a screen.
        assertNull(shadowOf(page).getNextStartedActivity());
    }
}
