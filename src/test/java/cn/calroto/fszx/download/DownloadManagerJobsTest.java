package cn.calroto.fszx.download;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Environment;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.litepal.crud.DataSupport;
import org.robolectric.RobolectricTestRunner;

import cn.calroto.fszx.download.bean.SubscriptionDownload;

/** Jobs 48/49 rules: a file on disk shared by several users is copied, not fetched again, and goes with its last record. */
@RunWith(RobolectricTestRunner.class)
public class DownloadManagerJobsTest {

    private static final String URL = "http://127.0.0.1/audio/shared.mp3";

    @Test
    public void sharedDownloadIsCopiedForANewUserAndItsFileGoesWithTheLastRecord() throws Exception {
        File file = new File(new File(Environment.getExternalStorageDirectory(), "FileDownloader"), "shared.mp3");
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(new byte[2048]);
        }
        SubscriptionDownload first = row("7");
        first.setStatus(5);
        first.setPath(file.getAbsolutePath());
        first.setFileSize(2048);
        first.setDownloadedSize(2048);
        first.save();

        DownloadManager.getInstance().addSubscription(row("8"));
        shadowOf(Looper.getMainLooper()).idle();
        SubscriptionDownload copy = DataSupport.where("userId=?", "8").findFirst(SubscriptionDownload.class);
        assertEquals(5, copy.getStatus());
        assertEquals(file.getAbsolutePath(), copy.getPath());

        DownloadManager.getInstance().deleteUrls(Collections.singleton(URL), 7);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, DataSupport.where("userId=?", "7").find(SubscriptionDownload.class).size());
        assertEquals(1, DataSupport.where("url=?", URL).find(SubscriptionDownload.class).size());
        assertTrue(file.exists());

        DownloadManager.getInstance().deleteUrls(Collections.singleton(URL), 8);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, DataSupport.where("url=?", URL).find(SubscriptionDownload.class).size());
        assertFalse(file.exists());
    }

    private static SubscriptionDownload row(String userId) {
        return new SubscriptionDownload(userId, "共享的一讲", null, 0, URL, "1", "张老师", "2026-01-01", "9", "民法", "民法专栏", null);
    }
}
