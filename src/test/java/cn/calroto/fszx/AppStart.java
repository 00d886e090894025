/*
 * Drives the app in Robolectric and records what it shows. start picks the first intent, either
 * the manifest's launcher or one built by openTheAppsWay and findActivity. It then builds each
 * activity, lets runFor advance the main looper, and follows the next started intent. save and
 * collectTexts render each remaining window to a PNG and print its text. Robolectric's record of
 * started intents is the shared state that links one round to the next.
 */
package cn.calroto.fszx;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * Starts the program in Robolectric, its host here (see README "Start the app"): creates the
 * application, launches the manifest's launcher activity as Android would, lets the app run for a
 * few seconds of its own time, follows the activities it starts, then saves a PNG of each screen
 * and dialog showing under target/screens/ and prints its visible texts. With -Dscreen=NAME it opens
 * that screen instead the way the app opens it: a SimpleBackPage name through SimpleBackActivity, an
 * activity through its static start(Context) method where it has one.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AppStart {

    /**
     * Caps how many activities are followed, so a loop of screens redirecting to each other still
     * ends.
     */
    private static final int MAX_SCREENS = 8;

    @Test
    public void start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        System.out.println("application: " + app.getClass().getName());
        Intent intent;
        // The screen property picks a target, and an empty value means a normal launch;
        // screens.dir can move the output folder.
        String screen = System.getProperty("screen", "");
        if (screen.isEmpty()) {
            intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
            List<ResolveInfo> launchers = app.getPackageManager().queryIntentActivities(intent, 0);
            // The first resolved launcher activity is used; a manifest with none makes get(0)
            // throw.
            intent.setClassName(app, launchers.get(0).activityInfo.name);
        } else {
            intent = openTheAppsWay(app, screen);
        }
        File dir = new File(System.getProperty("screens.dir", "target/screens"));
        dir.mkdirs();
        List<Activity> shown = new ArrayList<>();
        for (int i = 0; intent != null && i < MAX_SCREENS; i++) {
            // Only explicit intents reach this line, because the class is loaded by the
            // component's name.
            Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            System.out.println("launch: " + type.getName());
            ActivityController<? extends Activity> controller = Robolectric.buildActivity(type, intent);
            try {
                // setup takes the activity through create, start and resume until it is visible. A
                // crash there ends the chain but keeps the screens already captured.
                controller.setup();
            } catch (RuntimeException e) {
                System.out.println("  stopped while starting: " + e);
                printCause(e);
                break;
            }
            // Three seconds of the paused main looper's time run posted and delayed work, such as
            // a splash screen's timed jump.
            runFor(3);
            shown.add(controller.get());
            // Takes one intent recorded as started since the last call, or null when nothing was
            // started, and null ends the loop.
            intent = shadowOf(app).getNextStartedActivity();
            // An implicit intent names no class to build, so it is only printed, and following
            // stops.
            if (intent != null && intent.getComponent() == null) {
                System.out.println("  asks the system for: " + intent);
                intent = null;
            }
        }
        for (Activity activity : shown) {
            // Activities that finished themselves, such as a splash after redirecting, are
            // reported instead of captured.
            if (activity.isFinishing()) {
                System.out.println("finished: " + activity.getClass().getName());
                continue;
            }
            save(activity.getWindow().getDecorView(), new File(dir, activity.getClass().getSimpleName() + ".png"));
        }
        if (ShadowToast.getTextOfLatestToast() != null) {
            System.out.println("last toast: " + ShadowToast.getTextOfLatestToast());
        }
        int n = 0;
        // Counts only dialogs still showing, in the order Robolectric recorded them, so
        // dialog1.png is the first one that is showing.
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing()) {
                save(dialog.getWindow().getDecorView(), new File(dir, "dialog" + (++n) + ".png"));
            }
        }
    }

    /**
     * A page of SimpleBackPage opens through SimpleBackActivity.start; an activity with a static
     * start method that takes only a Context opens through it; any other activity with a plain
     * Intent.
     */
    private static Intent openTheAppsWay(Application app, String screen) throws Exception {
        // the app opens its screens from another screen: a plain activity stands for that one
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        // Loaded by name; screen must equal a constant's name exactly, case included.
        Class<?> pages = Class.forName("cn.calroto.fszx.model.SimpleBackPage");
        for (Object page : pages.getEnumConstants()) {
            if (((Enum<?>) page).name().equals(screen)) {
                Class.forName("cn.calroto.fszx.common.base.SimpleBackActivity")
                        .getMethod("start", android.content.Context.class, pages).invoke(null, from, page);
                return shadowOf(from).getNextStartedActivity();
            }
        }
        // A dotted screen name is taken as a full class name, and a simple name is looked up in
        // the manifest.
        String name = screen.contains(".") ? screen : findActivity(app, screen);
        for (java.lang.reflect.Method method : Class.forName(name).getDeclaredMethods()) {
            // Accepts static start* or launch* methods whose only parameter is exactly Context.
            // getDeclaredMethods has no set order, so among several matches the first one to start
            // an intent wins.
            if (java.lang.reflect.Modifier.isStatic(method.getModifiers()) && method.getName().matches("start\\w*|launch\\w*")
                    && method.getParameterTypes().length == 1 && method.getParameterTypes()[0] == android.content.Context.class) {
                System.out.println("opened by " + method.getName() + "(Context)");
                method.invoke(null, from);
                Intent started = shadowOf(from).getNextStartedActivity();
                if (started != null) {
                    return started;
                }
            }
        }
        // Without a usable factory method, the activity gets a plain explicit intent with no
        // extras.
        return new Intent().setClassName(app, name);
    }

    private static String findActivity(Application app, String simpleName) throws Exception {
        for (android.content.pm.ActivityInfo info : app.getPackageManager()
                .getPackageInfo(app.getPackageName(), android.content.pm.PackageManager.GET_ACTIVITIES).activities) {
            // Matching on a dot plus the name keeps MainActivity from matching HomeMainActivity.
            if (info.name.endsWith("." + simpleName)) {
                return info.name;
            }
        }
        throw new IllegalArgumentException("no activity named " + simpleName + " in the manifest");
    }

    private static void runFor(int seconds) {
        try {
            // idleFor advances the paused looper's clock and runs every task that falls due within
            // that window.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
        } catch (RuntimeException e) {
            // A crash inside posted work is printed instead of failing the test, so the later
            // screens are still captured.
            System.out.println("  stopped while running: " + e);
            printCause(e);
        }
    }

    private static void printCause(Throwable e) {
        // Prints only the first frame from the app's own package in this throwable's stack; its
        // causes are not walked.
        for (StackTraceElement element : e.getStackTrace()) {
            if (element.getClassName().startsWith("cn.calroto.fszx")) {
                System.out.println("    at " + element);
                break;
            }
        }
    }

    private static void save(View root, File file) throws Exception {
        // Zero sizes are raised to 1 because createBitmap rejects a zero width or height, as for a
        // view that was never laid out.
        int width = Math.max(root.getWidth(), 1);
        int height = Math.max(root.getHeight(), 1);
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality argument has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screen " + file + " (" + width + "x" + height + ")");
        List<String> texts = new ArrayList<>();
        collectTexts(root, texts);
        for (String text : texts) {
            System.out.println("  text: " + text);
        }
    }

    private static void collectTexts(View view, List<String> texts) {
        // A view that is not VISIBLE hides its whole subtree, so its children are never visited.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Buttons and EditTexts are TextViews too, so their labels and contents are listed; blank
        // texts are skipped.
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            if (text != null && text.toString().trim().length() > 0) {
                texts.add(text.toString().trim());
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collectTexts(group.getChildAt(i), texts);
            }
        }
    }
}
