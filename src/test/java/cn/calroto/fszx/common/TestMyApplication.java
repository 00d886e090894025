package cn.calroto.fszx.common;

import com.facebook.soloader.SoLoader;

/**
 * Robolectric picks this up beside MyApplication: SoLoader has no native libraries off a device,
 * so it goes into test mode before MyApplication initialises Fresco.
 */
public class TestMyApplication extends MyApplication {

    @Override
    public void onCreate() {
        SoLoader.setInTestMode();
        super.onCreate();
    }
}
