/*
 * Opens the course screens the way the app does and checks that each ends in its request's error
 * path, along with the parts of each screen that show without data. The static helpers are shared
 * with CampGroupGiftJobsTest. open starts a screen from a host activity and builds the intent that
 * was recorded. waitUntil alternates sleeping and idling the main looper until a condition holds,
 * and waitForToast and waitForListError wait for the two forms a failure takes. Where a screen
 * needs a real answer, a course is built from JSON with Gson and put where the screen would put
 * it.
 */
package cn.calroto.fszx.course.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.google.gson.Gson;

import java.time.Duration;
import java.util.ArrayList;
import java.util.concurrent.Callable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import cn.calroto.fszx.R;
import cn.calroto.fszx.common.Finger;
import cn.calroto.fszx.common.base.BaseRecyclerAdapter;
import cn.calroto.fszx.common.base.SimpleBackActivity;
import cn.calroto.fszx.common.manager.LoginManager;
import cn.calroto.fszx.course.adapter.CourseListLoadMoreAdapter;
import cn.calroto.fszx.course.bean.CourseListApiBean;
import cn.calroto.fszx.course.fragment.CourseIntroFragment;
import cn.calroto.fszx.mine.activity.LoginVerifyCodeActivity;
import cn.calroto.fszx.model.IndexDataBean;
import cn.calroto.fszx.model.SimpleBackPage;

/**
 * Jobs 13-17: course lists, course home, a lesson, exercises and series open the way the app
 * opens them and end at the request's error path.
 */
@RunWith(RobolectricTestRunner.class)
public class CourseJobsTest {

    /**
     * A one-method interface, so each test can pass the app's own start call as a lambda.
     */
    interface Starter {
        void start(Activity from);
    }

