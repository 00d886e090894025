/*
 * Runs a JDK HttpServer on a loopback port chosen by the system and logs a user in. Under /audio/
 * the server sends 40 KB of zero bytes, or a 404 for any path containing "missing". The first test
 * selects items in SubscribeDownloadActivity's batch mode, confirms, and polls LitePal
 * SubscriptionDownload rows until all three reach status 5 or 7. It then plays a row and checks
 * that batch mode has nothing left to pick. The second test fills CourseDownActivity's list with
 * local periods and counts a selection. setUp and tearDown both release the player; tearDown also
 * stops the server and logs out.
 */
package cn.calroto.fszx.subscription;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.google.gson.Gson;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.litepal.crud.DataSupport;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import cn.calroto.fszx.R;
import cn.calroto.fszx.common.Finger;
import cn.calroto.fszx.common.manager.LoginManager;
import cn.calroto.fszx.common.media.background.PlayerShutdown;
import cn.calroto.fszx.common.network.api.bean.ObjBean;
import cn.calroto.fszx.course.activity.CourseDownActivity;
import cn.calroto.fszx.course.adapter.CourseCatalogueDownAdapter;
import cn.calroto.fszx.course.bean.CourseListApiBean;
import cn.calroto.fszx.course.bean.CoursePeriodListApiBean;
import cn.calroto.fszx.download.bean.SubscriptionDownload;
import cn.calroto.fszx.mine.api.LoginNewBean;
import cn.calroto.fszx.model.CategoryEntity;
import cn.calroto.fszx.subscription.activity.SubscribeDownloadActivity;
import cn.calroto.fszx.mine.MineUi;
import cn.calroto.fszx.subscription.player.AudioPlayer;
import cn.calroto.fszx.subscription.player.inf.AudioPlayController;

/** Job 49: batch-download a column's audio from a local HTTP server into LitePal rows and files, then play one; pick a course's lessons. */
@RunWith(RobolectricTestRunner.class)
public class SubscribeDownloadJobsTest {

    /**
     * 40 * 1024 = 40960 bytes, the same as audio_size in the JSON; a saved file is expected to
     * have exactly this length.
     */
    private static final byte[] AUDIO = new byte[40 * 1024];

