/*
 * Robolectric tests of how DownloadManager and the download manager screens treat files on disk.
 * The first test saves a finished record for user 7, then adds the same URL for user 8. The new
 * record should take over the status and path instead of downloading again, and the file should be
 * removed only with the last record of that URL. The second test logs in, saves two lessons and a
 * template for user 7, and opens the DOWNLOAD_V2 page. It deletes the template through edit mode,
 * then opens the course's lessons and deletes one of them. Each test logs out afterwards, but only
 * the second one logs in.
 */
package cn.calroto.fszx.download;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Environment;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Collections;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.litepal.crud.DataSupport;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import cn.calroto.fszx.R;
import cn.calroto.fszx.common.base.SimpleBackActivity;
import cn.calroto.fszx.common.manager.LoginManager;
import cn.calroto.fszx.download.activity.CourseDownloadActivity;
import cn.calroto.fszx.download.bean.LessonDownload;
import cn.calroto.fszx.download.bean.SubscriptionDownload;
import cn.calroto.fszx.download.bean.TemplateDownload;
import cn.calroto.fszx.mine.MineUi;
import cn.calroto.fszx.model.SimpleBackPage;
import cn.calroto.fszx.study.fragment.MineDownloadFragment;

/** Jobs 48/49 rules: a file on disk shared by several users is copied, not fetched again, and goes with its last record; the manager lists and deletes downloads. */
@RunWith(RobolectricTestRunner.class)
public class DownloadManagerJobsTest {

    /**
     * Both users' rows use this one URL, which is how the manager sees them as sharing one file.
     */
    private static final String URL = "http://127.0.0.1/audio/shared.mp3";

    @After
    public void logout() {
        // Undoes MineUi.login from the second test, so LoginManager starts the next test logged
        // out.
        LoginManager.getInstance().logout(RuntimeEnvironment.getApplication());
    }

    @Test
    public void sharedDownloadIsCopiedForANewUserAndItsFileGoesWithTheLastRecord() throws Exception {
        File file = file("shared.mp3");
        // Marked finished with the real file's path and full size, so this row can supply the copy
        // for user 8.
        SubscriptionDownload first = row("7");
        first.setStatus(5);
        first.setPath(file.getAbsolutePath());
        first.setFileSize(2048);
        first.setDownloadedSize(2048);
        first.save();

        // row("8") has status 0 and no path, so the status 5 and path asserted below can only come
        // from user 7's record.
        DownloadManager.getInstance().addSubscription(row("8"));
        shadowOf(Looper.getMainLooper()).idle();
        SubscriptionDownload copy = DataSupport.where("userId=?", "8").findFirst(SubscriptionDownload.class);
        assertEquals(5, copy.getStatus());
        assertEquals(file.getAbsolutePath(), copy.getPath());

        // Deleting for user 7 removes only that user's row; the file stays on disk because user
        // 8's row still points to it.
        DownloadManager.getInstance().deleteUrls(Collections.singleton(URL), 7);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, DataSupport.where("userId=?", "7").find(SubscriptionDownload.class).size());
        assertEquals(1, DataSupport.where("url=?", URL).find(SubscriptionDownload.class).size());
        assertTrue(file.exists());

