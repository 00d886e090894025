package cn.calroto.fszx.common;

import cn.calroto.fszx.common.manager.ConfigManager;
import cn.calroto.fszx.common.manager.LoginManager;

import com.facebook.soloader.SoLoader;

/**
 * Robolectric picks this up beside MyApplication, and creates it anew for every test: SoLoader has
 * no native libraries off a device, so it goes into test mode before MyApplication initialises
 * Fresco. Robolectric resets Android's state between tests but not the app's static fields, so the
 * ones that carry a previous test's user, config or click lock are cleared here as on a fresh install.
 */
public class TestMyApplication extends MyApplication {

    @Override
    public void onCreate() {
        SoLoader.setInTestMode();
        super.onCreate();
        LoginManager.getInstance().logout(this);
        ConfigManager.globalConfig = null;
        try {
            // ButterKnife locks clicks until a posted runnable runs; a test that ends before that
            // would leave every later click ignored
            java.lang.reflect.Field enabled = Class.forName("butterknife.internal.DebouncingOnClickListener")
                    .getDeclaredField("enabled");
            enabled.setAccessible(true);
            enabled.setBoolean(null, true);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
