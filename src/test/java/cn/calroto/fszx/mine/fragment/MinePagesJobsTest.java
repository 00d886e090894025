/*
 * Robolectric tests for pages that SimpleBackActivity hosts for the Mine tab, and for the list
 * adapters that lead to them. open() starts a page from a throwaway activity, rebuilds the
 * activity from the captured intent and idles the main looper; shown() then returns the fragment
 * in R.id.container. tapRow binds the first row of an adapter outside any screen and taps one view
 * in it. The tests check titles, fragment types, message API paths, intent extras, the shared
 * medal picture and the angel poster's legal dialog. Every test runs after a fresh login.
 */
package cn.calroto.fszx.mine.fragment;

import static cn.calroto.fszx.mine.MineUi.findText;
import static cn.calroto.fszx.mine.MineUi.waitForToast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.google.gson.Gson;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import cn.calroto.fszx.R;
import cn.calroto.fszx.common.Finger;
import cn.calroto.fszx.common.base.SimpleBackActivity;
import cn.calroto.fszx.course.activity.CourseDetailActivity;
import cn.calroto.fszx.mine.adapter.MessageCenterAdapter;
import cn.calroto.fszx.mine.adapter.MineAdapter;
import cn.calroto.fszx.mine.api.MedalListGroupBean;
import cn.calroto.fszx.mine.api.MessageCenterBean;
import cn.calroto.fszx.mine.MineUi;
import cn.calroto.fszx.mine.activity.LawQuotientAngelBuildActivity;
import cn.calroto.fszx.model.AngelBean;
import cn.calroto.fszx.model.SimpleBackPage;
import cn.calroto.fszx.study.adapter.CollectCourseAdapter;
import cn.calroto.fszx.study.bean.CollectListApiBean;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.ShareSDK;

import java.time.Duration;
import java.util.Arrays;
import java.util.List;

/** Jobs 39, 41, 42 and 43: pages of SimpleBackActivity reached from the Mine tab. */
@RunWith(RobolectricTestRunner.class)
public class MinePagesJobsTest {

    /**
     * The test application; its shadow hands back each intent that a page or row starts.
     */
    private Application app;

    /**
     * Logs in before each test so that pages and rows take their logged-in paths.
     */
    @Before
    public void loggedIn() {
        app = RuntimeEnvironment.getApplication();
        MineUi.login(app);
    }