    private Application app;
    private HttpServer server;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // Releases any player left over, so the current-item check starts from nothing.
        PlayerShutdown.release();
        // Port 0 lets the system pick a free port, which is read back through getAddress.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/audio/", exchange -> {
            // Paths containing "missing" get a 404; a length of -1 tells HttpServer that no body
            // follows.
            boolean known = !exchange.getRequestURI().getPath().contains("missing");
            exchange.sendResponseHeaders(known ? 200 : 404, known ? AUDIO.length : -1);
            if (known) {
                try (OutputStream out = exchange.getResponseBody()) {
                    out.write(AUDIO);
                }
            }
            // Every exchange is closed, with or without a body.
            exchange.close();
        });
        server.start();
        ObjBean<LoginNewBean> user = new ObjBean<>();
        // User id 7 is expected to be stored on each download row as the string "7".
        user.setData(new LoginNewBean(7, "1", "1", "n", "nick", "13800000000", "tok", "e@x", "", 0));
        LoginManager.getInstance().login(app, user, false);
    }

    @After
    public void tearDown() {
        // stop(0) shuts the server down without waiting for open exchanges.
        server.stop(0);
        PlayerShutdown.release();
        LoginManager.getInstance().logout(app);
    }

    @Test
    public void batchDownloadSavesSelectedAudioAndMarksTheMissingOneFailed() throws Exception {
        // The base URL uses the port actually bound, so the item URLs reach this server.
        String base = "http://127.0.0.1:" + server.getAddress().getPort() + "/audio/";
        // The third item points at missing.mp3 and gets the 404, so its row is expected to end
        // with status 7.
        CategoryEntity category = new Gson().fromJson("{\"id\":9,\"name\":\"民法\",\"title\":\"民法专栏\",\"list\":["
                + "{\"id\":1,\"title\":\"第一讲\",\"audio_url\":\"" + base + "one.mp3\",\"audio_size\":40960,\"audio_duration\":600},"
                + "{\"id\":2,\"title\":\"第二讲\",\"audio_url\":\"" + base + "two.mp3\",\"audio_size\":40960,\"audio_duration\":60},"
                + "{\"id\":3,\"title\":\"第三讲\",\"audio_url\":\"" + base + "missing.mp3\",\"audio_size\":40960,\"audio_duration\":60}]}",
                CategoryEntity.class);
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        SubscribeDownloadActivity.start(host, category);
        Intent intent = shadowOf(host).getNextStartedActivity();
        SubscribeDownloadActivity activity = Robolectric.buildActivity(SubscribeDownloadActivity.class, intent).setup().get();
        RecyclerView list = activity.findViewById(R.id.recyclerView);
        list.measure(0, 0);
        // Measuring and laying out creates the rows; a height of 2000 fits all three, so
        // getChildAt(0..2) exist.
        list.layout(0, 0, 320, 2000);
        assertEquals(3, list.getAdapter().getItemCount());
        // audio_duration is in seconds
        assertTrue(((TextView) list.getChildAt(0).findViewById(R.id.tv_size)).getText().toString().startsWith("时长:10:00"));

        // The batch menu item switches the list into selection mode and shows the bottom bar.
        shadowOf(activity).clickMenuItem(R.id.action_batch);
        View bar = activity.findViewById(R.id.fl_bottom_container);
        // Selecting the first row makes the bar count 共1个/.
        Finger.tap(list.getChildAt(0).findViewById(R.id.fl_click));
        assertTrue(((TextView) bar.findViewById(R.id.tv_size)).getText().toString().startsWith("共1个/"));
        TextView all = bar.findViewById(R.id.tv_all);
        // Select all, with one row already picked, selects all three and relabels the button 取消全选.
        all.performClick();
        assertEquals("取消全选", all.getText().toString());
        assertTrue(((TextView) bar.findViewById(R.id.tv_size)).getText().toString().startsWith("共3个/"));
        // Confirming shows a dialog; its positive button starts the downloads.
        activity.findViewById(R.id.iv_confirm).performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Polls up to 100 x 50 ms until all three rows have status 5 or 7, idling the looper each
        // round.
        for (int i = 0; i < 100 && DataSupport.where("status=? or status=?", "5", "7").count(SubscriptionDownload.class) < 3; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        SubscriptionDownload one = DataSupport.where("title=?", "第一讲").findFirst(SubscriptionDownload.class);
        assertEquals(5, one.getStatus());
        assertEquals("7", one.getUserId());
        // The file on disk must hold every byte the server sent.
        assertEquals(AUDIO.length, new File(one.getPath()).length());
        assertEquals(5, DataSupport.where("title=?", "第二讲").findFirst(SubscriptionDownload.class).getStatus());
        assertEquals(7, DataSupport.where("title=?", "第三讲").findFirst(SubscriptionDownload.class).getStatus());
        // After the downloads start, the batch bar is expected to be hidden again.
        assertTrue(activity.findViewById(R.id.rl_batch).getVisibility() != View.VISIBLE);

        // out of batch mode the row's play area puts its audio in the player
        Finger.tap(list.getChildAt(1).findViewById(R.id.ll_play_choose));
        // The controller comes from the AudioPlayer singleton; waitFor polls until it has a
        // current item.
        AudioPlayController player = AudioPlayer.getInstance().getController();
        MineUi.waitFor(() -> player.getCurrentItem() != null);
        assertEquals("第二讲", player.getCurrentItem().getTitle());

        // every item now has a download record: nothing is left to select
        shadowOf(activity).clickMenuItem(R.id.action_batch);
        // Each item now has a download record, so select all finds nothing to pick: it toasts and
        // keeps the label 选择全部.
        all.performClick();
        assertEquals("没有可选择的下载", ShadowToast.getTextOfLatestToast());
        assertEquals("选择全部", all.getText().toString());
    }

    @Test
    public void coursePickerListsPeriodsAndCountsTheSelection() throws Exception {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        CourseDownActivity.start(host, 3, 0, new CourseListApiBean());
        CourseDownActivity picker = Robolectric.buildActivity(CourseDownActivity.class, shadowOf(host).getNextStartedActivity()).setup().get();
        // the period request never leaves (hidden signing key): made-up periods, shown as the screen shows them
        List<CoursePeriodListApiBean.ListBean> periods = Arrays.asList(new Gson().fromJson("["
                + "{\"id\":1,\"title\":\"导论\",\"day\":0,\"started\":1,\"resource_type\":\"audio\",\"audio_url\":\"http://127.0.0.1/audio/p1.mp3\",\"audio_size\":1024},"
                + "{\"id\":2,\"title\":\"合同的成立\",\"day\":1,\"started\":1,\"resource_type\":\"audio\",\"audio_url\":\"http://127.0.0.1/audio/p2.mp3\",\"audio_size\":2048}]",
                CoursePeriodListApiBean.ListBean[].class));
        // The adapter is built by hand with the made-up periods and set on the screen's list in
        // place of the data from the request.
        CourseCatalogueDownAdapter adapter = new CourseCatalogueDownAdapter(picker, periods, 1, "民法课", "", null, 3);
        RecyclerView list = picker.findViewById(R.id.recyclerView);
        list.setAdapter(adapter);
        // Edit mode gives each row a selection control, so clicking rl_down selects the row.
        adapter.setEditMode(true);
        list.measure(0, 0);
        list.layout(0, 0, 320, 2000);
        assertEquals(2, list.getChildCount());
        // The first row's title view is expected to read 试学 instead of the period's own title.
        assertEquals("试学", ((TextView) list.getChildAt(0).findViewById(R.id.course_catalogue_tv_title)).getText().toString());
        assertEquals("合同的成立", ((TextView) list.getChildAt(1).findViewById(R.id.course_catalogue_tv_content)).getText().toString());
        // Selecting the second period makes the bottom bar count 共1个/.
        list.getChildAt(1).findViewById(R.id.course_catalogue_rl_down).performClick();
        TextView size = picker.findViewById(R.id.fl_bottom_container).findViewById(R.id.tv_size);
        assertTrue(size.getText().toString().startsWith("共1个/"));
    }
}
