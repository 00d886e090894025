/*
 * Checks that study time is counted per user in StudyTimeRecord and is kept when its upload fails,
 * and that PlayTimeTrackInfo rows for the same item merge. The login is torn down after each test
 * through LoginManager. The play-time rows are read only after polling, because they were not yet
 * visible straight after addTrack.
 */
package cn.calroto.fszx.common.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.app.Application;

import cn.calroto.fszx.common.network.api.bean.ObjBean;
import cn.calroto.fszx.mine.api.LoginNewBean;
import cn.calroto.fszx.model.PlayTimeTrackInfo;
import cn.calroto.fszx.model.StudyTimeRecord;

import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.litepal.crud.DataSupport;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Job 54: study time is kept per user on the device and stays there when its upload fails; play time merges per item. */
@RunWith(RobolectricTestRunner.class)
public class StudyTimeJobsTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @After
    public void logOut() {
        LoginManager.getInstance().logout(app);
    }

    @Test
    public void studyTimeAddsUpPerUserAndIsKeptWhenTheUploadFails() {
        // While logged out, the upload emits false instead of failing.
        assertFalse(StudyTimeManager.uploadStudyTime().toBlocking().first());

        ObjBean<LoginNewBean> bean = new ObjBean<>();
        bean.setData(new LoginNewBean(7, "1", "1", "n", "nick", "13800000000", "tok", "e@x", "", 0));
        LoginManager.getInstance().login(app, bean, false);
        String userId = LoginManager.getInstance().getUserId();
        StudyTimeManager.startStudyTimer(app);
        // Each updateTime adds 10000 to that user's record. Three calls give 30000, and the single
        // call for the other id gives 10000, so the records do not mix.
        StudyTimeRecord.updateTime(userId);
        StudyTimeRecord.updateTime(userId);
        StudyTimeRecord.updateTime(userId);
        StudyTimeRecord.updateTime("someone else");
        assertEquals(30000, StudyTimeRecord.getRecode(userId).getStudyTime());
        assertEquals(10000, StudyTimeRecord.getRecode("someone else").getStudyTime());

        Throwable error = null;
        // Blocking on the upload throws a RuntimeException. It is caught so the test can go on to
        // check that the time was kept.
        try {
            StudyTimeManager.uploadStudyTime().toBlocking().first();
        } catch (RuntimeException e) {
            error = e;
        }
        // The timer is stopped before the asserts, so it is stopped even when an assert fails.
        StudyTimeManager.stopStudyRecord();
        assertNotNull(error);
        assertEquals(30000, StudyTimeRecord.getRecode(userId).getStudyTime());

        // resetTime zeroes an existing record. An id that never ticked has no record, and
        // getRecode returns null for it.
        StudyTimeRecord.resetTime(userId);
        assertEquals(0, StudyTimeRecord.getRecode(userId).getStudyTime());
        assertNull(StudyTimeRecord.getRecode("nobody"));
    }

    @Test
    public void playTimeOfTheSameItemIsMergedAndOtherItemsKeptApart() throws Exception {
        // The two course tracks share every identifying field, so their times of 3000 and 10000
        // merge into one row of 13000. The live track stays separate, which makes 2 rows.
        PlayTimeTrackInfo.addTrack(new PlayTimeTrackInfo("课", "系列", PlayTimeTrackInfo.TYPE_COURSE, 5, 9, 3000, 1));
        PlayTimeTrackInfo.addTrack(new PlayTimeTrackInfo("课", "系列", PlayTimeTrackInfo.TYPE_COURSE, 5, 9, 10000, 2));
        PlayTimeTrackInfo.addTrack(new PlayTimeTrackInfo("直播", "", PlayTimeTrackInfo.TYPE_LIVE, 5, 0, 2000, 3));
        List<PlayTimeTrackInfo> rows = null;
        // Polls up to 100 times at 50 ms, about five seconds, for the live track's row.
        for (int i = 0; i < 100; i++) {
            rows = DataSupport.where("type = ? and subId = ?", "4", "5").find(PlayTimeTrackInfo.class);
            if (!rows.isEmpty()) {
                break;
            }
            Thread.sleep(50);
        }
        assertEquals(2, DataSupport.findAll(PlayTimeTrackInfo.class).size());
        assertEquals(13000, DataSupport.where("type = ?", "1").find(PlayTimeTrackInfo.class).get(0).getTime());
        assertEquals(2000, rows.get(0).getTime());
    }
}
