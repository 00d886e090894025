/*
 * Exercises the live pages: the media list, the live room and its interaction tab, reward ranking,
 * the course rating dialog, replays, and hosting a broadcast. host gives a bare activity to start
 * from. open builds whatever that activity started and waits until some toast appears, which these
 * tests use as the sign that the page's requests have finished and failed. Steps a page reaches
 * only after a server reply, such as VideoActivity.showVideo and building the interaction tab, are
 * driven directly with Gson-built LiveEntity objects. After each test the user is logged out, so
 * the singleton's login state does not carry over.
 */
package cn.calroto.fszx.live;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.widget.EditText;
import android.widget.RatingBar;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import cn.calroto.fszx.R;
import cn.calroto.fszx.common.Finger;
import cn.calroto.fszx.common.base.SimpleBackActivity;
import cn.calroto.fszx.common.manager.LoginManager;
import cn.calroto.fszx.home.activity.HomeMediaActivity;
import cn.calroto.fszx.live.activity.CameraV2Activity;
import cn.calroto.fszx.live.activity.LiveActivity;
import cn.calroto.fszx.live.activity.MyLiveActivity;
import cn.calroto.fszx.live.activity.VideoActivity;
import cn.calroto.fszx.mine.MineUi;
import cn.calroto.fszx.model.SimpleBackPage;
import cn.calroto.fszx.ui.dialog.CourseRatingDialog;

