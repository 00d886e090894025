/*
 * Covers MainActivity's Bought tab, the learning screen's tabs, the purchase history and
 * favourites pages, the study-centre course row and the continue-studying popup. Several tests log
 * in through MineUi.login, and logOut runs after every test so login state does not carry over.
 * Pages reached through SimpleBackActivity are built from the recorded intent by open. No request
 * gets an answer, so logged-in pages are expected to end in the network-error toast. The popup
 * test sets MainActivity's private tutorial field and calls showRecentStudyPopup by reflection.
 */
package cn.calroto.fszx.study;

import static cn.calroto.fszx.mine.MineUi.waitForToast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.calroto.fszx.R;
import cn.calroto.fszx.common.Finger;
import cn.calroto.fszx.common.base.SimpleBackActivity;
import cn.calroto.fszx.common.manager.LoginManager;
import cn.calroto.fszx.course.activity.CourseHomeActivity;
import cn.calroto.fszx.course.bean.CourseListApiBean;
import cn.calroto.fszx.home.activity.LearningActivity;
import cn.calroto.fszx.home.activity.MainActivity;
import cn.calroto.fszx.home.fragment.HomeBoughtFragment;
import cn.calroto.fszx.mine.MineUi;
import cn.calroto.fszx.model.SimpleBackPage;
import cn.calroto.fszx.study.adapter.StudyLookAdapter;
import cn.calroto.fszx.study.bean.StudyApiBean;
import cn.calroto.fszx.study.fragment.HistoryAllFragment;
import cn.calroto.fszx.study.fragment.MineCollectFragment;

import com.google.gson.Gson;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.Collections;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Jobs 51-53: the Bought tab, the study centre, purchase history and favourites; the continue-studying popup. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StudyJobsTest {

    /**
     * The same application is used to log in and out.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @After
    public void logOut() {
        // Runs after every test, including those that never logged in.
        LoginManager.getInstance().logout(app);
    }

    /**
     * Builds a SimpleBackActivity from the next intent that from started, then idles so its
     * fragment attaches. The caller must have triggered a start just before.
     */
    private static Activity open(Activity from) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        Activity activity = Robolectric.buildActivity(SimpleBackActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    @Test
    public void boughtTabAsksToLogInForHistoryAndLearningOpensItsThreeTabs() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Clicking button3 is expected to bring up the Bought tab, whose purchase-record entry is
        // checked next.
        main.findViewById(R.id.button3).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        View record = main.findViewById(R.id.tv_buy_record);
        assertEquals("购买记录", ((TextView) record).getText().toString());
        assertTrue(record.isShown());
        // Clears earlier starts so that the next started activity read below is the one this click
        // opens.
        shadowOf(main).clearNextStartedActivities();
        // With nobody logged in, the click must toast and open the login screen.
        record.performClick();
        assertEquals("请先登录", ShadowToast.getTextOfLatestToast());
        assertTrue(shadowOf(main).getNextStartedActivity().getComponent().getClassName().endsWith("LoginVerifyCodeActivity"));

        LearningActivity.launch(main);
        Intent intent = shadowOf(main).getNextStartedActivity();
        LearningActivity learning = Robolectric.buildActivity(LearningActivity.class, intent).setup().get();
        // The tab strip's first child holds the tab views: three tabs, with 收藏 second.
        ViewGroup tabs = (ViewGroup) ((ViewGroup) learning.findViewById(R.id.tabstrip)).getChildAt(0);
        assertEquals(3, tabs.getChildCount());
        assertEquals("收藏", ((TextView) tabs.getChildAt(1)).getText().toString());
    }

    @Test
    public void purchaseHistoryOpensFromTheBoughtTabAndEndsInTheNetworkError() throws Exception {
        MineUi.login(app);
        Activity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.button3).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Clears the starts made while setting up, so open picks up the history page.
        shadowOf(main).clearNextStartedActivities();
        main.findViewById(R.id.tv_buy_record).performClick();
        Activity history = open(main);
        Fragment page = ((SimpleBackActivity) history).getSupportFragmentManager().findFragmentById(R.id.container);
        assertTrue(page instanceof HistoryAllFragment);
        assertEquals("购买记录", history.getTitle().toString());
        // The request gets no answer, so the page is expected to end with the network-error toast.
        waitForToast("请检查网络");
    }

    @Test
    public void favouritesPageOpensAndEndsInTheNetworkError() throws Exception {
        MineUi.login(app);
        Activity home = Robolectric.buildActivity(Activity.class).setup().get();
        // COLLECT_V2 is started with no arguments and is expected to host MineCollectFragment.
        SimpleBackActivity.start(home, SimpleBackPage.COLLECT_V2);
        Activity collect = open(home);
        Fragment page = ((SimpleBackActivity) collect).getSupportFragmentManager().findFragmentById(R.id.container);
        assertTrue(page instanceof MineCollectFragment);
        waitForToast("请检查网络");
    }

    @Test
    public void studyCentreCourseRowOpensTheCourse() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // id arrives as the string "12", and the row is expected to pass it on as the int extra
        // mClassID.
        CourseListApiBean course = new Gson().fromJson("{\"id\":\"12\",\"type\":\"1\",\"title\":\"合同法\"}", CourseListApiBean.class);
        StudyLookAdapter courses = new StudyLookAdapter(host, Collections.singletonList(course), true);
        // The holder is created and bound by hand, with a bare RecyclerView as parent, so no
        // layout pass is needed.
        RecyclerView.ViewHolder row = courses.onCreateViewHolder(new RecyclerView(host), courses.getItemViewType(0));
        courses.onBindViewHolder(row, 0);
        Finger.show(host, row.itemView);
        Finger.tap(row.itemView.findViewById(R.id.rl_item));
        Intent opened = shadowOf(host).getNextStartedActivity();
        assertEquals(CourseHomeActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals(12, opened.getIntExtra("mClassID", 0));
    }

    /** The popup comes once studyLesson answers with a lesson to go on with; no request gets an answer here. */
    @Test
    public void recentStudyPopupOpensTheLessonToGoOnWith() throws Exception {
        MineUi.login(app);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // tutorial is written by reflection with lesson_id 12 and title 合同法, which the popup is
        // expected to show and open.
        Field tutorial = MainActivity.class.getDeclaredField("tutorial");
        tutorial.setAccessible(true);
        tutorial.set(main, new Gson().fromJson("{\"id\":\"3\",\"lesson_id\":\"12\",\"lesson_title\":\"合同法\",\"own\":0}",
                StudyApiBean.TutorialBean.class));
        // showRecentStudyPopup is private, so it is made accessible and invoked directly.
        Method show = MainActivity.class.getDeclaredMethod("showRecentStudyPopup");
        show.setAccessible(true);
        show.invoke(main);
        Dialog popup = ShadowDialog.getLatestDialog();
        assertEquals("合同法", ((TextView) popup.findViewById(R.id.tv_title)).getText().toString());
        // Clears starts made while MainActivity set up, so the next intent is the one the popup
        // opens.
        shadowOf(main).clearNextStartedActivities();
        // The tap opens CourseHomeActivity with lesson_id 12 as mClassID and closes the popup.
        Finger.tap(popup.findViewById(R.id.linearLayout2));
        Intent opened = shadowOf(main).getNextStartedActivity();
        assertEquals(CourseHomeActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals(12, opened.getIntExtra("mClassID", 0));
        assertFalse(popup.isShowing());
    }
}
