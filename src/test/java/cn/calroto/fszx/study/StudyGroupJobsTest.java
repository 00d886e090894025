/*
 * Robolectric tests for the study-group pages hosted in SimpleBackActivity. The first test logs in
 * and opens the group list from a bare host activity, filling its adapter with a JSON-built row.
 * It taps that row and checks the intent carries the study-group page and the group's id, then
 * opens that page with two post rows and checks that each tap starts TopicDetailsActivity with its
 * post's id. The second test feeds a response to the member-list fragment through reflection and
 * checks the total it shows.
 */
package cn.calroto.fszx.study;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import cn.calroto.fszx.R;
import cn.calroto.fszx.common.Finger;
import cn.calroto.fszx.common.base.BaseListFragment2;
import cn.calroto.fszx.common.base.BaseRecyclerAdapter;
import cn.calroto.fszx.common.base.SimpleBackActivity;
import cn.calroto.fszx.common.manager.LoginManager;
import cn.calroto.fszx.course.activity.TopicDetailsActivity;
import cn.calroto.fszx.course.bean.CourseListApiBean;
import cn.calroto.fszx.course.bean.PostsBean;
import cn.calroto.fszx.mine.MineUi;
import cn.calroto.fszx.model.SimpleBackPage;

import com.google.gson.Gson;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The study groups: the list of the user's groups opens a group, and a group's posts open under a finger. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StudyGroupJobsTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @After
    public void logOut() {
        // Logging out after each test keeps the first test's login from carrying into the other
        // test, which runs without one.
        LoginManager.getInstance().logout(app);
    }

    /** Opens the page the host started, once its request has failed, and gives its list the rows. */
    private static Activity openWithRows(Activity from, Object... rows) throws Exception {
        Intent intent = shadowOf(from).getNextStartedActivity();
        Activity page = Robolectric.buildActivity(SimpleBackActivity.class, intent).setup().get();
        RecyclerView list = page.findViewById(R.id.recyclerView);
        ((BaseRecyclerAdapter) list.getAdapter()).setItems(new ArrayList<>(Arrays.asList(rows)));
        // Idling runs the work the adapter change posted, so the rows are laid out before the
        // caller looks for them.
        shadowOf(Looper.getMainLooper()).idle();
        return page;
    }

    private static View row(Activity page, int position, int id) {
        RecyclerView list = page.findViewById(R.id.recyclerView);
        // The list only binds holders for positions it has laid out, so without the scroll and
        // idle, findViewHolderForAdapterPosition can return null for an off-screen row.
        list.scrollToPosition(position);
        shadowOf(Looper.getMainLooper()).idle();
        return list.findViewHolderForAdapterPosition(position).itemView.findViewById(id);
    }

    @Test
    public void groupRowOpensTheGroupAndPostRowsOpenThePosts() throws Exception {
        MineUi.login(app);
        Activity home = Robolectric.buildActivity(Activity.class).setup().get();
        SimpleBackActivity.start(home, SimpleBackPage.GROUP_LIST);
        Gson gson = new Gson();
        // The row's id of 12 is what the tap below must pass on as mClassID.
        Activity groupList = openWithRows(home, gson.fromJson("{\"id\":\"12\",\"group_name\":\"合同法小组\",\"applies\":\"8\"}", CourseListApiBean.class));
        Finger.tap(row(groupList, 0, R.id.rl_head));

        // Peek leaves the intent queued, so openWithRows can still take it with
        // getNextStartedActivity and build the group page from it.
        Intent group = shadowOf(groupList).peekNextStartedActivity();
        assertEquals(SimpleBackPage.STUDY_GROUP.getValue(), group.getIntExtra("BUNDLE_KEY_PAGE", 0));
        assertEquals("12", group.getBundleExtra("BUNDLE_KEY_ARGS").getString("mClassID"));
        Activity page = openWithRows(groupList,
                gson.fromJson("{\"id\":\"5\",\"title\":\"置顶：小组规则\",\"tags\":\"精华\",\"is_top\":1}", PostsBean.ListBean.class),
                gson.fromJson("{\"id\":\"6\",\"title\":\"定金与订金\",\"nick_name\":\"小李\",\"comments\":\"3\"}", PostsBean.ListBean.class));
        // Adapter position 1 holds the first post, id 5, and position 2 the second, id 6, as the
        // asserted ids show.
        Finger.tap(row(page, 1, R.id.ll_study_top));
        // Taking this intent from the queue is what lets the later getNextStartedActivity call
        // return the second post's start.
        Intent topic = shadowOf(page).getNextStartedActivity();
        assertEquals(TopicDetailsActivity.class.getName(), topic.getComponent().getClassName());
        assertEquals("5", topic.getStringExtra("id"));
        Finger.tap(row(page, 2, R.id.rl_content));
        assertEquals("6", shadowOf(page).getNextStartedActivity().getStringExtra("id"));
    }

    @Test
    public void memberPageShowsTheGroupTotal() throws Exception {
        Activity home = Robolectric.buildActivity(Activity.class).setup().get();
        SimpleBackActivity.start(home, SimpleBackPage.MEMBER_LIST);
        SimpleBackActivity page = Robolectric.buildActivity(SimpleBackActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
        // The fragment in the container is the member list, a BaseListFragment2, so the base-class
        // methods below can be invoked on it.
        Object members = page.getSupportFragmentManager().findFragmentById(R.id.container);
        // the page's response, handed on as the request's subscriber does
        Method parse = BaseListFragment2.class.getDeclaredMethod("parseResponse", String.class);
        Method show = BaseListFragment2.class.getDeclaredMethod("showList", List.class);
        // setAccessible lets reflection call the two methods whatever their access modifier.
        parse.setAccessible(true);
        show.setAccessible(true);
        // The parsed list goes straight into showList, so the paginate total of 23 should reach
        // tv_number as the text 23.
        show.invoke(members, parse.invoke(members, "{\"paginate\":{\"total\":23},\"list\":[{\"nick_name\":\"小李\"}]}"));
        assertEquals("23", ((TextView) page.findViewById(R.id.tv_number)).getText().toString());
    }
}
