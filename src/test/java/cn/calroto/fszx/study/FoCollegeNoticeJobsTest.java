/*
 * Opens the campus notice page through SimpleBackActivity with a message category id. It then
 * swaps the adapter contents for one unread notice parsed from JSON and taps that row. The tap is
 * expected to hide the unread dot at once and to start a new activity whose intent carries a
 * "route" extra for the notice's link. The fixed screen qualifiers give the list a real size, so
 * the row is laid out and can be tapped.
 */
package cn.calroto.fszx.study;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import cn.calroto.fszx.R;
import cn.calroto.fszx.common.Finger;
import cn.calroto.fszx.common.base.BaseRecyclerAdapter;
import cn.calroto.fszx.common.base.SimpleBackActivity;
import cn.calroto.fszx.mine.api.FoCollegeDynamicBean;
import cn.calroto.fszx.model.SimpleBackPage;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The campus notices of the message centre (法商校园通知): a notice row marks itself read and follows its link. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class FoCollegeNoticeJobsTest {

    @Test
    public void noticeRowHidesItsDotAndFollowsItsLink() throws Exception {
        Activity home = Robolectric.buildActivity(Activity.class).setup().get();
        Bundle args = new Bundle();
        // The category id travels as a string argument of the page.
        args.putString("message_category_id", "7");
        SimpleBackActivity.start(home, SimpleBackPage.FO_COLLEGE_DYNAMIC, args);
        // start only records the intent; the notice activity is built from it.
        Activity notices = Robolectric.buildActivity(SimpleBackActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
        RecyclerView list = notices.findViewById(R.id.recyclerView);
        ((BaseRecyclerAdapter) list.getAdapter()).setItems(new ArrayList<>(Collections.singletonList(new Gson().fromJson(
                "{\"id\":31,\"is_read\":0,\"title\":\"开学通知\",\"summary\":\"九月一日开学\",\"link_type\":1,\"link\":\"https://x/n\"}",
                FoCollegeDynamicBean.ListBean.class))));
        // Idling lets the RecyclerView bind the new row before its holder is looked up.
        shadowOf(Looper.getMainLooper()).idle();
        View row = list.findViewHolderForAdapterPosition(0).itemView;
        assertEquals(View.VISIBLE, row.findViewById(R.id.iv_prompt).getVisibility());
        Finger.tap(row.findViewById(R.id.rl_item));
        assertEquals(View.GONE, row.findViewById(R.id.iv_prompt).getVisibility());
        // The relaunch is read from the notices activity, because the row starts it from there.
        Intent relaunch = shadowOf(notices).getNextStartedActivity();
        assertNotNull("the app is started again to follow the link", relaunch.getSerializableExtra("route"));
    }
}
