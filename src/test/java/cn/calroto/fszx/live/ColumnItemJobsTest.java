/*
 * Robolectric test of VideoNewsActivity started for a column item. It checks that the web view and
 * title are bound, and that the detail request fails without a network and ends in the
 * network-error toast.
 */
package cn.calroto.fszx.live;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import cn.calroto.fszx.R;
import cn.calroto.fszx.live.activity.VideoNewsActivity;

/** Job 25: one column item opens with its article views bound; its detail request ends in the network toast. */
@RunWith(RobolectricTestRunner.class)
public class ColumnItemJobsTest {

    @Test
    public void columnItemOpensAndItsDetailRequestFailsWithToast() throws Exception {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // Launched through startWithCategory with 3 and 9, so the built activity receives the
        // extras of a real start.
        VideoNewsActivity.startWithCategory(host, 3, 9);
        VideoNewsActivity item = Robolectric.buildActivity(VideoNewsActivity.class, shadowOf(host).getNextStartedActivity()).setup().get();
        assertNotNull(item.findViewById(R.id.webview));
        assertNotNull(item.findViewById(R.id.title));
        // Polls for any toast up to 100 times at 50 ms each, idling the main looper so the failed
        // request's result is delivered.
        for (int i = 0; i < 100 && ShadowToast.getTextOfLatestToast() == null; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals("请检查网络", ShadowToast.getTextOfLatestToast());
    }
}
