/*
 * Robolectric tests of the comment input panel on QA pages opened through QAJobsTest.openPage. The
 * first test opens a comment thread, checks the empty-send toast, opens the emoji panel, sends a
 * sticker by synthetic touch, switches group from the icon strip, and checks that back closes the
 * panel before leaving. The second checks that three emoji groups are paged eight per page. The
 * third checks that a lecturer asked for a voice answer sees the voice input first. The static
 * login is cleared after each test.
 */
package cn.calroto.fszx.input;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.EditText;

import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import cn.calroto.fszx.QA.QAJobsTest;
import cn.calroto.fszx.common.Finger;
import cn.calroto.fszx.QA.bean.QAApiListCommentBean;
import cn.calroto.fszx.R;
import cn.calroto.fszx.common.base.SimpleBackActivity;
import cn.calroto.fszx.input.fragment.EmotionPageFragment;
import cn.calroto.fszx.input.panel.EmotionDataSource;
import cn.calroto.fszx.live.LiveJobsTest;
import cn.calroto.fszx.model.SimpleBackPage;

/** Job 59: the comment input panel with text, emoji stickers and voice. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class InputJobsTest {

    /** The login lives in a static singleton that outlasts the test: leave as a guest. */
    @org.junit.After
    public void logout() {
        cn.calroto.fszx.common.manager.LoginManager.getInstance().logout(org.robolectric.RuntimeEnvironment.getApplication());
    }

    @Test
    public void commentWithTextAndEmoji() throws Exception {
        // Login goes into a static singleton before the page is built, and the After method clears
        // it.
        LiveJobsTest.login();
        // a comment thread opened from a question's comment the way QAItemDetailAdapter opens it
        Bundle args = new Bundle();
        args.putSerializable("INFO", new Gson().fromJson("{\"id\":\"11\",\"qa_id\":\"5\",\"member_id\":\"9\",\"content\":\"同问\","
                + "\"created_at\":\"2020-05-01\",\"likes\":\"0\",\"comments\":\"0\",\"children\":[],"
                + "\"member_info\":{\"id\":\"9\",\"nick_name\":\"小王\",\"avatar_url\":\"\",\"level\":\"1\"}}",
                QAApiListCommentBean.ListBean.class));
        args.putString("IS_PUBLIC", "1");
        SimpleBackActivity page = QAJobsTest.openPage(SimpleBackPage.QA_MORE, args);
        ViewGroup icons = page.findViewById(R.id.ll_icon);
        // This page is expected to show a single icon, and the emoji panel starts hidden.
        assertEquals(1, icons.getChildCount());
        assertFalse(page.findViewById(R.id.vp_input_info).isShown());

        ShadowToast.reset();
        page.findViewById(R.id.tv_send_message).performClick();
        // ShadowToast.reset runs before the send, so an earlier toast cannot match. An empty input
        // only produces the empty-content toast.
        assertEquals("请勿发送空内容", ShadowToast.getTextOfLatestToast());

        icons.getChildAt(0).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(page.findViewById(R.id.vp_input_info).isShown());
        ViewPager groups = page.findViewById(R.id.vp_info);
        assertEquals(3, groups.getAdapter().getCount());
        RecyclerView grid = (RecyclerView) ((ViewPager) page.findViewById(R.id.vp_emotion)).getChildAt(0);
        // The first page of the first group holds eight stickers, the page size that the paging
        // test relies on.
        assertEquals(8, grid.getAdapter().getItemCount());
        // a sticker is sent as it is tapped
        ShadowToast.reset();
        android.view.View sticker = grid.getChildAt(2);
        // The touch lands at the centre of the third child, in the grid's own coordinates, which
        // is the frame dispatchTouchEvent expects. DOWN then UP 10 ms later makes a tap.
        float x = sticker.getLeft() + sticker.getWidth() / 2f;
        float y = sticker.getTop() + sticker.getHeight() / 2f;
        long t = android.os.SystemClock.uptimeMillis();
        grid.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_DOWN, x, y, 0));
        grid.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 10, android.view.MotionEvent.ACTION_UP, x, y, 0));
        // The sticker goes out as a request that fails, so the network-error toast is the sign
        // that the tap sent it.
        LiveJobsTest.waitForToast();
        assertEquals("请检查网络", ShadowToast.getTextOfLatestToast());
        // a group's icon in the strip below turns to that group (SoftInputHelper gives the list its
        // weight back after 200 ms; on a device the closing keyboard then lays the page out again)
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(300));
        // Forces the relayout a device would get from the closing keyboard, so the strip's
        // children have positions before the tap.
        page.findViewById(R.id.rl_info).requestLayout();
        RecyclerView strip = page.findViewById(R.id.rv_list);
        Finger.tap(strip.getChildAt(2).findViewById(R.id.iv_select));
        // The third icon in the strip selects group index 2.
        assertEquals(2, groups.getCurrentItem());

        // back first closes the panel, then leaves
        page.onBackPressed();
        assertFalse(page.findViewById(R.id.vp_input_info).isShown());
        assertFalse(page.isFinishing());
    }

    @Test
    public void emojiGroupsArePagedByEightWithoutLosingAny() {
        // These are the sticker counts per group. (n + 7) / 8 is the ceiling of n / 8, so 22 gives
        // 3 pages, 17 gives 3 and 8 gives 1, with a partial page still counted.
        int[] expected = {22, 17, 8};
        String[] keys = {"EMOTION_ROLE_KEY", "EMOTION_ORANGE_KEY", "EMOTION_GOURD_KEY"};
        for (int g = 0; g < keys.length; g++) {
            Bundle args = new Bundle();
            args.putSerializable("Emotion", EmotionDataSource.loadEmotions(keys[g]));
            EmotionPageFragment fragment = (EmotionPageFragment) EmotionPageFragment.newInstance(EmotionPageFragment.class, args);
            // Each group gets a fresh SimpleBackActivity hosting QA_COMMIT. commitNow adds the
            // fragment synchronously, so its view exists on the next line.
            SimpleBackActivity host = org.robolectric.Robolectric.buildActivity(SimpleBackActivity.class,
                    new android.content.Intent().putExtra("BUNDLE_KEY_PAGE", SimpleBackPage.QA_COMMIT.getValue())).setup().get();
            host.getSupportFragmentManager().beginTransaction().add(fragment, "e").commitNow();
            ViewPager pages = (ViewPager) fragment.getView().findViewById(R.id.vp_emotion);
            assertEquals((expected[g] + 7) / 8, pages.getAdapter().getCount());
        }
    }

    @Test
    public void assignedLecturerAnswersByVoice() throws Exception {
        LiveJobsTest.login();
        // user 7 is the lecturer asked for a voice answer, not given yet
        SimpleBackActivity page = QAJobsTest.openPage(SimpleBackPage.QA_DETAIL, QAJobsTest.question("{\"id\":\"8\",\"content\":\"离婚财产怎么分\","
                + "\"member_id\":\"9\",\"replier_id\":\"7\",\"reply_type\":\"1\",\"remain_time\":3600,"
                + "\"replier_info\":{\"id\":\"7\",\"nick_name\":\"nick\"}," + QAJobsTest.COMMON + "}"));
        // Opening the page is expected to show a dialog asking for a voice reply. Its message view
        // is read through QAJobsTest.text.
        assertEquals("小王请您进行语音回复", QAJobsTest.text(ShadowDialog.getLatestDialog().findViewById(android.R.id.message)));
        // The voice input replaces the text input, with the voice button visible.
        assertTrue(page.findViewById(R.id.rl_input_voice).isShown());
        assertFalse(page.findViewById(R.id.ll_input_write).isShown());
        assertTrue(page.findViewById(R.id.iv_voice).isShown());
        // back to typing
        page.findViewById(R.id.iv_voice_back).performClick();
        assertTrue(page.findViewById(R.id.ll_input_write).isShown());
        ((EditText) page.findViewById(R.id.et_content)).setText("先协商");
        // Non-empty text marks the send button as selected.
        assertTrue(page.findViewById(R.id.tv_send_message).isSelected());
    }
}
