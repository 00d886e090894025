package cn.calroto.fszx.home.activity;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class Jobs12DebugTest {
    @Test
    public void run() throws Exception {
        String screen = System.getProperty("dbg", "cn.calroto.fszx.home.activity.MainActivity");
        Intent intent = new Intent().setClassName(RuntimeEnvironment.getApplication(), screen);
        try {
            Activity a = Robolectric.buildActivity(Class.forName(screen).asSubclass(Activity.class), intent).setup().get();
            for (int i = 0; i < 60; i++) {
                Thread.sleep(50);
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            }
            System.out.println("DBG ok " + a);
        } catch (Throwable e) {
            System.out.println("DBG FAIL");
            e.printStackTrace(System.out);
        }
    }
}
