/*
 * Starts real playback of one local lesson through the shared AudioPlayer, then opens the player
 * screen, scrolls its menu rows into view and taps them. PlayerShutdown.release runs both before
 * and after the test, so no queue or current item carries over between tests. The first row must
 * open the play list page in SimpleBackActivity. The second must open the course detail for class
 * 9, the id the playlist was built with.
 */
package cn.calroto.fszx.subscription.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

import java.io.File;
import java.util.ArrayList;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import cn.calroto.fszx.R;
import cn.calroto.fszx.common.Finger;
import cn.calroto.fszx.common.base.SimpleBackActivity;
import cn.calroto.fszx.common.manager.PlaylistFactory;
import cn.calroto.fszx.common.media.background.PlayerShutdown;
import cn.calroto.fszx.course.activity.CourseDetailActivity;
import cn.calroto.fszx.mine.MineUi;
import cn.calroto.fszx.subscription.player.AudioPlayer;
import cn.calroto.fszx.subscription.player.bean.AudioEntity;
import cn.calroto.fszx.subscription.player.inf.AudioPlayController;
import cn.calroto.fszx.subscription.player.inf.PlayItem2;

/** Job 26: the player screen's menu rows open the play list and the lesson that is playing. */
@RunWith(RobolectricTestRunner.class)
public class PlayingActivityJobsTest {

    @Before
    @After
    public void releasePlayer() {
        // Annotated both @Before and @After, so one method clears the shared player on entry and
        // on exit.
        PlayerShutdown.release();
    }

    @Test
    public void menuRowsOpenThePlayListAndThePlayingLesson() throws Exception {
        ArrayList<AudioEntity> items = new ArrayList<>();
        // The path points into the app's files directory; no file is written there in this test.
        items.add(new AudioEntity(1, new File(RuntimeEnvironment.getApplication().getFilesDir(), "one.mp3").getAbsolutePath(), "第一课", "民法", 60000, "民法课"));
        // 9 is the class id that comes back below as the class_id extra of the lesson screen.
        PlayItem2 list = PlaylistFactory.buildPlaylist(items, 9, null, "民法课");
        // Marks the first item as current, so startPlay begins with it.
        list.setCurrentPlayUrl(items.get(0).getUri());
        AudioPlayController controller = AudioPlayer.getInstance().getController();
        controller.startPlay(list);
        // The player screen is created only once the controller reports a current item, so it has
        // a lesson to show.
        MineUi.waitFor(() -> controller.getCurrentItem() != null);
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        PlayingActivity.start(host);
        PlayingActivity player = Robolectric.buildActivity(PlayingActivity.class, shadowOf(host).getNextStartedActivity()).setup().get();
        View menuList = player.findViewById(R.id.rl_menu_list);
        // the menu rows sit below the cover and the controls: scroll down to them
        shadowOf(Looper.getMainLooper()).idle();
        // The container's first child is the scrolling page that holds the cover, the controls and
        // the menu rows.
        ScrollView page = (ScrollView) ((ViewGroup) player.findViewById(R.id.rl_playing_container)).getChildAt(0);
        // Scrolls by the full content height so the bottom rows lie inside the visible area when
        // tapped.
        page.scrollTo(0, page.getChildAt(0).getHeight());

        Finger.tap(menuList);
        Intent playList = shadowOf(player).getNextStartedActivity();
        assertEquals(SimpleBackActivity.class.getName(), playList.getComponent().getClassName());
        // Builds the started page only to read its title.
        assertEquals("播放列表", Robolectric.buildActivity(SimpleBackActivity.class, playList).setup().get().getTitle().toString());

        Finger.tap(player.findViewById(R.id.rl_menu_content));
        Intent lesson = shadowOf(player).getNextStartedActivity();
        assertEquals(CourseDetailActivity.class.getName(), lesson.getComponent().getClassName());
        // Uses -1 as the default, so a missing extra fails as -1 against 9.
        assertEquals(9, lesson.getIntExtra("class_id", -1));
    }
}
