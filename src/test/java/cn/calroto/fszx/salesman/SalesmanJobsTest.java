/*
 * Robolectric tests for the salesman screens, run on a fixed 360x640 dp xhdpi screen. setUp logs a
 * user in through LoginManager and builds a blank home activity. Each test starts its screen from
 * home, and open() reads home's next intent, checks its class, builds the activity and idles the
 * looper. The tests cover the income list's error state, the team page and rank rules, the angel
 * cards page, the own and team poster builders, and saving an angel card from a ViewPager. After
 * each test the user is logged out.
 */
package cn.calroto.fszx.salesman;

import static cn.calroto.fszx.mine.MineUi.waitForToast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.calroto.fszx.R;
import cn.calroto.fszx.common.Finger;
import cn.calroto.fszx.common.base.BaseRecyclerAdapter;
import cn.calroto.fszx.common.base.SimpleBackActivity;
import cn.calroto.fszx.common.manager.LoginManager;
import cn.calroto.fszx.common.network.api.bean.ObjBean;
import cn.calroto.fszx.mine.activity.LawQuotientAngelBuildActivity;
import cn.calroto.fszx.mine.api.LoginNewBean;
import cn.calroto.fszx.model.AngelBean;
import cn.calroto.fszx.model.AngelCardBean;
import cn.calroto.fszx.model.SimpleBackPage;
import cn.calroto.fszx.salesman.api.TeamPosterBean;

import java.util.ArrayList;
import java.util.Collections;

import org.junit.Before;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Jobs 55-57: salesman income, the sales team and its rank rules, the angel invitation cards and the posters. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class SalesmanJobsTest {

    /**
     * The test application, used for login, logout and granting permissions.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * A blank activity that every screen is started from; open() reads only home's intents, so
     * starts through other contexts are missed.
     */
    private Activity home;

    @Before
    public void setUp() {
        // The user's nickname, nick, appears later in the poster line 我是nick.
        ObjBean<LoginNewBean> bean = new ObjBean<>();
        bean.setData(new LoginNewBean(7, "1", "1", "n", "nick", "13800000000", "tok", "e@x", "", 0));
        LoginManager.getInstance().login(app, bean, false);
        home = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @After
    public void logOut() {
        // Logs out so the user set here does not stay in place for tests in other classes.
        LoginManager.getInstance().logout(app);
    }

    private <T extends Activity> T open(Class<T> type) {
        // Fails right away when the last start went to another class, before anything is built.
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
        // Polls up to 100 times, 50 ms apart (about 5 s), until the adapter state is 4, the
        // load-error footer; each sleep lets work off the main thread move on, and each idle
        // delivers its results.
        for (int i = 0; i < 100 && list.getState() != 4; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals("load error footer", 4, list.getState());
        // The action_batch menu item on the income screen opens TeamActivity.
        shadowOf(income).clickMenuItem(R.id.action_batch);
        assertEquals(TeamActivity.class.getName(), shadowOf(income).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void teamShowsNoTabsWithoutItsDataAndRankRulesHaveTwoTabs() throws Exception {
        TeamActivity.start(home);
        TeamActivity team = open(TeamActivity.class);
        waitForToast("请检查网络");
        // After the network toast the pager still has no adapter, so no team tabs show.
        assertNull(((ViewPager) team.findViewById(R.id.viewPager)).getAdapter());

        SimpleBackActivity.start(home, SimpleBackPage.RANK_RULES_AND_REWORD);
        SimpleBackActivity rules = open(SimpleBackActivity.class);
        assertEquals("排名规则与奖励", rules.getTitle().toString());
        // The first child of the tab strip holds the tab views, ordered 规则 then 奖励.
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
        // Before any cards load, 立即分享 starts nothing.
        angel.findViewById(R.id.button).performClick();
        assertNull(shadowOf(angel).getNextStartedActivity());
        // The first view in the toolbar's custom menu is the 我的团队 link, which opens TeamActivity.
        ViewGroup menu = angel.findViewById(R.id.fl_toolbar_custom_menu);
        TextView team = (TextView) menu.getChildAt(0);
        assertEquals("我的团队", team.getText().toString());
        team.performClick();
        assertEquals(TeamActivity.class.getName(), shadowOf(angel).getNextStartedActivity().getComponent().getClassName());
    }

    /**
     * One card entity, with isDefault set to 1 and a name colour, used by both the own-poster test
     * and the pager test.
     */
    private static AngelCardBean card() {
        AngelCardBean card = new AngelCardBean();
        card.setIsDefault(1);
        card.setNameColor("#f3c983");
        return card;
    }

    @Test
    public void ownPosterAsksForAPhotoAndSharesThePoster() {
        AngelBean angel = new AngelBean();
        // startAsSalesman with true builds the own-poster screen from one card, and its name line
        // joins 我是, the logged-in nickname and the invitation text.
        angel.setEntities(new ArrayList<>(Collections.singletonList(card())));
        LawQuotientAngelBuildActivity.startAsSalesman(home, angel, true);
        LawQuotientAngelBuildActivity poster = open(LawQuotientAngelBuildActivity.class);
        assertEquals("我是nick\n邀请你加入我的团队学习", ((TextView) poster.findViewById(R.id.tv_name)).getText().toString());
        Finger.tap(poster.findViewById(R.id.ll_click));
        // The photo dialog is recognised by its photos view and dismissed before the share button
        // is tapped.
        assertNotNull("camera or gallery", ShadowDialog.getLatestDialog().findViewById(R.id.photos));
        ShadowDialog.getLatestDialog().dismiss();
        Finger.tap(poster.findViewById(R.id.button));
        // The share chooser lists 微信好友 as its first item.
        assertEquals("微信好友", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getItems()[0].toString());
    }

    @Test
    public void teamPosterAsksForAPhotoAndSavesTheCard() {
        // A team poster bean is built with a name and a slogan, and null as its third value.
        PosterBuildFragment.start(home, new TeamPosterBean("法商一队", "一起学法", null));
        SimpleBackActivity builder = open(SimpleBackActivity.class);
        assertEquals("制作团队海报", builder.getTitle().toString());
        Finger.tap(builder.findViewById(R.id.ll_click));
        assertNotNull("camera or gallery", ShadowDialog.getLatestDialog().findViewById(R.id.photos));
        ShadowDialog.getLatestDialog().dismiss();
        Finger.tap(builder.findViewById(R.id.button));
        // After the save tap the team name field is disabled while the upload runs.
        assertFalse("locked while the poster uploads", builder.findViewById(R.id.et_team_name).isEnabled());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // the gallery decodes the saved picture
    public void angelCardSavesToTheGalleryOnALongPress() {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // The pager gets an id and is set as the window content before the adapter is attached;
        // the idle then lets the first card's fragment create its view.
        ViewPager pager = new ViewPager(host);
        pager.setId(R.id.viewPager);
        host.setContentView(pager);
        AngelCardPagerAdapter cards = new AngelCardPagerAdapter(host.getSupportFragmentManager(),
                Collections.singletonList(card()), "https://x/invite?a=1");
        pager.setAdapter(cards);
        shadowOf(Looper.getMainLooper()).idle();
        // Granting storage permissions and mounting external storage lets saving get as far as the
        // 图片保存成功 toast.
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // A long press on the card content asks 保存图片到相册？ before it saves anything.
        Finger.longPress(cards.getItem(0).getView().findViewById(R.id.rl_content));
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("保存图片到相册？", shadowOf(confirm).getMessage().toString());
        Finger.tap(confirm.getButton(AlertDialog.BUTTON_POSITIVE));
        assertTrue(ShadowToast.showedToast("图片保存成功"));
    }
}
