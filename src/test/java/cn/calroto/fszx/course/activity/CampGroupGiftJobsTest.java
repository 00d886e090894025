/*
 * Opens the camp purchase result, study group, diploma and gift screens through CourseJobsTest's
 * open, args and waitForToast helpers, so each starts the way the app starts it. Screens whose
 * request fails are checked after the network toast appears. The diploma and share-gift screens
 * are also built with no extra to show that they finish.
 */
package cn.calroto.fszx.course.activity;

import static cn.calroto.fszx.course.activity.CourseJobsTest.args;
import static cn.calroto.fszx.course.activity.CourseJobsTest.open;
import static cn.calroto.fszx.course.activity.CourseJobsTest.waitForToast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import cn.calroto.fszx.R;
import cn.calroto.fszx.common.base.SimpleBackActivity;
import cn.calroto.fszx.course.bean.CourseListApiBean;
import cn.calroto.fszx.model.PayRequestBean;
import cn.calroto.fszx.model.SimpleBackPage;

/**
 * Jobs 18-21: training camp purchase result, study group, diploma and gifts.
 */
@RunWith(RobolectricTestRunner.class)
public class CampGroupGiftJobsTest {

    @Test
    public void trainPurchaseResultAsksForGroupQrCode() throws Exception {
        // The train layout shows and the prompt stays hidden even though the screen's request
        // fails with the network toast.
        Activity done = open(from -> PurchaseSucceedActivity.startTrain(from, 5, 0, "", true, true, 2));
        waitForToast();
        assertEquals("恭喜您已成功购买法商课程", ((TextView) done.findViewById(R.id.tv_info)).getText().toString());
        assertEquals(View.VISIBLE, done.findViewById(R.id.ll_train).getVisibility());
        assertEquals(View.GONE, done.findViewById(R.id.ll_prompt).getVisibility());
        assertEquals("请检查网络", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void studyGroupOpensAndItsCourseRequestFails() throws Exception {
        // The group id travels as the string argument "mClassID" in the page bundle.
        Activity group = open(from -> SimpleBackActivity.start(from, SimpleBackPage.STUDY_GROUP, args("mClassID", "5")));
        assertEquals("学习小组", group.getTitle().toString());
        // The course of the group is loaded first; its failure toasts and no posts are asked for.
        waitForToast();
        assertEquals("请检查网络", ShadowToast.getTextOfLatestToast());
        assertTrue(group.findViewById(R.id.recyclerView) instanceof RecyclerView);
        assertEquals(View.VISIBLE, group.findViewById(R.id.iv_posted).getVisibility());
    }

    @Test
    public void diplomaOpensForACourse() throws Exception {
        // The course comes from JSON with only title and graduated_at set, and the diploma shows
        // both as given.
        CourseListApiBean course = new Gson().fromJson("{\"title\":\"民法课\",\"graduated_at\":\"2021-02-03\"}", CourseListApiBean.class);
        Activity diploma = open(from -> CourseDiplomaActivity.start(from, course));
        assertEquals("结业证书", diploma.getTitle().toString());
        assertEquals("民法课", ((TextView) diploma.findViewById(R.id.tv_course)).getText().toString());
        assertEquals("2021-02-03", ((TextView) diploma.findViewById(R.id.tv_date)).getText().toString());
        // Built without the course extra, the diploma screen finishes at once.
        assertTrue(Robolectric.buildActivity(CourseDiplomaActivity.class).setup().get().isFinishing());
    }

    @Test
    public void giftCentreAndShareGift() throws Exception {
        Activity centre = open(from -> SimpleBackActivity.start(from, SimpleBackPage.MY_AVAILABLE_GIFT));
        assertEquals("赠送中心", centre.getTitle().toString());
        waitForToast();
        assertEquals("请检查网络", ShadowToast.getTextOfLatestToast());
        // A share_count of 0 makes the count line read zero and makes the share button toast
        // instead of sharing.
        PayRequestBean.ShareBean share = new Gson().fromJson(
                "{\"type\":\"lesson_share\",\"title\":\"民法课\",\"share_count\":0}", PayRequestBean.ShareBean.class);
        Intent intent = new Intent().putExtra("share", share);
        // setClassName gives the intent its component, so Robolectric can build the activity from
        // it.
        Activity gift = Robolectric.buildActivity(ShareGiftActivity.class,
                intent.setClassName("cn.calroto.fszx", ShareGiftActivity.class.getName())).setup().get();
        assertEquals("民法课", ((TextView) gift.findViewById(R.id.tv_title)).getText().toString());
        assertEquals("可赠送数量：0", ((TextView) gift.findViewById(R.id.tv_count)).getText().toString());
        gift.findViewById(R.id.tv_share).performClick();
        assertEquals("已没有可赠送的数量", ShadowToast.getTextOfLatestToast());
        // With no share extra, the gift screen finishes.
        Activity none = Robolectric.buildActivity(ShareGiftActivity.class).setup().get();
        assertTrue(none.isFinishing());
    }
}
