/*
 * Checks the network rules that run without a server: the Gson converter that unwraps the
 * code/msg/data envelope, the ErrorDispatcher's handling of code 1005, and a real service call
 * that ends in its error path. The converter and the dispatcher are called directly. The service
 * call finishes asynchronously, so the test sleeps and idles the main looper until the
 * subscriber's onErrorStart has set a flag.
 */
package cn.calroto.fszx.common.network.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import cn.calroto.fszx.common.manager.LoginManager;
import cn.calroto.fszx.common.manager.UserManager;
import cn.calroto.fszx.common.network.api.bean.ObjBean;
import cn.calroto.fszx.common.network.api.callback.ApiSubscriber;
import cn.calroto.fszx.common.network.api.callback.ErrorDispatcher;
import cn.calroto.fszx.common.network.api.converter.GsonConverterFactory2;
import cn.calroto.fszx.common.network.base.error.ApiException;
import cn.calroto.fszx.home.activity.MainActivity;
import cn.calroto.fszx.mine.api.LoginNewBean;
import cn.calroto.fszx.model.CategoryEntity;

import com.google.gson.reflect.TypeToken;

import java.lang.annotation.Annotation;

import okhttp3.MediaType;
import okhttp3.ResponseBody;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import retrofit2.Converter;

/** The network layer's rules that run without a server: envelope, error codes, and the signing stop. */
@RunWith(RobolectricTestRunner.class)
public class NetworkRulesTest {

    /**
     * Wraps text as a JSON response body, the input the converter receives.
     */
    private static ResponseBody json(String text) {
        return ResponseBody.create(MediaType.parse("application/json"), text);
    }

    @Test
    public void theEnvelopeIsParsedIntoBeansAndOtherCodesIntoApiExceptions() throws Exception {
        // The TypeToken passes the full generic type, so data is read as CategoryEntity. No
        // annotations or Retrofit instance are needed for this.
        Converter<ResponseBody, ?> converter = GsonConverterFactory2.createDefault().responseBodyConverter(
                new TypeToken<ObjBean<CategoryEntity>>() {}.getType(), new Annotation[0], null);
        ObjBean<CategoryEntity> ok = (ObjBean<CategoryEntity>) converter.convert(
                json("{\"code\":1000,\"msg\":\"ok\",\"data\":{\"id\":7,\"name\":\"民法\"}}"));
        assertTrue(ok.isOK());
        assertEquals(7, ok.getData().getId());
        assertEquals("民法", ok.getData().getName());
        try {
            // Code 1005 with no data is thrown as an ApiException carrying the code, with msg as
            // its message, instead of being returned.
            converter.convert(json("{\"code\":1005,\"msg\":\"登录过期\"}"));
            fail("a code other than 1000 is an error");
        } catch (ApiException e) {
            assertEquals(1005, e.getErrorCode());
            assertEquals("登录过期", e.getMessage());
        }
    }

    @Test
    public void code1005LogsTheUserOutAndReturnsToTheMainScreen() {
        Application app = RuntimeEnvironment.getApplication();
        ObjBean<LoginNewBean> login = new ObjBean<>();
        login.setData(new LoginNewBean(3, "1", "1", "n", "丙", "13800000003", "token", "", "", 0));
        // A saved login is needed so that the logout caused by 1005 can be seen.
        LoginManager.getInstance().login(app, login, false);
        assertTrue(UserManager.isLoggedIn(app));

        // handleApiException returns true for 1005. Its effects are the logout, the toast and the
        // MainActivity start checked next.
        assertTrue(new ErrorDispatcher.DispatcherBuilder().build().handleApiException(new ApiException(1005, "")));
        assertFalse(UserManager.isLoggedIn(app));
        assertEquals("您的登录已失效，请重新登录", ShadowToast.getTextOfLatestToast());
        assertEquals(MainActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aRequestEndsPromptlyInItsErrorPathBecauseItCannotBeSigned() throws Exception {
        // A one-element array lets the anonymous subscriber set a flag that the loop below reads.
        final boolean[] failed = {false};
        ApiServiceFactory.defaultService().getMineHomePage().subscribe(new ApiSubscriber<Object>() {
            @Override
            public void onErrorStart() {
                failed[0] = true;
            }

            @Override
            public void onNext(Object o) {
                fail("no request leaves the app");
            }
        });
        // Up to 200 rounds of 50 ms, about ten seconds. Sleeping gives the background request time
        // to fail, and idling delivers the result on the main thread.
        for (int i = 0; i < 200 && !failed[0]; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(failed[0]);
        // The error path ends with the network-check toast.
        assertEquals("请检查网络", ShadowToast.getTextOfLatestToast());
    }
}
