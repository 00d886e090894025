/*
 * Robolectric tests of the law tools screens: the LAW_QUOTIENT page hosted by SimpleBackActivity
 * with its four-tab ViewPager, and LawListAdapter rows whose tap target depends on the category
 * string given to the adapter. tapFirstRow builds a fresh host and adapter on each call, so each
 * category is checked without state left over from the previous one.
 */
package cn.calroto.fszx.home.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import cn.calroto.fszx.R;
import cn.calroto.fszx.common.Finger;
import cn.calroto.fszx.common.base.SimpleBackActivity;
import cn.calroto.fszx.home.activity.NewsDetailActivity;
import cn.calroto.fszx.home.activity.TemplateActivity;
import cn.calroto.fszx.home.adapter.LawListAdapter;
import cn.calroto.fszx.model.LawListBean;
import cn.calroto.fszx.model.SimpleBackPage;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class LawToolsJobsTest {

    @Test
    public void lawQuotientPageShowsFourTabs() {
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        SimpleBackActivity.start(from, SimpleBackPage.LAW_QUOTIENT);
        SimpleBackActivity page = Robolectric.buildActivity(SimpleBackActivity.class,
                shadowOf(from).getNextStartedActivity()).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        ViewPager pager = page.findViewById(R.id.viewPager);
        assertEquals(4, pager.getAdapter().getCount());
        assertEquals("工具", pager.getAdapter().getPageTitle(0).toString());
        assertEquals("宝典", pager.getAdapter().getPageTitle(3).toString());
        // Moving to page 2 is expected to retitle the activity. The check comes after idling, so
        // the page-change work has run.
        pager.setCurrentItem(2);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("法商宝典", page.getTitle().toString());
    }

    /** A tapped row opens the template page for templates and the article for the other kinds. */
    private Intent tapFirstRow(String category) {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        LawListAdapter adapter = new LawListAdapter(host, category);
        LawListBean[] rows = new Gson().fromJson("[{\"id\":5,\"title\":\"劳动合同范本\"},{\"id\":6,\"title\":\"租赁合同\"}]", LawListBean[].class);
        adapter.setItems(new ArrayList<>(Arrays.asList(rows)));
        // Creates and binds row 0 by hand with viewType 0, outside any laid-out RecyclerView.
        RecyclerView.ViewHolder holder = adapter.onCreateViewHolder(new RecyclerView(host), 0);
        adapter.onBindViewHolder(holder, 0);
        // The row is attached through Finger.show before Finger.tap touches its rl_entry child,
        // not the row root.
        Finger.show(host, holder.itemView);
        Finger.tap(holder.itemView.findViewById(R.id.rl_entry));
        // Returns null when the tap started nothing.
        return shadowOf(host).getNextStartedActivity();
    }

    @Test
    public void rowsOpenByCategory() {
        Intent template = tapFirstRow("10");
        assertEquals(TemplateActivity.class.getName(), template.getComponent().getClassName());
        // The int id 5 of the first row arrives on the template page as the string extra ID.
        assertEquals("5", template.getStringExtra("ID"));
        Intent reference = tapFirstRow("7");
        assertEquals(NewsDetailActivity.class.getName(), reference.getComponent().getClassName());
        assertEquals("7", reference.getStringExtra("mType"));
        // Category 99 starts no activity at all.
        assertNull(tapFirstRow("99"));
    }
}
