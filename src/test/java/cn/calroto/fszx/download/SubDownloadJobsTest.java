/*
 * Tests offline playback of download records. Each record is saved to the local database with a
 * file on external storage; SubDownloadActivity or the download page of SimpleBackActivity lists
 * the records and plays them. Before each test the player is released, PlayService is bound to the
 * test application through the shadow, AudioPlayer is initialized and a user with id 7 logs in.
 * After each test the player is released and the user logged out, since both outlive the test in
 * statics. The audio test waits for playing, pauses through the notification receiver and follows
 * the mini bar into PlayingActivity. The video test plays a replay in its dialog and closes it.
 */
package cn.calroto.fszx.download;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.os.Environment;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import cn.calroto.fszx.R;
import cn.calroto.fszx.common.MyApplication;
import cn.calroto.fszx.common.base.SimpleBackActivity;
import cn.calroto.fszx.common.manager.LoginManager;
import cn.calroto.fszx.common.network.api.bean.ObjBean;
import cn.calroto.fszx.mine.api.LoginNewBean;
import cn.calroto.fszx.common.manager.PlayNotificationManager;
import cn.calroto.fszx.common.media.background.PlayService;
import cn.calroto.fszx.common.media.background.PlayerShutdown;
import cn.calroto.fszx.download.activity.SubDownloadActivity;
import cn.calroto.fszx.download.bean.SubscriptionDownload;
import cn.calroto.fszx.download.bean.VideoDownload;
import cn.calroto.fszx.model.SimpleBackPage;
import cn.calroto.fszx.subscription.activity.PlayingActivity;
import cn.calroto.fszx.subscription.player.AudioPlayer;
import cn.calroto.fszx.subscription.player.inf.AudioPlayController;

/** Job 48 and 26: a column's downloads on disk are listed, played in PlayService, paused from the notification. */
@RunWith(RobolectricTestRunner.class)
public class SubDownloadJobsTest {

    /**
     * Application of the current test, kept so tearDown can log out of the same instance.
     */
    private Application app;
    /**
     * The service that is kept bound; later read for the foreground notification it posted.
     */
    private PlayService service;