        // User 8's row was the last one for this URL, so its delete takes the file with it.
        DownloadManager.getInstance().deleteUrls(Collections.singleton(URL), 8);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, DataSupport.where("url=?", URL).find(SubscriptionDownload.class).size());
        assertFalse(file.exists());
    }

    @Test
    public void downloadManagerListsALessonAndATemplateAndDeletesTheTemplate() throws Exception {
        // The manager page needs a logged-in user, and the rows below belong to user 7.
        MineUi.login(RuntimeEnvironment.getApplication());
        File lessonFile = file("lesson.mp3");
        File templateFile = file("contract.doc");
        // Both lessons share the same course fields, id "3" and name "民法课", so the manager lists
        // one course and the course screen lists two lessons.
        new LessonDownload("7", 5, "第一课", 0, 2048, 2048, "http://127.0.0.1/lesson.mp3", lessonFile.getAbsolutePath(),
                "1", "书院", null, "3", "民法课", null, 1, "audio").save();
        File secondFile = file("lesson2.mp3");
        new LessonDownload("7", 5, "第二课", 0, 2048, 2048, "http://127.0.0.1/lesson2.mp3", secondFile.getAbsolutePath(),
                "2", "书院", null, "3", "民法课", null, 1, "audio").save();
        // The template's path points at contract.doc, which the delete below should remove.
        TemplateDownload template = new TemplateDownload();
        template.setUserId("7");
        template.setStatus(5);
        template.setTitle("合同范本");
        template.setUrl("http://127.0.0.1/contract.doc");
        template.setPath(templateFile.getAbsolutePath());
        template.setFileSize(2048);
        template.setDownloadedSize(2048);
        template.save();

        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        SimpleBackActivity.start(host, SimpleBackPage.DOWNLOAD_V2);
        SimpleBackActivity page = Robolectric.buildActivity(SimpleBackActivity.class, shadowOf(host).getNextStartedActivity()).setup().get();
        RecyclerView list = page.findViewById(R.id.recyclerView);
        layout(list);
        // Group 2 holds courses and group 3 holds templates, as the helper unfolded describes, and
        // each group's first row shows the saved name or title.
        assertEquals("民法课", ((TextView) unfolded(list, 2).findViewById(R.id.tv_name)).getText().toString());
        assertEquals("合同范本", ((TextView) unfolded(list, 3).findViewById(R.id.tv_title)).getText().toString());

        // the host's edit button
        ((MineDownloadFragment) page.getSupportFragmentManager().findFragmentById(R.id.container)).toggleEditMode();
        // Edit mode changes the rows, so they are laid out again before the checkbox is tapped.
        layout(list);
        // Selects the template only, and the checks after the confirm show that the lesson file is
        // untouched.
        unfolded(list, 3).findViewById(R.id.iv_checkbox).performClick();
        page.findViewById(R.id.tv_choose_delete).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(templateFile.exists());
        assertEquals(0, DataSupport.where("userId=?", "7").count(TemplateDownload.class));
        assertTrue(lessonFile.exists());

        // 我的课程 opens the course's lessons; deleting one of them leaves the other listed
        layout(list);
        // Tapping the course's info area starts CourseDownloadActivity, which is built from that
        // intent.
        unfolded(list, 2).findViewById(R.id.rl_info).performClick();
        CourseDownloadActivity lessons = Robolectric.buildActivity(CourseDownloadActivity.class,
                shadowOf(page).getNextStartedActivity()).setup().get();
        RecyclerView rows = lessons.findViewById(R.id.recyclerView);
        assertEquals(2, rows.getAdapter().getItemCount());
        // Menu item 1 turns on selection in the lesson list, the same way it does in
        // SubDownloadActivity.
        shadowOf(lessons).clickMenuItem(1);
        layout(rows);
        // The second row belongs to lesson2.mp3, which is what the checks after the delete expect.
        rows.getChildAt(1).findViewById(R.id.iv_checkbox).performClick();
        lessons.findViewById(R.id.tv_choose_delete).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(secondFile.exists());
        // The adapter count drops from 2 to 1 without a new layout, so the list updates when the
        // delete finishes.
        assertEquals(1, rows.getAdapter().getItemCount());
    }

    /**
     * Writes 2048 zero bytes, matching the fileSize and downloadedSize of 2048 that the tests
     * record.
     */
    private static File file(String name) throws Exception {
        File file = new File(new File(Environment.getExternalStorageDirectory(), "FileDownloader"), name);
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(new byte[2048]);
        }
        return file;
    }

    /** The first row of a group (0 columns, 1 replays, 2 courses, 3 templates) of the download manager. */
    private static View unfolded(RecyclerView list, int group) {
        // findViewHolderForAdapterPosition returns null for a group that is not laid out, so
        // callers run layout first; the group's rows sit in its own nested rv_unfold list.
        return ((RecyclerView) list.findViewHolderForAdapterPosition(group).itemView.findViewById(R.id.rv_unfold)).getChildAt(0);
    }

    private static void layout(RecyclerView list) {
        // The measure and layout steps are the same as in the list test, so the nested group lists
        // get bound before they are read.
        list.measure(0, 0);
        list.layout(0, 0, 320, 2000);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Builds an unsaved row with status 0 and no path or sizes; callers set those fields or leave
     * them to DownloadManager.
     */
    private static SubscriptionDownload row(String userId) {
        return new SubscriptionDownload(userId, "共享的一讲", null, 0, URL, "1", "张老师", "2026-01-01", "9", "民法", "民法专栏", null);
    }
}
