/*
 * Drives the welfare centre from launch and expects its sign-in home request to fail. It checks
 * the loading and retry views, the rules dialog, a retry tap and a date-change broadcast that
 * loads again. A second test logs in through MineUi and hosts HomeMineFragment in a bare
 * FragmentActivity. It then checks that the sign entrance opens the welfare centre. MineUi.waitFor
 * is used to wait for each condition.
 */
package cn.calroto.fszx.welfare;

import static cn.calroto.fszx.mine.MineUi.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import cn.calroto.fszx.R;
import cn.calroto.fszx.common.Finger;
import cn.calroto.fszx.home.fragment.HomeMineFragment;
import cn.calroto.fszx.mine.MineUi;
import cn.calroto.fszx.welfare.activity.WelfareCenterActivity;

import com.afollestad.materialdialogs.MaterialDialog;


import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** Job 58: the welfare centre asks for the sign-in home, shows the retry view on failure, its local rules dialog and day change. */
@RunWith(RobolectricTestRunner.class)
public class WelfareJobsTest {

    @Test
    public void welfareCentreFailsToRetryViewShowsRulesAndReloadsOnDayChange() throws Exception {
        Activity home = Robolectric.buildActivity(Activity.class).setup().get();
        WelfareCenterActivity.startWelfareCenter(home);
        Intent intent = shadowOf(home).getNextStartedActivity();
        final WelfareCenterActivity activity = Robolectric.buildActivity(WelfareCenterActivity.class, intent).setup().get();
        // The content stays hidden while nothing has loaded.
        assertEquals(View.GONE, activity.findViewById(R.id.cl_content).getVisibility());
        // A failed load shows the retry view and hides the loading view.
        waitFor(() -> activity.findViewById(R.id.refresh).getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.refresh).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.loading).getVisibility());

        // nothing loaded yet: tapping sign does nothing
        activity.findViewById(R.id.fl_sign).performClick();
        assertEquals(null, shadowOf(activity).getNextStartedActivity());
        // Runs anything the tap posted before the rules dialog is opened.
        shadowOf(Looper.getMainLooper()).idle();

        activity.findViewById(R.id.tv_sign_rule).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof MaterialDialog);
        // Checked by substring, so the rest of the rules text can change.
        assertTrue(((MaterialDialog) dialog).getContentView().getText().toString().contains("连续签到15天再获15积分"));
        // Dismissed and idled so the dialog is gone before the retry steps.
        dialog.dismiss();
        shadowOf(Looper.getMainLooper()).idle();

        activity.findViewById(R.id.refresh).performClick();
        // The retry tap switches to loading at once, inside the click, before the new request
        // ends.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.loading).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.refresh).getVisibility());
        waitFor(() -> activity.findViewById(R.id.refresh).getVisibility() == View.VISIBLE);

        // Hidden by hand so the wait below passes only if the broadcast triggers a new load that
        // fails again.
        activity.findViewById(R.id.refresh).setVisibility(View.GONE);
        // The screen answers ACTION_DATE_CHANGED by loading again.
        activity.sendBroadcast(new Intent(Intent.ACTION_DATE_CHANGED));
        waitFor(() -> activity.findViewById(R.id.refresh).getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.refresh).getVisibility());
    }

    @Test
    public void signEntranceOfTheMineTabOpensTheWelfareCentre() throws Exception {
        MineUi.login(RuntimeEnvironment.getApplication());
        final FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // commitNow attaches the fragment at once, so its views exist for the lookup below.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new HomeMineFragment()).commitNow();
        Finger.tap(host.findViewById(R.id.ll_sign_entrance));
        // the study time goes up first; the welfare centre opens whether that succeeds or fails
        waitFor(() -> shadowOf(host).peekNextStartedActivity() != null);
        assertEquals(WelfareCenterActivity.class.getName(), shadowOf(host).getNextStartedActivity().getComponent().getClassName());
    }
}