/** Jobs 27-31: live lists, the live room, rewards ranking, replays and hosting a broadcast. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class LiveJobsTest {

    /** The login lives in a static singleton that outlasts the test: leave as a guest. */
    @org.junit.After
    public void logout() {
        cn.calroto.fszx.common.manager.LoginManager.getInstance().logout(org.robolectric.RuntimeEnvironment.getApplication());
    }

    public static void login() {
        // Logs a user in through MineUi; the broadcast test expects that user's id to reach the
        // camera page as 7.
        MineUi.login(RuntimeEnvironment.getApplication());
    }

    /** Starts what the host asked for the way Android would, then runs its Rx work to the end. */
    public static <T extends Activity> T open(Activity host, Class<T> type) throws InterruptedException {
        // Takes the host's next started intent and fails if it targets any other class.
        Intent intent = shadowOf(host).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        // Relies on the opened page showing some toast, usually the network failure, as its sign
        // of having finished loading.
        waitForToast();
        return activity;
    }

    public static void waitForToast() throws InterruptedException {
        // Any non-null latest toast ends the wait; the text is not checked, so callers that need a
        // fresh toast reset ShadowToast first, as hostLiveBroadcast does.
        MineUi.waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
    }

    static Activity host() {
        // A bare activity whose shadow records the activities started from it.
        return Robolectric.buildActivity(Activity.class).setup().get();
    }

    @Test
    public void findLiveClassesAndReplays() throws Exception {
        Activity host = host();
        HomeMediaActivity.launch(host, 1);
        // Launched with 1, the pager opens on the tab titled for replays.
        HomeMediaActivity media = open(host, HomeMediaActivity.class);
        ViewPager pager = media.findViewById(R.id.viewPager);
        // The media page holds two tabs.
        assertEquals(2, pager.getAdapter().getCount());
        assertEquals("回看", pager.getAdapter().getPageTitle(pager.getCurrentItem()));
        // the replay categories request fails before it leaves (hidden signing key)
        assertEquals("请检查网络", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void watchLiveClass() throws Exception {
        // Logged in, so LiveActivity does not finish in onCreate the way it does in
        // liveRoomNeedsLogin.
        login();
        Activity host = host();
        LiveActivity.start(host, "12");
        LiveActivity live = open(host, LiveActivity.class);
        assertFalse(live.isFinishing());
        // The loading view stays shown because the room request failed.
        assertTrue(live.findViewById(R.id.loading).isShown());
        assertEquals("请检查网络", ShadowToast.getTextOfLatestToast());
        // the buy bar reads 购买 beside the price; before the room has loaded nothing can be bought
        assertNotNull(MineUi.findText(live.findViewById(R.id.ll_click), "购买"));
        // Tapping the buy bar before any room detail has arrived gives the too-late toast instead
        // of opening a purchase.
        Finger.tap(live.findViewById(R.id.ll_click));
        assertEquals("你来迟了，商品已无法购买", ShadowToast.getTextOfLatestToast());
        // danmaku switch in the player controller
        live.findViewById(R.id.ib_barrage).performClick();
        // The danmaku button toggles into its selected state.
        assertTrue(live.findViewById(R.id.ib_barrage).isSelected());
    }

    /** The interaction tab as LivePagerAdapter builds it once the room detail (given as JSON) has arrived. */
    private static cn.calroto.fszx.live.fragment.LiveActionFragment actionTab(LiveActivity live, String room) throws InterruptedException {
        android.os.Bundle args = new android.os.Bundle();
        args.putInt("BUNDLE_KEY_CATALOG", 1);
        args.putString("ID", "12");
        // The room detail is parsed from the JSON argument, so each test chooses fields such as
        // own or chatEnable.
        args.putSerializable("OBJ", new com.google.gson.Gson().fromJson(room, cn.calroto.fszx.model.LiveEntity.class));
        cn.calroto.fszx.live.fragment.LiveActionFragment action = new cn.calroto.fszx.live.fragment.LiveActionFragment();
        action.setArguments(args);
        // commitNow adds the tab over the activity content synchronously, so its view exists on
        // return.
        live.getSupportFragmentManager().beginTransaction().add(android.R.id.content, action).commitNow();
        waitForToast();
        return action;
    }

    @Test
    public void liveRoomActions() throws Exception {
        login();
        Activity host = host();
        LiveActivity.start(host, "12");
        LiveActivity live = open(host, LiveActivity.class);
        cn.calroto.fszx.live.fragment.LiveActionFragment action = actionTab(live, "{\"id\":\"12\",\"title\":\"民法典直播\",\"author\":\"张老师\"}");
        action.getView().findViewById(R.id.btn_rank).performClick();
        Intent rank = shadowOf(live).getNextStartedActivity();
        // The ranking opens as SimpleBackActivity with the REWARD_RANKING page value, and the room
        // id goes under KEY_LIVE_ID in the args bundle.
        assertEquals(SimpleBackPage.REWARD_RANKING.getValue(), rank.getIntExtra("BUNDLE_KEY_PAGE", 0));
        assertEquals("12", rank.getBundleExtra("BUNDLE_KEY_ARGS").getString("KEY_LIVE_ID"));
        shadowOf(Looper.getMainLooper()).idle();
        // Thumb-up opens a dialog that names the author given in the room JSON.
        action.getView().findViewById(R.id.btn_thumb_up).performClick();
        assertEquals("张老师", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_teacher)).getText().toString());
    }

    @Test
    public void liveRoomNeedsLogin() {
        // Logged out here, whatever an earlier test left in the singleton.
        LoginManager.getInstance().logout(RuntimeEnvironment.getApplication());
        Activity host = host();
        LiveActivity.start(host, "12");
        // Android goes straight to onDestroy after a finish() in onCreate
        LiveActivity live = Robolectric.buildActivity(LiveActivity.class, shadowOf(host).getNextStartedActivity()).create().get();
        // Without a login the room finishes during create.
        assertTrue(live.isFinishing());
    }

    @Test
    public void rewardRanking() throws Exception {
        Activity host = host();
        android.os.Bundle args = new android.os.Bundle();
        args.putString("KEY_LIVE_ID", "12");
        // The live id travels in the args bundle under KEY_LIVE_ID.
        SimpleBackActivity.start(host, SimpleBackPage.REWARD_RANKING, args);
        SimpleBackActivity page = open(host, SimpleBackActivity.class);
        assertEquals("奖励排行", page.getTitle().toString());
        assertEquals("请检查网络", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void ratingNeedsAStarOnEachShownBar() {
        Activity host = host();
        CourseRatingDialog.CourseRatingData data = new CourseRatingDialog.CourseRatingData();
        data.setCourseTitle("民法典直播");
        data.setTeacherName("张老师");
        java.util.List<CourseRatingDialog.CourseRatingData> sent = new java.util.ArrayList<>();
        // The listener collects submitted data in sent, so an empty list proves nothing was
        // submitted.
        new CourseRatingDialog(host, data, sent::add).show();
        android.app.Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("民法典直播", ((TextView) dialog.findViewById(R.id.tv_course_title)).getText().toString());
        ((EditText) dialog.findViewById(R.id.et_content)).setText("讲得清楚");
        ((RatingBar) dialog.findViewById(R.id.raging)).setRating(4);
        // the second bar shows only with a label, yet it must hold a star too
        dialog.findViewById(R.id.btn_commit).performClick();
        // The second bar is hidden and unrated, so commit is refused with the one-star toast.
        assertEquals("至少需要一颗星", ShadowToast.getTextOfLatestToast());
        assertTrue(sent.isEmpty());

        // With a label set the second bar is shown; a fresh dialog is built from the same data.
        data.setRatingLabel2("音质");
        new CourseRatingDialog(host, data, sent::add).show();
        dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.et_content)).setText("讲得清楚");
        ((RatingBar) dialog.findViewById(R.id.raging)).setRating(4);
        ((RatingBar) dialog.findViewById(R.id.raging2)).setRating(3);
        dialog.findViewById(R.id.btn_commit).performClick();
        // The submitted data carries the bars' values, 4 and 3.
        assertEquals(4, sent.get(0).getRating1());
        assertEquals(3, sent.get(0).getRating2());
        assertFalse(dialog.isShowing());

        // a live session whose stored stars are 0 is not rated yet, so it can still be rated
        cn.calroto.fszx.model.LiveEntity live = new com.google.gson.Gson().fromJson(
                "{\"title\":\"民法典直播\",\"star_content\":\"0\",\"star_audio\":\"0\"}", cn.calroto.fszx.model.LiveEntity.class);
        // Visibility of the commit button is how the test sees that rating is still offered.
        new CourseRatingDialog(host, CourseRatingDialog.CourseRatingData.fromLive(live), sent::add).show();
        assertEquals(android.view.View.VISIBLE, ShadowDialog.getLatestDialog().findViewById(R.id.btn_commit).getVisibility());
    }

    @Test
    public void watchReplay() throws Exception {
        login();
        Activity host = host();
        VideoActivity.start(host, "3");
        VideoActivity video = open(host, VideoActivity.class);
        assertFalse(video.isFinishing());
        // The detail request fails, yet the page stays open.
        assertEquals("请检查网络", ShadowToast.getTextOfLatestToast());

        // a paid replay the user doesn't own shows its buy bar and doesn't play; an owned one plays
        java.lang.reflect.Method show = VideoActivity.class.getDeclaredMethod("showVideo", cn.calroto.fszx.model.LiveEntity.class);
        show.setAccessible(true);
        // A price of 9.9 without own counts as not bought.
        show.invoke(video, new com.google.gson.Gson().fromJson("{\"title\":\"回放\",\"price\":9.9}", cn.calroto.fszx.model.LiveEntity.class));
        assertEquals(android.view.View.VISIBLE, video.findViewById(R.id.rl_buying).getVisibility());
        // No player view is added to the container while the buy bar shows.
        assertEquals(0, ((android.view.ViewGroup) video.findViewById(R.id.fl_video_container)).getChildCount());
        // the buy bar holds the price, the buy button and a comment link; the download link is the owner's
        assertTrue(video.findViewById(R.id.tv_price).isShown());
        assertTrue(video.findViewById(R.id.button_pay).isShown());
        assertTrue(video.findViewById(R.id.tv_comment).isShown());
        assertFalse(video.findViewById(R.id.tv_buyed_download).isShown());
        // Adding own 1 flips the state: the buy bar hides and exactly one player view is added.
        show.invoke(video, new com.google.gson.Gson().fromJson("{\"title\":\"回放\",\"price\":9.9,\"own\":1}", cn.calroto.fszx.model.LiveEntity.class));
        assertEquals(android.view.View.GONE, video.findViewById(R.id.rl_buying).getVisibility());
        assertEquals(1, ((android.view.ViewGroup) video.findViewById(R.id.fl_video_container)).getChildCount());
        assertTrue(video.findViewById(R.id.fl_video_container).isShown());
        assertTrue(video.findViewById(R.id.tv_buyed_comment).isShown());
        assertTrue(video.findViewById(R.id.tv_buyed_download).isShown());
        assertFalse(video.findViewById(R.id.button_pay).isShown());
    }

    @Test
    public void hostLiveBroadcast() throws Exception {
        login();
        Activity host = host();
        // The push address argument is null; the name and author arguments fill the labels checked
        // next.
        MyLiveActivity.launch(host, "12", "room-token", true, null, "民法典直播", "张老师", "20:00");
        MyLiveActivity my = open(host, MyLiveActivity.class);
        assertEquals("民法典直播", ((TextView) my.findViewById(R.id.live_name)).getText().toString());
        assertEquals("张老师", ((TextView) my.findViewById(R.id.live_auther)).getText().toString());
        // no push address: told, nothing started
        my.findViewById(R.id.live_start).performClick();
        assertEquals("很抱歉，直播地址有误，请联系后台人员", ShadowToast.getTextOfLatestToast());
        // Null from the shadow means no activity was started.
        assertEquals(null, shadowOf(my).getNextStartedActivity());

        MyLiveActivity.launch(host, "12", "room-token", true, "rtmp://push/12", "民法典直播", "张老师", "20:00");
        my = open(host, MyLiveActivity.class);
        my.findViewById(R.id.live_start).performClick();
        // peek leaves the intent queued, so open can take it next.
        Intent camera = shadowOf(my).peekNextStartedActivity();
        // USER_ID carries the id of the user logged in by login().
        assertEquals("7", camera.getStringExtra("USER_ID"));
        assertEquals("rtmp://push/12", camera.getStringExtra("PUSHURL"));
        // Reset so waitForToast waits for the camera page's own toast rather than an earlier one.
        ShadowToast.reset();
        CameraV2Activity cam = open(my, CameraV2Activity.class);
        // the RTC stand-in reaches no service and the room reports it
        assertEquals("无法连接实时音视频服务", ShadowToast.getTextOfLatestToast());
        cam.findViewById(R.id.iv_close).performClick();
        // The close icon finishes the camera page.
        assertTrue(cam.isFinishing());
    }

    @Test
    public void liveChatSendsAndTogglesEmoji() throws Exception {
        login();
        Activity host = host();
        LiveActivity.start(host, "12");
        LiveActivity live = open(host, LiveActivity.class);
        // own 1 and chatEnable true are set, so the room's input bar is usable.
        cn.calroto.fszx.live.fragment.LiveActionFragment action = actionTab(live, "{\"id\":\"12\",\"title\":\"民法典直播\",\"own\":1,\"chatEnable\":true}");
        android.view.View bar = action.getView().findViewById(R.id.fl_input_bar);
        android.view.View panel = bar.findViewById(R.id.vp_input_info);
        // the emoji icon opens the sticker panel, a second tap goes back to the keyboard
        android.view.View emoji = ((android.view.ViewGroup) bar.findViewById(R.id.ll_icon)).getChildAt(0);
        emoji.performClick();
        assertTrue(panel.isShown());
        emoji.performClick();
        assertFalse(panel.isShown());

        EditText text = bar.findViewById(R.id.et_content);
        text.setText("老师好");
        bar.findViewById(R.id.tv_send_message).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // handed to the chat room (not joined: the room request fails) and the input is reset
        java.util.List<String> tracked = com.zhuge.analysis.stat.ZhugeSDK.getInstance().getRecordedCalls();
        // The send is checked through the analytics SDK's recorded calls: the last call must be a
        // live-comment track event.
        assertTrue(tracked.get(tracked.size() - 1).startsWith("track 直播-评论"));
        // The input field is cleared after sending.
        assertEquals("", text.getText().toString());
    }
}
