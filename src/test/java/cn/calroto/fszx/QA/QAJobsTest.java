/*
 * Robolectric tests for the Q&A feed, the ask-a-question page and the question detail. Each test
 * logs in through LiveJobsTest.login, opens a page from a Bundle, then clicks or taps views and
 * checks toasts, dialog messages, visibility and started intents. openPage, question, text and
 * COMMON are public static, so other tests can reuse them. Where a request cannot complete, the
 * network-error toast "请检查网络" is the expected result. The @After logout returns the shared login
 * singleton to guest after every test, including tests that never logged in.
 */
package cn.calroto.fszx.QA;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import cn.calroto.fszx.R;
import cn.calroto.fszx.QA.adapter.QAItemDetailAdapter;
import cn.calroto.fszx.QA.bean.QAApiListBean;
import cn.calroto.fszx.QA.bean.QAApiListCommentBean;
import cn.calroto.fszx.common.Finger;
import cn.calroto.fszx.common.base.SimpleBackActivity;
import cn.calroto.fszx.home.activity.MainActivity;
import cn.calroto.fszx.live.LiveJobsTest;
import cn.calroto.fszx.model.SimpleBackPage;

/** Jobs 32-34: the Q&A feed, asking a question and the question detail. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class QAJobsTest {

    /** The login lives in a static singleton that outlasts the test: leave as a guest. */
    @org.junit.After
    public void logout() {
        // The application comes from RuntimeEnvironment, so this needs no activity to still be
        // alive.
        cn.calroto.fszx.common.manager.LoginManager.getInstance().logout(org.robolectric.RuntimeEnvironment.getApplication());
    }

    /**
     * SimpleBackActivity.start needs a caller, so a throwaway plain Activity is built first.
     * LiveJobsTest.open receives that host and the expected class, and its result is returned as
     * the page. args may be null, as the ask-page tests pass.
     */
    public static SimpleBackActivity openPage(SimpleBackPage page, Bundle args) throws InterruptedException {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        SimpleBackActivity.start(host, page, args);
        return LiveJobsTest.open(host, SimpleBackActivity.class);
    }

    /** A question as the server's list sends it: member 9 asked, nobody assigned, no reply yet. */
    public static Bundle question(String json) {
        // Gson builds the list item bean. Its id goes under QA_ID, and the whole bean goes under
        // QA_INFO as a Serializable, so the detail page gets both the key and the preloaded
        // question. The test without a question passes only QA_ID.
        QAApiListBean.ListBean info = new Gson().fromJson(json, QAApiListBean.ListBean.class);
        Bundle args = new Bundle();
        args.putString("QA_ID", info.getId());
        args.putSerializable("QA_INFO", info);
        return args;
    }

    /**
     * These are the fields every question here shares. The string has no leading or trailing
     * comma, so callers put it last, after their own fields and a comma, just before the closing
     * brace.
     */
    public static final String COMMON = "\"is_public\":\"1\",\"is_quick\":\"0\",\"is_picked\":\"0\",\"is_top\":\"0\",\"items\":[],\"can_look\":1,\"clicks\":\"3\",\"looks\":\"0\","
            + "\"likes\":\"0\",\"published_at\":\"2020-05-01\",\"member_info\":{\"id\":\"9\",\"nick_name\":\"小王\",\"cert_label\":[]}";

    /**
     * remain_time 3600 keeps the question open, and replier_id 0 means no lecturer is assigned.
     * The member is not the logged-in user (7), so the page shows a visitor's view.
     */
    static final String OPEN_QUESTION = "{\"id\":\"5\",\"content\":\"公司拖欠工资怎么办\",\"member_id\":\"9\",\"replier_id\":\"0\","
            + "\"reply_type\":\"0\",\"remain_time\":3600," + COMMON + "}";

    /**
     * This throws ClassCastException for any view that is not a TextView.
     */
    public static String text(View view) {
        return ((TextView) view).getText().toString();
    }

    /**
     * The DOWN and UP share one timestamp and are sent at (1,1) straight to the view, not routed
     * through the window as Finger does.
     */
    static void tap(View view) {
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 1, 1, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 1, 1, 0));
    }

    /**
     * The search is depth-first, and a view that is not shown prunes its whole subtree. Only a
     * TextView whose full text equals the argument counts; a substring does not match.
     */
    static boolean shows(View view, String text) {
        if (!view.isShown()) return false;
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) return true;
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) if (shows(group.getChildAt(i), text)) return true;
        }
        return false;
    }

    /**
     * Only the most recent dialog is read, so each call must come right after the click that
     * opened the dialog it checks.
     */
    static String dialogMessage() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        return text(dialog.findViewById(android.R.id.message));
    }

    @Test
    public void qaFeed() throws Exception {
        LiveJobsTest.login();
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // Tab index 1 is passed. The assertions that follow check a pager of three pages whose
        // title at position 1 is "关注".
        MainActivity.startWithTab(host, 1);
        MainActivity main = LiveJobsTest.open(host, MainActivity.class);
        ViewPager tabs = (ViewPager) main.findViewById(R.id.ll_sort).getRootView().findViewById(R.id.viewPager);
        assertEquals(3, tabs.getAdapter().getCount());
        assertEquals("关注", tabs.getAdapter().getPageTitle(1));
        // The feed's load has already toasted the network error by the time the page is open.
        assertEquals("请检查网络", ShadowToast.getTextOfLatestToast());
        while (shadowOf(main).getNextStartedActivity() != null) ;
        // The loop above drained every activity started while opening, so the next started intent
        // is the one this click produced.
        main.findViewById(R.id.qa_iv).performClick();
        Intent ask = shadowOf(main).getNextStartedActivity();
        assertEquals(SimpleBackPage.QA_COMMIT.getValue(), ask.getIntExtra("BUNDLE_KEY_PAGE", 0));
    }

    @Test
    public void askQuestion() throws Exception {
        LiveJobsTest.login();
        SimpleBackActivity page = openPage(SimpleBackPage.QA_COMMIT, null);
        // first visit: the notice shows; its button stops it showing again
        Dialog tips = ShadowDialog.getLatestDialog();
        assertEquals("问答须知", text(tips.findViewById(R.id.title)));
        // The notice's button must dismiss it. The loop below then checks that no second copy is
        // left showing.
        tips.findViewById(R.id.button).performClick();
        assertFalse(tips.isShowing());
        // the page sets itself up once, so no second notice is left open
        for (Dialog shown : ShadowDialog.getShownDialogs()) assertFalse(shown.isShowing());

        // With empty content, the commit is refused with a toast.
        page.findViewById(R.id.tv_commit).performClick();
        assertEquals("内容不能为空哦", ShadowToast.getTextOfLatestToast());

        EditText content = page.findViewById(R.id.ed_content);
        content.getText().append("劳动合同到期不续签有补偿吗");
        // The appended question has 13 characters, so the counter reads 13 out of a limit of 100.
        assertEquals("13/100", text(page.findViewById(R.id.tv_num)));

        // tap, not performClick, sends real touch events to the switch. The page is expected to
        // relabel tv_state.
        tap(page.findViewById(R.id.switch_public));
        assertEquals("公开回答", text(page.findViewById(R.id.tv_state)));
        tap(page.findViewById(R.id.switch_assign));
        assertTrue(page.findViewById(R.id.ll_assign).isShown());
        // assigned, but no lecturer could be picked (the lecturer list never arrived)
        page.findViewById(R.id.tv_commit).performClick();
        assertEquals("您开启了指定问答，但未选择回答律师，请选择后重试", dialogMessage());
    }

    @Test
    public void questionTextIsCutAtHundredCharacters() throws Exception {
        LiveJobsTest.login();
        SimpleBackActivity page = openPage(SimpleBackPage.QA_COMMIT, null);
        EditText content = page.findViewById(R.id.ed_content);
        // a copied link pastes as its text
        ((ClipboardManager) page.getSystemService(Context.CLIPBOARD_SERVICE))
                .setPrimaryClip(ClipData.newRawUri("link", Uri.parse("https://a.b/c")));
        // The clip holds a raw URI, and the paste must insert the URI's text.
        content.onTextContextMenuItem(android.R.id.paste);
        assertEquals("https://a.b/c", content.getText().toString());
        StringBuilder text = new StringBuilder();
        for (int i = 0; i < 100; i++) text.append('字');
        content.setText(text);
        // The cursor goes to the end, so the next character is appended as typing would.
        content.setSelection(100);
        assertEquals(100, content.length());
        // Typing a 101st character shows the limit toast, and the length stays at 100.
        content.getText().append('多');
        assertEquals("亲，最大限定字数100哦", ShadowToast.getTextOfLatestToast());
        assertEquals(100, content.length());
    }

    @Test
    public void questionDetail() throws Exception {
        LiveJobsTest.login();
        SimpleBackActivity page = openPage(SimpleBackPage.QA_DETAIL, question(OPEN_QUESTION));
        // The question came in QA_INFO, so the page stays open even though a load from the server
        // cannot complete.
        assertFalse(page.isFinishing());
        assertTrue(shows(page.getWindow().getDecorView(), "公司拖欠工资怎么办"));
        assertTrue(page.findViewById(R.id.fl_bar).isShown());
        // An open question viewed by someone other than the asker shows the comment bar and hides
        // the refund panel.
        assertFalse(page.findViewById(R.id.rl_refund).isShown());
        // The toast record is cleared so the next assertion sees only the toast from this click.
        ShadowToast.reset();
        page.findViewById(R.id.tv_send_message).performClick();
        assertEquals("请勿发送空内容", ShadowToast.getTextOfLatestToast());
        ((EditText) page.findViewById(R.id.et_content)).setText("可以申请劳动仲裁");
        ShadowToast.reset();
        page.findViewById(R.id.tv_send_message).performClick();
        // The send's failure toast comes later, so the test waits for it before reading.
        LiveJobsTest.waitForToast();
        assertEquals("请检查网络", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void askerOfUnansweredAssignedQuestionGetsRefundPanel() throws Exception {
        LiveJobsTest.login();
        // the logged-in user (7) asked lecturer 3, whose time ran out without a reply
        SimpleBackActivity page = openPage(SimpleBackPage.QA_DETAIL, question("{\"id\":\"6\",\"content\":\"房屋租赁押金不退\","
                + "\"member_id\":\"7\",\"replier_id\":\"3\",\"reply_type\":\"0\",\"remain_time\":0,\"refund_state\":0,"
                + "\"replier_info\":{\"id\":\"3\",\"nick_name\":\"李律师\"}," + COMMON + "}"));
        // The asker is the logged-in user (7), replier 3 is assigned, remain_time is 0 and
        // refund_state is 0. Together these show the refund panel instead of the comment bar.
        assertTrue(page.findViewById(R.id.rl_refund).isShown());
        assertFalse(page.findViewById(R.id.fl_bar).isShown());
        assertFalse(page.findViewById(R.id.tv_refund_look).isShown());
        page.findViewById(R.id.tv_refund_delete).performClick();
        assertEquals("您确定要删除提问吗？", dialogMessage());
        // Each refund button opens its own confirmation, and dialogMessage reads the newest one.
        page.findViewById(R.id.tv_refund_anew).performClick();
        assertEquals("您确定要重新提问吗？", dialogMessage());
    }

    /** The asker's ⋯ menu offers 删除 and 举报; a comment's row opens its replies. */
    @Test
    public void questionMenuAndCommentRowsOpenUnderAFinger() throws Exception {
        LiveJobsTest.login();
        SimpleBackActivity page = openPage(SimpleBackPage.QA_DETAIL, question("{\"id\":\"8\",\"content\":\"试用期辞退\","
                + "\"member_id\":\"7\",\"replier_id\":\"0\",\"reply_type\":\"0\",\"remain_time\":3600," + COMMON + "}"));
        // Finger taps through the window, so the more button must be laid out on the screen. The
        // tap opens a menu dialog, and its rows are tapped in that dialog.
        Finger.tap(page.findViewById(R.id.iv_content_more));
        Finger.tap(ShadowDialog.getLatestDialog().findViewById(R.id.ll_delete));
        assertEquals("您确定要删除该提问吗？", dialogMessage());
        // The menu is opened again because the delete row's tap went on to a confirmation.
        Finger.tap(page.findViewById(R.id.iv_content_more));
        Finger.tap(ShadowDialog.getLatestDialog().findViewById(R.id.ll_report));
        assertEquals("您确定要举报吗？", dialogMessage());

        RecyclerView list = page.findViewById(R.id.recyclerView);
        QAItemDetailAdapter adapter = (QAItemDetailAdapter) list.getAdapter();
        // The list is replaced with one comment whose member is not the logged-in user.
        adapter.setItems(new ArrayList<>(Collections.singletonList(new Gson().fromJson("{\"id\":\"31\",\"member_id\":\"9\","
                + "\"content\":\"同问\",\"likes\":\"0\",\"comments\":\"0\",\"member_info\":{\"id\":\"9\",\"nick_name\":\"小李\"}}",
                QAApiListCommentBean.ListBean.class))));
        // The comment is checked at adapter position 1, so position 0 holds another row. Scrolling
        // and idling make the looper bind position 1, so its view holder exists.
        list.scrollToPosition(1);
        shadowOf(Looper.getMainLooper()).idle();
        while (shadowOf(page).getNextStartedActivity() != null) ;
        // The tap lands on the comment's text, and the next started intent must open the QA_MORE
        // page.
        Finger.tap(list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.tv_content));
        assertEquals(SimpleBackPage.QA_MORE.getValue(), shadowOf(page).getNextStartedActivity().getIntExtra("BUNDLE_KEY_PAGE", 0));
    }

    @Test
    public void detailWithoutPassedQuestionClosesWhenItCannotLoad() throws Exception {
        // There is no login and no QA_INFO here, only the id. The page must load the question
        // itself, and when it cannot, it toasts and finishes.
        Bundle args = new Bundle();
        args.putString("QA_ID", "5");
        SimpleBackActivity page = openPage(SimpleBackPage.QA_DETAIL, args);
        assertEquals("请检查网络", ShadowToast.getTextOfLatestToast());
        assertTrue(page.isFinishing());
    }
}
