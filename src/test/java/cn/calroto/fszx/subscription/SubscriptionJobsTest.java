/*
 * Drives the subscription screens and expects each of their requests to fail. The first test opens
 * the subscribe page through SimpleBackActivity and gathers all shown text with collect. It then
 * polls the main looper until the empty layout appears and moves the pager to its second tab. The
 * second test checks that an owned column screen shows a network toast and finishes, and that a
 * screen started without an id finishes with no toast. The third builds a non-owner column from
 * JSON and checks the detail header and the subscribe button without waiting on the network.
 */
package cn.calroto.fszx.subscription;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import cn.calroto.fszx.R;
import cn.calroto.fszx.common.base.SimpleBackActivity;
import cn.calroto.fszx.model.CategoryEntity;
import cn.calroto.fszx.model.SimpleBackPage;
import cn.calroto.fszx.subscription.activity.SubscribeDetailActivity;
import cn.calroto.fszx.subscription.activity.SubscribedActivity;

/** Jobs 23 and 24: the column tabs and a column's screens, up to their requests' error paths. */
@RunWith(RobolectricTestRunner.class)
public class SubscriptionJobsTest {

    @Test
    public void subscribePageShowsBothTabsAndAnEmptyListWhenTheRequestFails() throws Exception {
        // The host only serves as a launcher: SimpleBackActivity.start records its intent on the
        // host's shadow, and the page is built from that recorded intent so it gets the same
        // extras the app would pass.
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        SimpleBackActivity.start(host, SimpleBackPage.SUBSCRIBE);
        Activity page = Robolectric.buildActivity(SimpleBackActivity.class, shadowOf(host).getNextStartedActivity()).setup().get();
        List<String> texts = new ArrayList<>();
        // Walks the whole window, so the tab labels are found wherever the tab strip puts them.
        collect(page.getWindow().getDecorView(), texts);
        assertTrue(texts.contains("推荐"));
        assertTrue(texts.contains("已订"));
        assertTrue(texts.contains("订阅"));
        View empty = page.findViewById(R.id.empty_layout);
        // Polls at most 100 times with 50 ms sleeps, about 5 s in all. The sleep gives
        // off-main-thread work time to finish, and idle runs whatever it has posted to the main
        // looper.
        for (int i = 0; i < 100 && empty.getVisibility() != View.VISIBLE; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // Asserted again after the loop, so a timeout fails here with the last visibility.
        assertEquals(View.VISIBLE, empty.getVisibility());
        ((ViewPager) page.findViewById(R.id.viewPager)).setCurrentItem(1);
        // Runs whatever the page change posted before checking that the pager accepted index 1,
        // the second tab.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, ((ViewPager) page.findViewById(R.id.viewPager)).getCurrentItem());
    }

    @Test
    public void ownedColumnClosesAfterItsRequestFailsAndAMissingIdClosesWithoutRequest() throws Exception {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // 5 is the column id handed to the screen; that column's request is expected to fail.
        SubscribedActivity.start(host, 5);
        SubscribedActivity owned = Robolectric.buildActivity(SubscribedActivity.class, shadowOf(host).getNextStartedActivity()).setup().get();
        // Waits for any toast at all, with the same 5 s bound as above.
        for (int i = 0; i < 100 && ShadowToast.getTextOfLatestToast() == null; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals("请检查网络", ShadowToast.getTextOfLatestToast());
        // the column could not be loaded: the screen closes after the toast
        assertTrue(owned.isFinishing());

        // Clears the recorded toast, so the null check below sees only what the no-id case shows.
        ShadowToast.reset();
        // Built by hand and not through start, because start takes an id and this case needs an
        // intent without one.
        Intent noId = new Intent(host, SubscribedActivity.class);
        // The screen is already finishing once setup returns, so the missing id is caught during
        // creation, before any request could start.
        assertTrue(Robolectric.buildActivity(SubscribedActivity.class, noId).setup().get().isFinishing());
        // Idles first so any toast the screen posted would already be recorded.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(null, ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void columnDetailForNonOwnersShowsTheColumnAndTheSubscribeButton() {
        // "own":0 makes the reader a non-owner. Parsing through Gson keeps the JSON keys tied to
        // the entity's serialized field names.
        CategoryEntity category = new Gson().fromJson("{\"id\":7,\"name\":\"刑法精讲\",\"title\":\"每周三更新\",\"author\":\"李老师\",\"own\":0}",
                CategoryEntity.class);
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // The id goes as the string "7" together with the entity, so the header fills from the
        // entity with no request to wait for.
        SubscribeDetailActivity.start(host, "7", category);
        SubscribeDetailActivity detail = Robolectric.buildActivity(SubscribeDetailActivity.class, shadowOf(host).getNextStartedActivity()).setup().get();
        assertEquals("刑法精讲", ((TextView) detail.findViewById(R.id.tv_name)).getText().toString());
        assertEquals("李老师", ((TextView) detail.findViewById(R.id.tv_author)).getText().toString());
        TextView buy = detail.findViewById(R.id.tv_buy);
        assertEquals(View.VISIBLE, buy.getVisibility());
        assertEquals("立即订阅", buy.getText().toString());
    }

    /**
     * Depth-first: it records a TextView's text, then recurses into each child of a ViewGroup, so
     * nested labels are collected in layout order.
     */
    private static void collect(View view, List<String> texts) {
        if (view instanceof TextView) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), texts);
            }
        }
    }
}
