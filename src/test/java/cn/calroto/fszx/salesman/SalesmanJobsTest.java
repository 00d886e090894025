package cn.calroto.fszx.salesman;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.calroto.fszx.R;
import cn.calroto.fszx.common.base.BaseRecyclerAdapter;
import cn.calroto.fszx.common.base.SimpleBackActivity;
import cn.calroto.fszx.common.manager.LoginManager;
import cn.calroto.fszx.common.network.api.bean.ObjBean;
import cn.calroto.fszx.mine.api.LoginNewBean;
import cn.calroto.fszx.model.SimpleBackPage;

import org.junit.Before;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/** Jobs 55-57: salesman income, the sales team and its rank rules, and the angel invitation cards. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class SalesmanJobsTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private Activity home;

    @Before
    public void setUp() {
        ObjBean<LoginNewBean> bean = new ObjBean<>();
        bean.setData(new LoginNewBean(7, "1", "1", "n", "nick", "13800000000", "tok", "e@x", "", 0));
        LoginManager.getInstance().login(app, bean, false);
        home = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @After
    public void logOut() {
        LoginManager.getInstance().logout(app);
    }

    private static void waitForToast(String text) throws Exception {
        for (int i = 0; i < 100 && !text.equals(ShadowToast.getTextOfLatestToast()); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(text, ShadowToast.getTextOfLatestToast());
    }

    private <T extends Activity> T open(Class<T> type) {
        Intent intent = shadowOf(home).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    @Test
    public void incomeListAsksForCommissionsAndItsMenuOpensTheTeam() throws Exception {
        SalesmanIncomeActivity.start(home, SimpleBackPage.SALESMAN_INCOME);
        SalesmanIncomeActivity income = open(SalesmanIncomeActivity.class);
        Fragment page = income.getSupportFragmentManager().findFragmentById(R.id.container);
        assertTrue(page instanceof SalesmanIncomeListFragment);
        final BaseRecyclerAdapter list = (BaseRecyclerAdapter) ((RecyclerView) page.getView().findViewById(R.id.recyclerView)).getAdapter();
        for (int i = 0; i < 100 && list.getState() != 4; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals("load error footer", 4, list.getState());
        shadowOf(income).clickMenuItem(R.id.action_batch);
        assertEquals(TeamActivity.class.getName(), shadowOf(income).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void teamShowsNoTabsWithoutItsDataAndRankRulesHaveTwoTabs() throws Exception {
        TeamActivity.start(home);
        TeamActivity team = open(TeamActivity.class);
        waitForToast("请检查网络");
        assertNull(((ViewPager) team.findViewById(R.id.viewPager)).getAdapter());

        SimpleBackActivity.start(home, SimpleBackPage.RANK_RULES_AND_REWORD);
        SimpleBackActivity rules = open(SimpleBackActivity.class);
        assertEquals("排名规则与奖励", rules.getTitle().toString());
        ViewGroup tabs = (ViewGroup) ((ViewGroup) rules.findViewById(R.id.tabstrip)).getChildAt(0);
        assertEquals("规则", ((TextView) tabs.getChildAt(0)).getText().toString());
        assertEquals("奖励", ((TextView) tabs.getChildAt(1)).getText().toString());
    }

    @Test
    public void angelCardsPageSharesNothingBeforeLoadingAndOpensTheTeam() throws Exception {
        SimpleBackActivity.start(home, SimpleBackPage.SALESMAN_ANGLE);
        SimpleBackActivity angel = open(SimpleBackActivity.class);
        waitForToast("请检查网络");
        assertEquals("立即分享", ((TextView) angel.findViewById(R.id.button)).getText().toString());
        angel.findViewById(R.id.button).performClick();
        assertNull(shadowOf(angel).getNextStartedActivity());
        ViewGroup menu = angel.findViewById(R.id.fl_toolbar_custom_menu);
        TextView team = (TextView) menu.getChildAt(0);
        assertEquals("我的团队", team.getText().toString());
        team.performClick();
        assertEquals(TeamActivity.class.getName(), shadowOf(angel).getNextStartedActivity().getComponent().getClassName());
    }
}
