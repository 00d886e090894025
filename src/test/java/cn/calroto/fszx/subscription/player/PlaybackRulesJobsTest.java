/*
 * Plays two generated local files through the PlayService bound in setup and checks the
 * controller's rules. The checks cover both ends of the queue, single-cycle and in-order modes,
 * and the stop-after-track sleep mode. Setup releases the player, binds service instances,
 * initializes AudioPlayer and fixes in-order mode; teardown resets the sleep mode and releases
 * again. Playback time passes with idleFor on the main looper's clock, so 61 s of audio elapse
 * without real waiting. waitFor polls only for status changes that settle outside that clock.
 */
package cn.calroto.fszx.subscription.player;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import cn.calroto.fszx.common.MyApplication;
import cn.calroto.fszx.common.media.background.PlayService;
import cn.calroto.fszx.common.media.background.PlayerShutdown;
import cn.calroto.fszx.common.manager.PlaylistFactory;
import cn.calroto.fszx.subscription.player.bean.AudioEntity;
import cn.calroto.fszx.subscription.player.inf.AudioPlayController;
import cn.calroto.fszx.subscription.player.inf.PlayItem2;
import cn.calroto.fszx.subscription.player.inf.AudioPlayController.PlayMode;
import cn.calroto.fszx.subscription.player.inf.AudioPlayController.PlayStatus;

/** Job 26 rules: ends of the queue, play modes and stop-after-track, on local files in the bound PlayService. */
@RunWith(RobolectricTestRunner.class)
public class PlaybackRulesJobsTest {

    /**
     * Set in setup and used by the test and by teardown.
     */
    private AudioPlayController controller;

    @Before
    public void bindPlayService() {
        Application app = RuntimeEnvironment.getApplication();
        // Releases first so the bindings below never see the player state of an earlier test.
        PlayerShutdown.release();
        // the player's statics outlive each test's application: a first binding takes whatever
        // listeners are still waiting, then the player registers once with the service of this test
        bind(app, Robolectric.setupService(PlayService.class));
        // A fresh service instance, separate from the one the first binding used up.
        PlayService service = Robolectric.setupService(PlayService.class);
        bind(app, service);
        // Initialized only after both bindings, so the player registers with this test's service.
        AudioPlayer.initialize();
        controller = AudioPlayer.getInstance().getController();
        // Sets the mode explicitly so no test depends on the default.
        controller.setPlayMode(PlayMode.originOrder);
    }

    @After
    public void stop() {
        // Runs before release, while the controller is still the one the test used.
        controller.setSleepMode(-1);
        PlayerShutdown.release();
    }

    @Test
    public void queueEndsPlayModesAndStopAfterTrack() throws Exception {
        ArrayList<AudioEntity> items = new ArrayList<>();
        items.add(new AudioEntity(1, file("one.mp3"), "第一段", "民法", 60000, "民法专栏"));
        items.add(new AudioEntity(2, file("two.mp3"), "第二段", "民法", 60000, "民法专栏"));
        PlayItem2 list = PlaylistFactory.buildPlaylist(items, 9, null, "民法专栏");
        // Starting on the first item puts the queue at its head, which the previous() check relies
        // on.
        list.setCurrentPlayUrl(items.get(0).getUri());
        controller.startPlay(list);
        waitFor("第一段", PlayStatus.playing);

        // At the head of the queue previous() returns false and shows a toast instead of moving.
        assertFalse(controller.previous());
        assertTrue(ShadowToast.showedToast("没有上一首了"));
        // stop-after-track replaces a running 30 s timer, which no longer pauses the track
        controller.setSleepMode(30000);
        controller.setSleepMode(-2);
        // 61 s is past the 60 s length registered for each file, so the track completes; it is
        // also past the 30 s mark of the replaced timer.
        play(61000);
        // stop-after-track: the track ends, the next one does not start and the timer is cleared
        assertEquals(PlayStatus.finish, controller.getPlayStatus());
        assertEquals("第一段", controller.getCurrentItem().getTitle());
        // 0 shows the sleep mode was cleared once the track ended.
        assertEquals(0, controller.getSleepMode());

        // From the finished first track, next() moves on to the second one and starts it.
        assertTrue(controller.next());
        waitFor("第二段", PlayStatus.playing);
        // The second item is the last one, so next() refuses and toasts.
        assertFalse(controller.next());
        assertTrue(ShadowToast.showedToast("没有下一首了"));

        controller.setPlayMode(PlayMode.singleCycle);
        // In single-cycle mode the end of the second track starts that same track again instead of
        // finishing.
        play(61000);
        waitFor("第二段", PlayStatus.playing);

        controller.setPlayMode(PlayMode.originOrder);
        play(61000);
        // In in-order mode, the end of the last track leaves nothing to play, so the status
        // becomes finish.
        assertEquals(PlayStatus.finish, controller.getPlayStatus());
    }

    private static void bind(Application app, PlayService service) {
        // Makes the shadow application answer binds to PlayService with this service's binder
        // before MyApplication asks to bind; the idle then delivers the connection callback.
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, PlayService.class), service.onBind(null));
        ((MyApplication) app).bindPlayService();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void waitFor(String title, PlayStatus status) throws InterruptedException {
        // Up to 100 rounds of 50 ms; status, a non-null item and the title must all match at the
        // same time.
        for (int i = 0; i < 100 && !(controller.getPlayStatus() == status && controller.getCurrentItem() != null
                && title.equals(controller.getCurrentItem().getTitle())); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // Asserted after the loop so a timeout reports the last title and status seen.
        assertEquals(title, controller.getCurrentItem().getTitle());
        assertEquals(status, controller.getPlayStatus());
    }

    private static void play(long millis) {
        // Advances the main looper's clock and runs every callback due within that span, such as
        // progress and completion.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /**
     * Writes 512 zero bytes and registers the path with ShadowMediaPlayer as 60000 ms long with no
     * preparation delay, so the shadow player can prepare and play it.
     */
    private static String file(String name) throws Exception {
        File file = new File(RuntimeEnvironment.getApplication().getFilesDir(), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(new byte[512]);
        }
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(file.getAbsolutePath()), new ShadowMediaPlayer.MediaInfo(60000, 0));
        return file.getAbsolutePath();
    }
}
