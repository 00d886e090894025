/*
 * Drives TrainCalenderFragment and TrainQRCodeDialogFragment inside a bare FragmentActivity under
 * Robolectric. The first test attaches the fragment with an empty course bean and checks the empty
 * state. It then calls the private renderDetail by reflection with a Gson-parsed session and
 * checks the calendar and the detail list it builds. The second test shows the QR dialog, gives
 * its image a bitmap, and walks the long-press confirmation and the storage permission round trip
 * to the success toast. After each step that posts work, the main looper is idled so the posted
 * callbacks run before the asserts read the views.
 */
package cn.calroto.fszx.course.fragment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Environment;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.google.gson.Gson;
import com.prolificinteractive.materialcalendarview.MaterialCalendarView;

import java.lang.reflect.Method;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import cn.calroto.fszx.R;
import cn.calroto.fszx.course.bean.CourseListApiBean;
import cn.calroto.fszx.course.bean.SessionDetailBean;
import cn.calroto.fszx.ui.dialog.TrainQRCodeDialogFragment;

/**
 * Job 18: the training camp calendar of a session, and saving the camp's WeChat QR code.
 */
@RunWith(RobolectricTestRunner.class)
public class TrainCalenderFragmentTest {

    @Test
    public void courseWithoutSessionsShowsEmptyAndFebruaryCalendarBuilds() throws Exception {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        TrainCalenderFragment fragment = new TrainCalenderFragment();
        Bundle args = new Bundle();
        // A default CourseListApiBean carries no sessions, which is what leads the fragment into
        // its empty layout.
        args.putSerializable("Course", new CourseListApiBean());
        fragment.setArguments(args);
        fragment.setUserVisibleHint(true);
        // commitNow attaches the fragment synchronously, so its view exists when the looper is
        // idled and the asserts read it.
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        shadowOf(Looper.getMainLooper()).idle();
        // The empty state shows tv_empty and hides ll_content, so both visibilities are checked.
        assertEquals(View.VISIBLE, fragment.getView().findViewById(R.id.tv_empty).getVisibility());
        assertEquals(View.GONE, fragment.getView().findViewById(R.id.ll_content).getVisibility());

        // A session whose last lesson falls in February of a non-leap year (28 days).
        SessionDetailBean detail = new Gson().fromJson(
                "{\"tutorial\":[{\"date\":\"2021-01-30\"},{\"date\":\"2021-02-03\"}]}", SessionDetailBean.class);
        // renderDetail is private, so it is reached by reflection; a rename or a changed parameter
        // type makes getDeclaredMethod throw NoSuchMethodException and fails the test.
        Method render = TrainCalenderFragment.class.getDeclaredMethod("renderDetail", SessionDetailBean.class);
        render.setAccessible(true);
        // The call runs on the test thread, which Robolectric treats as the main thread, so the
        // views can be touched here.
        render.invoke(fragment, detail);
        FrameLayout calendar = fragment.getView().findViewById(R.id.fl_calender);
        // Exactly one child is expected, and the class is compared with equals, so a subclass of
        // MaterialCalendarView would fail this check.
        assertEquals(1, calendar.getChildCount());
        assertEquals(MaterialCalendarView.class, calendar.getChildAt(0).getClass());
        RecyclerView details = fragment.getView().findViewById(R.id.rv_details);
        // Two tutorial dates in the JSON give two detail rows.
        assertEquals(2, details.getAdapter().getItemCount());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void qrCodeIsSavedOnceStoragePermissionIsGranted() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // as show() does once the code's address has loaded, and the image as Glide sets it
        new TrainQRCodeDialogFragment().show(activity.getSupportFragmentManager(), "DIALOG");
        // Idling lets the show transaction commit, so getLatestDialog finds the dialog fragment's
        // dialog.
        shadowOf(Looper.getMainLooper()).idle();
        Dialog qr = ShadowDialog.getLatestDialog();
        ImageView code = qr.findViewById(R.id.iv_qrcode);
        // A 40x40 ARGB_8888 bitmap gives the image real pixels; NATIVE graphics mode backs it with
        // real memory, so the save can encode it.
        code.setImageBitmap(Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888));
        shadowOf(Looper.getMainLooper()).idle();
        ((View) code.getParent()).performLongClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idle so the positive button's handler runs and issues the permission request that is
        // read below.
        shadowOf(Looper.getMainLooper()).idle();
        // Storage is set to mounted before the grant reaches the activity, so the save path sees
        // writable external storage.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // The request is read back from the activity's shadow, so its code and permission names
        // are echoed exactly.
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        // Granting on the application as well keeps later permission checks consistent with the
        // result passed below.
        shadowOf(activity.getApplication()).grantPermissions(request.requestedPermissions);
        // The result array has two entries, so this test assumes the request named two
        // permissions.
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        // No looper idle happens between the result and this check, so the save and its toast must
        // complete within onRequestPermissionsResult.
        assertEquals("图片保存成功", ShadowToast.getTextOfLatestToast());
    }
}
