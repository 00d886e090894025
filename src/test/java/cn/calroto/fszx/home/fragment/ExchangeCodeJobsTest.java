/*
 * Tests the exchange-code page that SimpleBackActivity opens as EXCHANGE_CODE: typed codes, the
 * scan button, and the static helpers that check scanned text. open starts the page from a plain
 * activity and builds it from the recorded intent. Each test starts logged out. A guest's scan tap
 * goes to the code login screen; a logged-in user's goes through the camera permission to
 * CaptureActivity. isExchangeCode and handleScannedCode are called directly to check which scanned
 * strings are accepted and confirmed.
 */
package cn.calroto.fszx.home.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import cn.calroto.fszx.R;
import cn.calroto.fszx.common.base.SimpleBackActivity;
import cn.calroto.fszx.mine.MineUi;
import cn.calroto.fszx.mine.activity.LoginVerifyCodeActivity;
import cn.calroto.fszx.model.SimpleBackPage;
import cn.calroto.fszx.zxing.android.CaptureActivity;

@RunWith(RobolectricTestRunner.class)
public class ExchangeCodeJobsTest {

    /** Starts logged out, whatever an earlier test left in LoginManager. */
    @org.junit.Before
    public void loggedOut() {
        cn.calroto.fszx.common.manager.LoginManager.getInstance().logout(org.robolectric.RuntimeEnvironment.getApplication());
    }

    private SimpleBackActivity open() {
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        // The page is selected by the SimpleBackPage value carried in the started intent.
        SimpleBackActivity.start(from, SimpleBackPage.EXCHANGE_CODE);
        SimpleBackActivity page = Robolectric.buildActivity(SimpleBackActivity.class,
                shadowOf(from).getNextStartedActivity()).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return page;
    }

    @Test
    public void typedCodeGoesToTheRequestAndScanNeedsLogin() throws Exception {
        SimpleBackActivity page = open();
        // an empty code is refused before any request
        page.findViewById(R.id.btn).performClick();
        // A null latest dialog shows that no loading dialog opened for the empty code.
        assertNull(ShadowDialog.getLatestDialog());

        ((EditText) page.findViewById(R.id.et_exchange)).setText("GIFT2024");
        page.findViewById(R.id.btn).performClick();
        // A loading dialog opens for the request; the loop then waits up to about five seconds
        // (100 x 50 ms) for it to close.
        Dialog loading = ShadowDialog.getLatestDialog();
        assertTrue(loading.isShowing());
        for (int i = 0; i < 100 && loading.isShowing(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertFalse(loading.isShowing());
        // The failed request closes the loading dialog and shows the network toast.
        assertEquals("请检查网络", ShadowToast.getTextOfLatestToast());

        // Logged out, the scan icon opens the verify-code login instead of asking for the camera.
        page.findViewById(R.id.iv_scan).performClick();
        assertEquals(LoginVerifyCodeActivity.class.getName(),
                shadowOf(page).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void scanAsksForTheCameraThenOpensTheScanner() {
        MineUi.login(RuntimeEnvironment.getApplication());
        SimpleBackActivity page = open();
        page.findViewById(R.id.iv_scan).performClick();
        // The permission request is read back from the shadow and answered with the same code.
        ShadowActivity.PermissionsRequest request = shadowOf(page).getLastRequestedPermission();
        assertEquals(Manifest.permission.CAMERA, request.requestedPermissions[0]);
        // Granting on the application keeps later permission checks consistent with the result
        // passed below.
        shadowOf(page.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        page.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[]{PackageManager.PERMISSION_GRANTED});
        assertEquals(CaptureActivity.class.getName(),
                shadowOf(page).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void scannedCodesAreCheckedAndConfirmed() {
        // Only the focdkey scheme is accepted; another scheme with the same path is rejected.
        assertTrue(ExchangeCodeFragment.isExchangeCode("focdkey://PKG/AB12"));
        assertFalse(ExchangeCodeFragment.isExchangeCode("https://example.com/PKG/1"));
        // Null is rejected without throwing.
        assertFalse(ExchangeCodeFragment.isExchangeCode(null));

        SimpleBackActivity page = open();
        // a code with a type and no code part is refused, not confirmed
        ExchangeCodeFragment.handleScannedCode(page, "focdkey://PKG", null);
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        // A code part containing a hyphen is accepted and leads to the confirmation dialog.
        ExchangeCodeFragment.handleScannedCode(page, "focdkey://PKG/AB-12", null);
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("是否要兑《畅学经典课程》?", shadowOf(confirm).getMessage().toString());
    }
}