    /**
     * Robolectric does not launch activities from start calls, so the recorded intent is read back
     * and built into a SimpleBackActivity; the idle lets the page's fragment and its posted work
     * run before callers inspect it.
     */
    private SimpleBackActivity open(SimpleBackPage page, Bundle args) {
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        SimpleBackActivity.start(from, page, args);
        Intent intent = shadowOf(app).getNextStartedActivity();
        SimpleBackActivity activity = Robolectric.buildActivity(SimpleBackActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    /**
     * Returns whatever fragment sits in R.id.container, or null if the page added none there.
     */
    private static Fragment shown(SimpleBackActivity activity) {
        return activity.getSupportFragmentManager().findFragmentById(R.id.container);
    }

    /** Shows one bound row of a list adapter in a window of its own and taps its container. */
    private static void tapRow(Activity host, RecyclerView.Adapter adapter, int container) {
        // A bare RecyclerView with a linear layout manager serves only as the parent for
        // onCreateViewHolder, which is called with view type 0.
        RecyclerView list = new RecyclerView(host);
        list.setLayoutManager(new LinearLayoutManager(host));
        RecyclerView.ViewHolder row = adapter.onCreateViewHolder(list, 0);
        // Only position 0 is bound, so callers add a single item first.
        adapter.onBindViewHolder(row, 0);
        Finger.show(host, row.itemView);
        Finger.tap(row.itemView.findViewById(container));
    }

    @Test
    public void messageCentreAndACategoryListOpen() {
        // The message centre page carries its title and places a MessageCenterFragment.
        SimpleBackActivity centre = open(SimpleBackPage.MESSAGE_CENTER, null);
        assertEquals("消息中心", centre.getTitle().toString());
        assertTrue(shown(centre) instanceof MessageCenterFragment);

        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // A category row of type 2 opens a new SimpleBackActivity whose MineMessageFragment loads
        // from member/message/categoryMessageList.
        MessageCenterAdapter categories = new MessageCenterAdapter(host);
        categories.addItem(new Gson().fromJson("{\"id\":7,\"type\":2,\"title\":\"系统消息\"}", MessageCenterBean.ListBean.class));
        tapRow(host, categories, R.id.rl_item);
        SimpleBackActivity category = Robolectric.buildActivity(SimpleBackActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
        assertEquals("member/message/categoryMessageList", ((MineMessageFragment) shown(category)).getApiPath());

        // Opened directly with a message_category_id of 3, the MESSAGE page loads from
        // member/message/pushList instead.
        Bundle args = new Bundle();
        args.putString("message_category_id", "3");
        SimpleBackActivity messages = open(SimpleBackPage.MESSAGE, args);
        assertTrue(shown(messages) instanceof MineMessageFragment);
        assertEquals("member/message/pushList", ((MineMessageFragment) shown(messages)).getApiPath());
    }

    @Test
    public void favouriteCourseRowOpensItsLesson() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        CollectCourseAdapter favourites = new CollectCourseAdapter(host);
        // session_id is the JSON string 9, yet it arrives in the lesson intent as the int extra
        // sessionId 9; content_id and category_id are not checked.
        favourites.addItem(new Gson().fromJson("{\"content_id\":5,\"category_id\":2,\"session_id\":\"9\",\"title\":\"合同法\"}",
                CollectListApiBean.class));
        tapRow(host, favourites, R.id.fl_all);
        Intent lesson = shadowOf(app).getNextStartedActivity();
        assertEquals(CourseDetailActivity.class.getName(), lesson.getComponent().getClassName());
        assertEquals(9, lesson.getIntExtra("sessionId", 0));
    }

    @Test
    public void couponCentreOpensFromTheMineMenu() {
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        // Menu position 2 opens the red envelope page, and the page is checked by its
        // BUNDLE_KEY_PAGE value before the activity is built.
        MineAdapter.handleItemClick(from, 2, true, null);
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(SimpleBackPage.RED_ENVELOPE_CENTER.getValue(), intent.getIntExtra("BUNDLE_KEY_PAGE", 0));
        SimpleBackActivity coupons = Robolectric.buildActivity(SimpleBackActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("红包中心", coupons.getTitle().toString());
        assertTrue(shown(coupons) instanceof RedEnvelopeFragment);
    }

    @Test
    public void medalListAsksTheServer() {
        // The medal list places MedalListFragment and then requests its data, which ends in the
        // network toast.
        SimpleBackActivity medals = open(SimpleBackPage.MEDAL_LIST, null);
        assertTrue(shown(medals) instanceof MedalListFragment);
        waitForToast("请检查网络");
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void medalCardIsSharedAsAPictureAndAgainFromItsButton() {
        // The medal is passed as a serialised argument; its name and first level make up the
        // header 学霸 Lv.1.
        Bundle args = new Bundle();
        args.putSerializable("KEY_MEDAL", new Gson().fromJson("{\"name\":\"学霸\",\"list\":[{\"lv\":\"1\",\"info\":\"连续学习7天\"}]}",
                MedalListGroupBean.ListBeanX.class));
        SimpleBackActivity card = open(SimpleBackPage.MEDAL_SHARE, args);
        assertEquals("学霸 Lv.1", ((TextView) card.findViewById(R.id.tv_medal)).getText().toString());
        // the card is captured 200 ms after it opens, then the user picks where it goes
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        List<Object[]> shares = ShareSDK.getRecordedShares();
        // Each recorded share is an array whose index 1 holds the ShareParams; the last entry
        // belongs to this click.
        Platform.ShareParams params = (Platform.ShareParams) shares.get(shares.size() - 1)[1];
        assertEquals(Platform.SHARE_IMAGE, params.getShareType());
        Bitmap picture = (Bitmap) params.getImageData();
        // In native graphics mode the bitmap holds real pixels, so a pixel with non-zero alpha
        // shows that the card was drawn and is not blank.
        int[] pixels = new int[picture.getWidth() * picture.getHeight()];
        picture.getPixels(pixels, 0, picture.getWidth(), 0, 0, picture.getWidth(), picture.getHeight());
        assertTrue("the picture shows the card", Arrays.stream(pixels).anyMatch(pixel -> Color.alpha(pixel) != 0));

        // After the reset, the latest dialog can only be the one the 分享 button opens; its second
        // item is 微信朋友圈.
        ShadowAlertDialog.reset();
        Finger.tap(findText(card.findViewById(R.id.btn_share).getRootView(), "分享"));
        AlertDialog again = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("微信朋友圈", again.getListView().getAdapter().getItem(1).toString());
    }

    @Test
    public void angelPageShowsItsOffersAndGradePageOpens() {
        // The angel page shows 邀请明细 and then loads its offers, which ends in the network toast.
        SimpleBackActivity angel = open(SimpleBackPage.LAW_QUOTIENT_ANGEL, null);
        assertNotNull(findText(angel.getWindow().getDecorView(), "邀请明细"));
        // the two 滑动切换 buttons page the cards; no wordless button sits below them
        assertEquals("滑动切换", ((TextView) angel.findViewById(R.id.button1)).getText().toString());
        assertEquals("滑动切换", ((TextView) angel.findViewById(R.id.button2)).getText().toString());
        assertNull(angel.findViewById(R.id.button_l));
        assertNull(angel.findViewById(R.id.button_r));
        waitForToast("请检查网络");

        SimpleBackActivity grade = open(SimpleBackPage.LAW_QUOTIENT_ANGEL_GRADE, null);
        assertTrue(shown(grade) instanceof LawQuotientGradeFragment);
        assertEquals("法商值等级", grade.getTitle().toString());
        // the header's link to the grade explanation waits for the grade (and its url) to load
        View explanation = findText(shown(grade).getView(), "法商值等级");
        Finger.tap(explanation);
        assertNull(shadowOf(app).getNextStartedActivity());

        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        // One legal line is given; the poster's 法律声明 link shows it in a dialog, with a newline
        // after the line.
        AngelBean bean = new AngelBean();
        bean.setLegals(new String[]{"海报仅供个人分享"});
        LawQuotientAngelBuildActivity.start11(from, bean);
        Activity poster = Robolectric.buildActivity(LawQuotientAngelBuildActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        findText(poster.getWindow().getDecorView(), "法律声明").performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Dialog legal = ShadowDialog.getLatestDialog();
        assertEquals("海报仅供个人分享\n", ((TextView) legal.findViewById(R.id.tv_content)).getText().toString());
        // The close icon dismisses the legal dialog, and the idle lets that dismissal take effect
        // before isShowing is read.
        legal.findViewById(R.id.iv_close).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(legal.isShowing());
    }
}
