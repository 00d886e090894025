package cn.calroto.fszx.subscription;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import cn.calroto.fszx.common.base.SimpleBackActivity;
import cn.calroto.fszx.model.SimpleBackPage;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class Jobs14ProbeTest {

    @Test
    public void probe() throws Exception {
        String what = System.getProperty("probe", "SUBSCRIBE");
        Intent intent;
        android.app.Application app = RuntimeEnvironment.getApplication();
        if (what.contains(".")) {
            intent = new Intent().setClassName(app, what);
            for (String kv : System.getProperty("extras", "").split(",")) {
                if (kv.isEmpty()) continue;
                String[] p = kv.split(":");
                if (p[0].equals("i")) intent.putExtra(p[1], Integer.parseInt(p[2])); else intent.putExtra(p[1], p[2]);
            }
        } else {
            intent = new Intent(app, SimpleBackActivity.class).putExtra("BUNDLE_KEY_PAGE", SimpleBackPage.valueOf(what).getValue());
        }
        Activity a = null;
        try {
            a = Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup().get();
            for (int i = 0; i < 60; i++) { Thread.sleep(50); shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)); }
        } catch (Throwable e) { e.printStackTrace(System.out); }
        if (a != null) save(a.getWindow().getDecorView(), new File("/tmp/screens-jobs14/" + what + ".png"));
        System.out.println("TOAST " + ShadowToast.getTextOfLatestToast());
        Intent next = shadowOf(app).getNextStartedActivity();
        System.out.println("NEXT " + next);
    }

    private static void save(View root, File file) throws Exception {
        file.getParentFile().mkdirs();
        Bitmap bitmap = Bitmap.createBitmap(Math.max(root.getWidth(), 1), Math.max(root.getHeight(), 1), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream(file)) { bitmap.compress(Bitmap.CompressFormat.PNG, 100, out); }
        texts(root, "");
    }

    private static void texts(View v, String ind) {
        if (v.getVisibility() != View.VISIBLE) return;
        String n = v.getId() > 0 ? safeName(v) : "";
        if (v instanceof TextView) System.out.println(ind + "T " + n + " '" + ((TextView) v).getText() + "'");
        else System.out.println(ind + v.getClass().getSimpleName() + " " + n + " " + v.getWidth() + "x" + v.getHeight());
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) texts(((ViewGroup) v).getChildAt(i), ind + " ");
    }

    private static String safeName(View v) {
        try { return v.getResources().getResourceEntryName(v.getId()); } catch (Exception e) { return "#"; }
    }
}
