/*
 * Robolectric tests of the download list for user 7, who is logged in before each test and logged
 * out after it. Each test first stores finished SubscriptionDownload rows in the "民法" column, each
 * with a real file under the external FileDownloader folder, and then drives the screens. The
 * first test opens the DOWNLOAD_V2 page through SimpleBackActivity, reads the column summary, taps
 * the column to start SubDownloadActivity, and turns edit mode on and off. The second test opens
 * SubDownloadActivity directly, selects one row, confirms the delete, and checks that only that
 * row's file and record are gone. The helpers find views by their text, force RecyclerView layout,
 * and save rows.
 */
package cn.calroto.fszx.download;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.app.Activity;
import android.app.AlertDialog;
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
import org.litepal.crud.DataSupport;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import cn.calroto.fszx.R;
import cn.calroto.fszx.common.base.SimpleBackActivity;
import cn.calroto.fszx.model.SimpleBackPage;
import cn.calroto.fszx.common.manager.LoginManager;
import cn.calroto.fszx.common.network.api.bean.ObjBean;
import cn.calroto.fszx.mine.api.LoginNewBean;
import cn.calroto.fszx.download.activity.SubDownloadActivity;
import cn.calroto.fszx.download.bean.SubscriptionDownload;
import cn.calroto.fszx.study.fragment.MineDownloadFragment;

/** Job 48: the download manager lists a column's downloads kept on disk, opens them and deletes them with their files. */
@RunWith(RobolectricTestRunner.class)
public class DownloadListJobsTest {

    /**
     * Set in logIn and reused by logout, so both work on the same application.
     */
    private Application app;

