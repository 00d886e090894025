/*
 * Drives BaseActivity3's purchase paths on a VIPDetailActivity: a price request, the pay-channel
 * popup and the subscribe bottom sheet. Result counts the payment callbacks, so a test can check
 * that nothing was paid. waitFor sleeps and then idles the main looper, so an outcome that arrives
 * after real time has passed still reaches the assertions.
 */
package cn.calroto.fszx.common.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import cn.calroto.fszx.R;
import cn.calroto.fszx.fo_active.VIPDetailActivity;
import cn.calroto.fszx.model.IUserInfo;
import cn.calroto.fszx.model.PayInfoBean;
import cn.calroto.fszx.model.PayParamsBean;
import cn.calroto.fszx.model.PayRequestBean;
import cn.calroto.fszx.ui.dialog.SubscribeBottomSheetDialogFragment;

/**
 * Job 22: the purchase flow of BaseActivity3 ends unpaid when the server cannot be reached.
 */
@RunWith(RobolectricTestRunner.class)
public class PurchaseJobsTest {

    /**
     * paySucceed and payFailed each bump a counter. payCancel records nothing, so a cancel leaves
     * both counters at 0.
     */
    static class Result implements IUserInfo.IPayCallback {
        int succeeded;
        int failed;

        @Override
        public void paySucceed(PayRequestBean requestBean) {
            succeeded++;
        }

        @Override
        public void payFailed() {
            failed++;
        }

        @Override
        public void payCancel() {
        }
    }

    /**
     * This polls up to 200 times, 50 ms apart, which is about 10 seconds. It returns quietly when
     * time runs out, leaving the assertion that follows to report the failure.
     */
    private static void waitFor(java.util.concurrent.Callable<Boolean> condition) throws Exception {
        for (int i = 0; i < 200 && !condition.call(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void priceRequestAndPayChannelEndUnpaid() throws Exception {
        BaseActivity3 activity = Robolectric.buildActivity(VIPDetailActivity.class).setup().get();
        final Result result = new Result();
        PayParamsBean params = new PayParamsBean(2, "lesson", "5");
        // The product is lesson 5. The only expected outcome is the network-error toast.
        activity.getProductInfo(params, 0, false, result);
        waitFor(() -> "请检查网络".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("请检查网络", ShadowToast.getTextOfLatestToast());

        activity.showPayWindow(params);
        // The popup is found through the application shadow's latest popup window.
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertNotNull(popup);
        assertTrue(popup.isShowing());
        popup.getContentView().findViewById(R.id.pay_wx).performClick();
        waitFor(() -> result.failed > 0);
        // After the pay_wx click, the params read pay_type 3, where the constructor was given 2.
        assertEquals(3, params.getPay_type());
        // One failed callback and no success mean the flow ends unpaid.
        assertEquals(1, result.failed);
        assertEquals(0, result.succeeded);
    }

    @Test
    public void priceSheetShowsPriceAndChecksTrainInput() {
        BaseActivity3 activity = Robolectric.buildActivity(VIPDetailActivity.class).setup().get();
        PayInfoBean info = new Gson().fromJson("{\"title\":\"民法课\",\"original_price\":99,\"discount_price\":99,\"real_pay\":99}", PayInfoBean.class);
        // is_train "1" with two available sessions marks a training purchase. For that, the sheet
        // shows a phone field.
        PayParamsBean params = new Gson().fromJson("{\"pay_type\":2,\"target_type\":\"lesson\",\"target_id\":\"5\",\"is_train\":\"1\","
                + "\"availableSessions\":[{\"id\":11},{\"id\":12}],\"params\":{}}", PayParamsBean.class);
        Result result = new Result();
        SubscribeBottomSheetDialogFragment.show(params, info, result, activity.getSupportFragmentManager());
        // Idling the looper runs the fragment transaction, so the tag "DIALOG" can be found.
        shadowOf(Looper.getMainLooper()).idle();
        SubscribeBottomSheetDialogFragment sheet = (SubscribeBottomSheetDialogFragment)
                activity.getSupportFragmentManager().findFragmentByTag("DIALOG");
        assertTrue(sheet.getDialog().isShowing());
        TextView product = sheet.getDialog().findViewById(R.id.tv_product);
        assertEquals("民法课", product.getText().toString());
        assertTrue(sheet.getDialog().findViewById(R.id.et_phone_number).isShown());
        // With the phone field empty, the sheet toasts, stays open and calls no callback.
        sheet.getDialog().findViewById(R.id.button).performClick();
        assertEquals("请输入用户手机号", ShadowToast.getTextOfLatestToast());
        assertTrue(sheet.getDialog().isShowing());
        assertEquals(0, result.succeeded);
        assertFalse(result.failed > 0);
    }

    @Test
    public void priceSheetHidesTrainFieldsForACourse() {
        BaseActivity3 activity = Robolectric.buildActivity(VIPDetailActivity.class).setup().get();
        PayInfoBean info = new Gson().fromJson("{\"title\":\"民法课\",\"original_price\":99,\"discount_price\":99,\"real_pay\":99}", PayInfoBean.class);
        // Without is_train, the sheet shows the product but no phone field.
        PayParamsBean params = new Gson().fromJson("{\"pay_type\":2,\"target_type\":\"lesson\",\"target_id\":\"5\",\"params\":{}}", PayParamsBean.class);
        SubscribeBottomSheetDialogFragment.show(params, info, new Result(), activity.getSupportFragmentManager());
        shadowOf(Looper.getMainLooper()).idle();
        SubscribeBottomSheetDialogFragment sheet = (SubscribeBottomSheetDialogFragment)
                activity.getSupportFragmentManager().findFragmentByTag("DIALOG");
        assertTrue(sheet.getDialog().findViewById(R.id.tv_product).isShown());
        assertFalse(sheet.getDialog().findViewById(R.id.et_phone_number).isShown());
    }
}
