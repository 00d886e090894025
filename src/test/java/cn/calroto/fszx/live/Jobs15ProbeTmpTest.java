package cn.calroto.fszx.live;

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
public class Jobs15ProbeTmpTest {

    @Test
    public void probe() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        if (Boolean.getBoolean("probe.login")) {
            ObjBean<LoginNewBean> b = new ObjBean<>();
            b.setData(new LoginNewBean(7, "1", "1", "n", "nick", "13800000000", "tok", "e@x", "", 0));
            LoginManager.getInstance().login(app, b, false);
        }
        for (String n : System.getProperty("probe.screens", "").split(",")) {
            if (n.isEmpty()) continue;
            Intent intent;
            if (n.startsWith("page:")) {
                String[] parts = n.substring(5).split(":");
                Bundle args = new Bundle();
                for (int i = 1; i + 1 < parts.length; i += 2) args.putString(parts[i], parts[i + 1]);
                intent = new Intent(app, SimpleBackActivity.class).putExtra("BUNDLE_KEY_PAGE", SimpleBackPage.valueOf(parts[0]).getValue()).putExtra("BUNDLE_KEY_ARGS", args);
            } else {
                String[] parts = n.split(":");
                intent = new Intent().setClassName(app, "cn.calroto.fszx." + parts[0]);
                for (int i = 1; i + 1 < parts.length; i += 2) intent.putExtra(parts[i], parts[i + 1]);
            }
            System.out.println("=== " + n);
            ShadowToast.reset();
            try {
                Activity a = Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup().get();
                for (int i = 0; i < 60; i++) { Thread.sleep(50); shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)); }
                System.out.println("finishing=" + a.isFinishing());
                dump(a.getWindow().getDecorView(), "");
            } catch (Throwable e) {
                System.out.println("CRASH " + e);
                Throwable c = e; while (c.getCause() != null) c = c.getCause();
                System.out.println("CAUSE " + c);
                for (StackTraceElement el : c.getStackTrace()) if (el.getClassName().startsWith("cn.calroto")) System.out.println("   at " + el);
            }
            System.out.println("toast=" + ShadowToast.getTextOfLatestToast());
            Intent next = shadowOf(app).getNextStartedActivity();
            System.out.println("next=" + next);
        }
    }

    static void dump(View v, String ind) {
        if (v.getVisibility() != View.VISIBLE) return;
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) System.out.println(ind + "T " + ((TextView) v).getText());
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) dump(((ViewGroup) v).getChildAt(i), ind);
    }
}