    @Before
    public void logIn() {
        app = RuntimeEnvironment.getApplication();
        // The first LoginNewBean argument, 7, matches the user id "7" that save passes to every
        // SubscriptionDownload, so the saved rows belong to the logged-in user.
        ObjBean<LoginNewBean> user = new ObjBean<>();
        user.setData(new LoginNewBean(7, "1", "1", "n", "nick", "13800000000", "tok", "e@x", "", 0));
        LoginManager.getInstance().login(app, user, false);
        // Runs anything the login posted to the main looper before a test opens a screen.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @After
    public void logout() {
        // LoginManager is a singleton, so without this the login would carry over into the next
        // test.
        LoginManager.getInstance().logout(app);
    }

    @Test
    public void downloadManagerListsTheColumnAndOpensItsDownloads() throws Exception {
        // Both rows have status 5 and the same column, so the manager shows one column whose
        // summary reads "共 2个".
        save("第一讲", "a.mp3", 5);
        save("第二讲", "b.mp3", 5);
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        SimpleBackActivity.start(host, SimpleBackPage.DOWNLOAD_V2);
        // Builds the page from the intent that SimpleBackActivity.start fired from the host, so it
        // runs with the same extras the app would send.
        Activity page = Robolectric.buildActivity(SimpleBackActivity.class, shadowOf(host).getNextStartedActivity()).setup().get();
        // Rows are only bound once the RecyclerView is measured and laid out, so the text search
        // below needs this call first.
        layout(page.findViewById(R.id.recyclerView));
        assertNotNull(find(page.getWindow().getDecorView(), "共 2个"));
        // The tap goes to the parent of the label, not the TextView itself, because the click
        // listener sits on the parent.
        View column = find(page.getWindow().getDecorView(), "民法");
        ((View) column.getParent()).performClick();
        Intent next = shadowOf(page).getNextStartedActivity();
        assertEquals(SubDownloadActivity.class.getName(), next.getComponent().getClassName());
        // The category name travels as an extra, so SubDownloadActivity can query only that
        // column's rows.
        assertEquals("民法", next.getStringExtra("categoryName"));

        // 全选/删除 stand in the edit bar: hidden until the host's edit button turns edit mode on
        MineDownloadFragment downloads = (MineDownloadFragment) ((SimpleBackActivity) page).getSupportFragmentManager()
                .findFragmentById(R.id.container);
        // isShown is false until edit mode is turned on, because the delete button's bar is
        // hidden.
        assertFalse(page.findViewById(R.id.tv_choose_delete).isShown());
        downloads.toggleEditMode();
        assertTrue(page.findViewById(R.id.tv_choose_delete).isShown());
        assertTrue(page.findViewById(R.id.tv_choose_select_all).isShown());
        // A second toggle must hide the bar again, so toggleEditMode flips the mode rather than
        // only setting it.
        downloads.toggleEditMode();
        assertFalse(page.findViewById(R.id.tv_choose_delete).isShown());
    }

    /**
     * Searches depth first and returns the first TextView whose whole text equals the given
     * string, or null when none matches. For example, "共 2个" matches only that exact label, not a
     * longer label that contains it.
     */
    private static View find(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void editModeDeletesSelectedDownloadsWithTheirFiles() throws Exception {
        // Both files are 1024 bytes in the same column, and the assertions at the end show which
        // one the row selection removes.
        File kept = save("第一讲", "a.mp3", 5);
        File deleted = save("第二讲", "b.mp3", 5);
        // The categoryName extra must equal the column stored by save, or the list would load no
        // rows.
        Intent intent = new Intent(app, SubDownloadActivity.class).putExtra("title", "民法专栏").putExtra("categoryName", "民法");
        SubDownloadActivity activity = Robolectric.buildActivity(SubDownloadActivity.class, intent).setup().get();
        RecyclerView list = activity.findViewById(R.id.recyclerView);
        layout(list);

        // Tapping delete before selection mode is on must not open the confirmation dialog.
        activity.findViewById(R.id.tv_choose_delete).performClick();
        assertNull(ShadowDialog.getLatestDialog());

        // Menu item 1 turns on selection mode, which makes the ll_choose bar visible.
        shadowOf(activity).clickMenuItem(1);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.ll_choose).getVisibility());
        // Selects the second row; the later checks expect it to be b.mp3, so they depend on the
        // list keeping the order the rows were saved in.
        list.getChildAt(1).findViewById(R.id.ll_sub).performClick();
        TextView delete = activity.findViewById(R.id.tv_choose_delete);
        // The delete label carries the number of selected rows, here one.
        assertEquals("删除(1)", delete.getText().toString());
        assertEquals("全选", ((TextView) activity.findViewById(R.id.tv_choose_select_all)).getText().toString());
        delete.performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The deletion finishes on the main looper, so the file and database checks must wait for
        // this idle.
        shadowOf(Looper.getMainLooper()).idle();

        assertFalse(deleted.exists());
        assertTrue(kept.exists());
        // One record of the column remains, the one for a.mp3.
        assertEquals(1, DataSupport.where("categoryName=?", "民法").count(SubscriptionDownload.class));
        // A fresh layout lets the adapter show the list after the delete.
        layout(list);
        assertEquals(1, list.getAdapter().getItemCount());
    }

    /**
     * Creates a 1024-byte file of zeros and saves a matching record whose path and sizes point at
     * it; the file is returned so the test can check whether it still exists.
     */
    private File save(String title, String name, int status) throws Exception {
        File file = new File(new File(Environment.getExternalStorageDirectory(), "FileDownloader"), name);
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(new byte[1024]);
        }
        // Registers a 60000 ms duration for the path, so a MediaPlayer given this file can be
        // prepared under Robolectric.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(file.getAbsolutePath()), new ShadowMediaPlayer.MediaInfo(60000, 0));
        SubscriptionDownload download = new SubscriptionDownload("7", title, null, status, "http://127.0.0.1/" + name,
                "1", "张老师", "2026-01-01", "9", "民法", "民法专栏", null);
        download.setPath(file.getAbsolutePath());
        download.setFileSize(1024);
        // A finished row (status 5) records the whole 1024 bytes as downloaded; any other status
        // records 512, half the file.
        download.setDownloadedSize(status == 5 ? 1024 : 512);
        download.save();
        return file;
    }

    private static void layout(RecyclerView list) {
        // Sizes of 0 are UNSPECIFIED measure specs, and the 320 by 2000 bounds are tall enough to
        // bind every row of these short lists.
        list.measure(0, 0);
        list.layout(0, 0, 320, 2000);
        shadowOf(Looper.getMainLooper()).idle();
    }
}