    /** Starts a screen from a host activity the way the app does. */
    static Activity open(Starter starter) throws Exception {
        // A host that has been set up gives the start call a context whose started intents its
        // shadow records.
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        starter.start(host);
        Intent intent = shadowOf(host).getNextStartedActivity();
        // The recorded intent names the target class. It is loaded by that name and built with the
        // same intent, so the extras arrive as the app sent them.
        return Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName())
                .asSubclass(Activity.class), intent).setup().get();
    }

    /** Runs the main looper while the screen's request fails on its io thread. */
    static void waitUntil(Callable<Boolean> condition) throws Exception {
        // At most 200 rounds of a 50 ms sleep plus 50 ms of looper time. It can return with the
        // condition still false, so callers assert afterwards.
        for (int i = 0; i < 200 && !condition.call(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
    }

    /** A list page's request fails: the error footer is set, then the empty view replaces it. */
    static void waitForListError(RecyclerView list) throws Exception {
        // Counts whole-data changes; the array lets the observer change the count.
        final int[] changes = {0};
        list.getAdapter().registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                changes[0]++;
            }
        });
        waitUntil(() -> changes[0] > 0);
        assertTrue(changes[0] > 0);
        // Having changed is not enough: the adapter must also end in state 3.
        assertEquals(3, ((BaseRecyclerAdapter) list.getAdapter()).getState());
    }

    static void waitForToast() throws Exception {
        // Returns at once if a toast has already been shown in this test, so tests that wait twice
        // call ShadowToast.reset in between.
        waitUntil(() -> ShadowToast.getTextOfLatestToast() != null);
    }

    /**
     * A bundle holding one string argument, the form the SimpleBackActivity pages read.
     */
    static Bundle args(String key, String value) {
        Bundle bundle = new Bundle();
        bundle.putString(key, value);
        return bundle;
    }

    @Test
    public void courseListsOpenFromHomeMoreAndCategory() throws Exception {
        Activity more = open(from -> SimpleBackActivity.start(from, SimpleBackPage.HOME_COURSE_MORE, args("KEY_TYPE", "practice")));
        RecyclerView list = more.findViewById(R.id.recyclerView);
        assertNotNull(more.findViewById(R.id.fl_iv));
        // The list's request fails without a toast; the empty view shows.
        waitForListError(list);
        assertEquals(View.VISIBLE, more.findViewById(R.id.empty_layout).getVisibility());
        // The list failure shows no toast, unlike the other screens, which is why waitForListError
        // watches the adapter instead.
        assertEquals(null, ShadowToast.getTextOfLatestToast());
        Bundle categories = new Bundle();
        // An empty category list is enough for the page to open; its own request then fails with a
        // toast.
        categories.putParcelableArrayList("key_category", new ArrayList<IndexDataBean.LessonTypeBean>());
        Activity category = open(from -> SimpleBackActivity.start(from, SimpleBackPage.COURSE_CATEGORY, categories));
        assertEquals("课程分类", category.getTitle().toString());
        waitForToast();
        assertEquals("请检查网络", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void courseHomeLoadsCourseAndKeepsBuyBarHidden() throws Exception {
        Activity home = open(from -> CourseHomeActivity.start(from, 5));
        waitForToast();
        assertEquals("请检查网络", ShadowToast.getTextOfLatestToast());
        // After the course request fails, the buy bar stays hidden and the loading view is gone.
        assertEquals(View.GONE, home.findViewById(R.id.ll_bottom).getVisibility());
        assertEquals(View.GONE, home.findViewById(R.id.loadingView).getVisibility());
        // The study group entry works without a course answer. It opens SimpleBackActivity with
        // the STUDY_GROUP page value and the course id as a string.
        Finger.tap(home.findViewById(R.id.fl_study_group));
        Intent group = shadowOf(home).getNextStartedActivity();
        assertEquals(SimpleBackActivity.class.getName(), group.getComponent().getClassName());
        assertEquals(SimpleBackPage.STUDY_GROUP.getValue(), group.getIntExtra("BUNDLE_KEY_PAGE", -1));
        assertEquals("5", group.getBundleExtra("BUNDLE_KEY_ARGS").getString("mClassID"));
    }

    @Test
    public void customCourseIntroShowsItsPriceLabel() throws Exception {
        CourseHomeActivity home = (CourseHomeActivity) open(from -> CourseHomeActivity.start(from, 5));
        waitForToast();
        // the course request never leaves (hidden signing key): a made-up course of pay type 2,
        // put in the course home the way showCourse puts the answer
        Bundle args = new Bundle();
        // Pay type 2 with price 0 makes the price label show the custom-course text, and num 12
        // fills the lesson-count line.
        args.putSerializable("Course", new Gson().fromJson("{\"id\":5,\"title\":\"民法课\",\"type\":\"1\",\"pay_type\":\"2\",\"price\":\"0\",\"num\":\"12\"}", CourseListApiBean.class));
        CourseIntroFragment intro = new CourseIntroFragment();
        intro.setArguments(args);
        // commitNow attaches the fragment synchronously, so its view exists for the reads below.
        home.getSupportFragmentManager().beginTransaction().replace(R.id.fl_course_detail, intro).commitNow();
        assertEquals("定制课程", ((TextView) intro.getView().findViewById(R.id.course_intro_tv_price)).getText().toString());
        assertEquals("共12课时", ((TextView) intro.getView().findViewById(R.id.course_intro_tv_enroll_info)).getText().toString());
    }

    @Test
    public void courseRowOpensItsCourseHome() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // the list request never leaves (hidden signing key): a made-up course, shown as the list shows it
        CourseListLoadMoreAdapter adapter = new CourseListLoadMoreAdapter(host);
        // Only the fields the row binds are set. The id 5 becomes the int "mClassID" extra of the
        // course home that is started.
        adapter.addItem(new Gson().fromJson("{\"id\":5,\"title\":\"民法课\",\"pay_type\":\"1\",\"price\":\"99\",\"original_price\":\"199\",\"vip_price\":89}", CourseListApiBean.class));
        RecyclerView list = new RecyclerView(host);
        list.setLayoutManager(new LinearLayoutManager(host));
        list.setAdapter(adapter);
        // After Finger.show the list has a bound first row, so getChildAt(0) has something to tap.
        Finger.show(host, list);
        Finger.tap(list.getChildAt(0).findViewById(R.id.rl_all_list_course));
        Intent home = shadowOf(host).getNextStartedActivity();
        assertEquals(CourseHomeActivity.class.getName(), home.getComponent().getClassName());
        assertEquals(5, home.getIntExtra("mClassID", -1));
    }

    @Test
    public void courseHomeWithoutCourseIdCloses() {
        // Built without the course id extra, the screen toasts and finishes.
        Activity home = Robolectric.buildActivity(CourseHomeActivity.class).setup().get();
        assertEquals("课程不存在", ShadowToast.getTextOfLatestToast());
        assertTrue(home.isFinishing());
    }

    @Test
    public void lessonOpensWithItsFontSizeButton() throws Exception {
        // logged out, whatever an earlier test left in LoginManager
        LoginManager.getInstance().logout(RuntimeEnvironment.getApplication());
        Activity lesson = open(from -> CourseDetailActivity.startForSession(from, 3, 5, 0));
        waitForToast();
        assertEquals("请检查网络", ShadowToast.getTextOfLatestToast());
        // The font-size control shows even though the lesson request failed.
        assertEquals(View.VISIBLE, lesson.findViewById(R.id.ll_size).getVisibility());
        assertNotNull(lesson.findViewById(R.id.ll_bottom_pic));
        // the comment entry asks for login first
        Finger.tap(lesson.findViewById(R.id.rl_comment));
        // While logged out, the tap toasts and starts the login screen instead of opening the
        // comment entry.
        assertEquals("请先登录", ShadowToast.getTextOfLatestToast());
        assertEquals(LoginVerifyCodeActivity.class.getName(),
                shadowOf(lesson).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void exercisesWithoutLessonAndExplanations() throws Exception {
        // Without a lesson, the exercises screen toasts and finishes.
        Activity tests = Robolectric.buildActivity(TestsTodayActivity.class).setup().get();
        assertEquals("课时不存在", ShadowToast.getTextOfLatestToast());
        assertTrue(tests.isFinishing());
        // Clears the earlier toast so that waitForToast waits for the explanations screen's own
        // toast.
        ShadowToast.reset();
        open(from -> ResolveActivity.start(from, 5, 3, 1));
        waitForToast();
        assertEquals("请检查网络", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void seriesPagesOpen() throws Exception {
        Activity all = open(from -> SimpleBackActivity.start(from, SimpleBackPage.SERIES_ALL));
        // The title is set as soon as the page opens, before its request fails.
        assertEquals("全部系列课", all.getTitle().toString());
        waitForToast();
        assertEquals("请检查网络", ShadowToast.getTextOfLatestToast());
        // Reset for the same reason as in exercisesWithoutLessonAndExplanations: the next wait
        // must see the series details screen's own toast.
        ShadowToast.reset();
        open(from -> SeriesCourseDetailsActivity.start(from, "7"));
        waitForToast();
        assertEquals("请检查网络", ShadowToast.getTextOfLatestToast());
    }
}