    @Before
    public void bindPlayService() {
        app = RuntimeEnvironment.getApplication();
        // Release first, so a player left over from an earlier test is not still tied to an older
        // service.
        PlayerShutdown.release();
        // the player's statics outlive each test's application: a first binding takes whatever
        // listeners are still waiting, then the player registers once with the service of this test
        bind(app, Robolectric.setupService(PlayService.class));
        // This second service is the one the test keeps and checks.
        service = Robolectric.setupService(PlayService.class);
        bind(app, service);
        // Initialized after both bindings, so the player registers with this test's service.
        AudioPlayer.initialize();
        ObjBean<LoginNewBean> user = new ObjBean<>();
        // User id 7 matches the userId written on every download record in these tests.
        user.setData(new LoginNewBean(7, "1", "1", "n", "nick", "13800000000", "tok", "e@x", "", 0));
        LoginManager.getInstance().login(app, user, false);
        // Idle so callbacks posted by login run before the test body.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @After
    public void logout() {
        // The player is released before logout, mirroring the reset done in setup.
        PlayerShutdown.release();
        LoginManager.getInstance().logout(app);
    }

    @Test
    public void downloadedColumnAudioPlaysAndPausesFromNotification() throws Exception {
        // Status 5 is the one save treats as complete, recording 1024 of 1024 bytes.
        save("第一讲", "a.mp3", 5);
        save("第二讲", "b.mp3", 5);
        // Status 4 makes save record only 512 of 1024 bytes, so this lecture counts as unfinished.
        save("第三讲", "c.mp3", 4);
        // The title and categoryName extras equal the column and category that save writes on
        // every record.
        Intent intent = new Intent(app, SubDownloadActivity.class).putExtra("title", "民法专栏").putExtra("categoryName", "民法");
        SubDownloadActivity activity = Robolectric.buildActivity(SubDownloadActivity.class, intent).setup().get();
        RecyclerView list = activity.findViewById(R.id.recyclerView);
        // A RecyclerView creates no rows until it is measured and laid out, so getChildAt would
        // return null without this.
        layout(list);
        assertEquals(3, list.getAdapter().getItemCount());
        // Rows keep the order the records were saved in, so the first lecture is at position 0.
        assertEquals("第一讲", ((TextView) list.getChildAt(0).findViewById(R.id.tv_title)).getText().toString());

        // Tapping the unfinished third lecture only shows a toast and starts nothing.
        list.getChildAt(2).findViewById(R.id.ll_sub).performClick();
        assertEquals("下载未完成", ShadowToast.getTextOfLatestToast());

        list.getChildAt(1).findViewById(R.id.ll_sub).performClick();
        AudioPlayController controller = AudioPlayer.getInstance().getController();
        // Polls up to 100 times with a 50 ms sleep each, about five seconds in all, idling the
        // main looper so posted player callbacks can run.
        for (int i = 0; i < 100 && controller.getPlayStatus() != AudioPlayController.PlayStatus.playing; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(AudioPlayController.PlayStatus.playing, controller.getPlayStatus());
        assertEquals("第二讲", controller.getCurrentItem().getTitle());
        // Playback in the foreground service must already have posted its notification.
        assertNotNull(shadowOf(service).getLastForegroundNotification());

        // The receiver is called directly with the ACTION extra that the next assert expects to
        // pause playback.
        new PlayNotificationManager().onReceive(app, new Intent().putExtra("ACTION", 1));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(AudioPlayController.PlayStatus.pausing, controller.getPlayStatus());
        // The first child of fragment_container is the mini player bar, which still shows the
        // paused title.
        View bar = ((ViewGroup) activity.findViewById(R.id.fragment_container)).getChildAt(0);
        assertEquals("第二讲", ((TextView) bar.findViewById(R.id.tv_title)).getText().toString());
        bar.performClick();
        // The shadow records the started intent instead of launching it, so PlayingActivity is
        // built from it by hand.
        Intent playing = shadowOf(activity).getNextStartedActivity();
        assertEquals(PlayingActivity.class.getName(), playing.getComponent().getClassName());
        PlayingActivity player = Robolectric.buildActivity(PlayingActivity.class, playing).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("第二讲", ((TextView) player.findViewById(R.id.tv_title)).getText().toString());
    }

    @Test
    public void downloadedReplayStopsWhenItsPlayerCloses() throws Exception {
        // The replay file is registered with ShadowMediaPlayer, so the video player can prepare
        // it.
        File file = media("replay.mp4");
        VideoDownload replay = new VideoDownload();
        replay.setUserId("7");
        // Status 5 marks the replay as fully downloaded.
        replay.setStatus(5);
        replay.setTitle("民法回看");
        replay.setUrl("http://127.0.0.1/replay.mp4");
        replay.setPath(file.getAbsolutePath());
        replay.setVideoId("3");
        replay.save();
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        SimpleBackActivity.start(host, SimpleBackPage.DOWNLOAD_V2);
        // The started intent carries the DOWNLOAD_V2 page, so building SimpleBackActivity with it
        // opens the downloads list.
        SimpleBackActivity page = Robolectric.buildActivity(SimpleBackActivity.class, shadowOf(host).getNextStartedActivity()).setup().get();
        RecyclerView list = page.findViewById(R.id.recyclerView);
        layout(list);
        // the first row of the replays group
        ((RecyclerView) list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.rv_unfold)).getChildAt(0)
                .findViewById(R.id.ll_sub).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Clicking the replay row opens the player as a dialog.
        Dialog player = ShadowDialog.getLatestDialog();
        player.findViewById(R.id.iv_controler_start).performClick();
        // Waits like the audio test, up to about five seconds, for the player control held by
        // MyApplication to report playing.
        for (int i = 0; i < 100 && !MyApplication.getPlayerControl().isPlaying(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(MyApplication.getPlayerControl().isPlaying());

        // Closing must both dismiss the dialog and stop the shared player control.
        player.findViewById(R.id.iv_close).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(player.isShowing());
        assertFalse(MyApplication.getPlayerControl().isPlaying());
    }

    /** A minute-long media file on disk, as the downloader leaves it. */
    private static File media(String name) throws Exception {
        // Files go into a FileDownloader folder under external storage.
        File file = new File(new File(Environment.getExternalStorageDirectory(), "FileDownloader"), name);
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            // The 1 KB of zeros is never decoded; the player takes its duration from the
            // registered media info.
            out.write(new byte[1024]);
        }
        // MediaInfo(60000, 0) gives a 60000 ms duration and no preparation delay, so preparing
        // finishes at once.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(file.getAbsolutePath()), new ShadowMediaPlayer.MediaInfo(60000, 0));
        return file;
    }

    private File save(String title, String name, int status) throws Exception {
        File file = media(name);
        // Only the title, file name and status vary between calls; the user, category and column
        // match the activity's extras.
        SubscriptionDownload download = new SubscriptionDownload("7", title, null, status, "http://127.0.0.1/" + name,
                "1", "张老师", "2026-01-01", "9", "民法", "民法专栏", null);
        download.setPath(file.getAbsolutePath());
        download.setFileSize(1024);
        // The downloaded size equals the file size only for status 5; status 4, for example, gives
        // 512 of 1024.
        download.setDownloadedSize(status == 5 ? 1024 : 512);
        download.save();
        return file;
    }

    private static void bind(Application app, PlayService service) {
        // Maps the bind for PlayService to this service's binder, so the application's
        // bindPlayService connects to it.
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, PlayService.class), service.onBind(null));
        ((MyApplication) app).bindPlayService();
        // Idle so the connection callback runs before the caller continues.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void layout(RecyclerView list) {
        // measure(0, 0) passes unspecified specs; the fixed 320x2000 layout then leaves room to
        // create every row.
        list.measure(0, 0);
        list.layout(0, 0, 320, 2000);
        shadowOf(Looper.getMainLooper()).idle();
    }
}
