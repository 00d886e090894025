package cn.calroto.fszx.mine;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import cn.calroto.fszx.common.base.SimpleBackActivity;
import cn.calroto.fszx.common.manager.LoginManager;
import cn.calroto.fszx.common.network.api.bean.ObjBean;
import cn.calroto.fszx.mine.api.LoginNewBean;
import cn.calroto.fszx.model.SimpleBackPage;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class Jobs17ProbeTmpTest {

    @Test
    public void probe() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        if (Boolean.getBoolean("probe.login")) {
            ObjBean<LoginNewBean> b = new ObjBean<>();
            b.setData(new LoginNewBean(7, "1", "1", "n", "nick", "13800000000", "tok", "e@x", "", 0));
            LoginManager.getInstance().login(app, b, false);
        }
        String[] names = System.getProperty("probe.screens", "").split(",");
        for (String n : names) {
            if (n.isEmpty()) continue;
            Intent intent;
            if (n.startsWith("page:")) {
                String[] parts = n.substring(5).split(":");
                intent = new Intent(app, SimpleBackActivity.class).putExtra("BUNDLE_KEY_PAGE", SimpleBackPage.valueOf(parts[0]).getValue());
            } else {
                intent = new Intent().setClassName(app, "cn.calroto.fszx." + n);
            }
            System.out.println("=== " + n);
            ShadowToast.reset();
            try {
                Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
                Activity a = Robolectric.buildActivity(type, intent).setup().get();
                try {
                    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
                    for (int i = 0; i < 20; i++) { Thread.sleep(50); shadowOf(Looper.getMainLooper()).idle(); }
                } catch (Throwable e) {
                    System.out.println("  RUN FAIL " + e);
                    trace(e);
                }
                List<String> texts = new ArrayList<>();
                collect(a.getWindow().getDecorView(), texts);
                System.out.println("  texts: " + texts);
                System.out.println("  finishing=" + a.isFinishing());
                Intent next = shadowOf(app).getNextStartedActivity();
                System.out.println("  next: " + next);
            } catch (Throwable e) {
                System.out.println("  START FAIL " + e);
                trace(e);
            }
            System.out.println("  toast: " + ShadowToast.getTextOfLatestToast());
        }
    }

    private static void trace(Throwable e) {
        while (e != null) {
            int k = 0;
            for (StackTraceElement el : e.getStackTrace()) {
                if (el.getClassName().startsWith("cn.calroto") && k++ < 4) System.out.println("    at " + el);
            }
            e = e.getCause();
            if (e != null) System.out.println("  cause " + e);
        }
    }

    private static void collect(View v, List<String> texts) {
        if (v.getVisibility() != View.VISIBLE) return;
        if (v instanceof TextView) {
            CharSequence t = ((TextView) v).getText();
            if (t != null && t.toString().trim().length() > 0) texts.add(t.toString().trim());
        }
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collect(((ViewGroup) v).getChildAt(i), texts);
    }
}
