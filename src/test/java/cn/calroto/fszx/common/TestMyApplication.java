package cn.calroto.fszx.common;

import cn.calroto.fszx.common.manager.ConfigManager;
import cn.calroto.fszx.common.manager.IndexManager;
import cn.calroto.fszx.common.manager.LaunchNavigator;
import cn.calroto.fszx.common.manager.LoginManager;
import cn.calroto.fszx.common.manager.StudyTimeManager;
import cn.calroto.fszx.subscription.player.AudioPlayer;

import com.facebook.soloader.SoLoader;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

import org.greenrobot.eventbus.EventBus;

import rx.plugins.RxJavaHooks;
import rx.schedulers.Schedulers;

/**
 * Robolectric picks this up beside MyApplication, and creates it anew for every test: SoLoader has
 * no native libraries off a device, so it goes into test mode before MyApplication initialises
 * Fresco. Robolectric resets Android's state between tests but not the app's static fields, so the
 * ones that would carry a previous test's user, player, service binding, event subscribers, polls,
 * config or click lock start as in a new process. Timers run on threads that outlive the test, so
 * they stop when the test ends. Work the app puts on Rx's io scheduler runs at once on the calling
 * thread, so a request's result reaches the main looper within the test that made it.
 */
public class TestMyApplication extends MyApplication {

    @Override
    public void onCreate() {
        // This must come before super.onCreate, because MyApplication initialises Fresco there and
        // Fresco loads native code through SoLoader.
        SoLoader.setInTestMode();
        // The hook is global to the JVM and stays set after the test, so it is set again on every
        // onCreate.
        RxJavaHooks.setOnIOScheduler(scheduler -> Schedulers.immediate());
        // Fields are named by string. If a field is renamed, getDeclaredField throws and every
        // test fails here with IllegalStateException.
        setStatic(MyApplication.class, "playService", null);
        setStatic(AudioPlayer.class, "instance", null);
        // With the default bus cleared, EventBus.getDefault builds a new one with no subscribers
        // from activities of earlier tests.
        setStatic(EventBus.class, "defaultInstance", null);
        setStatic(LaunchNavigator.class, "firstLaunchPending", false);
        setStatic(LaunchNavigator.class, "route", null);
        setStatic(IndexManager.class, "cachedData", null);
        ConfigManager.globalConfig = null;
        ConfigManager.hotWords = null;
        // ButterKnife locks clicks until a posted runnable runs; a test that ends before that
        // would leave every later click ignored
        setStatic(butterknife.internal.DebouncingOnClickListener.class, "enabled", true);
        // The resets come first so MyApplication's own start-up sees empty state.
        super.onCreate();
        // Whatever user an earlier test logged in, each test starts logged out.
        LoginManager.getInstance().logout(this);
        StudyTimeManager.stopStudyRecord();
    }

    /**
     * Robolectric ends each test's application here, before it clears the main looper. A timer that
     * nothing cancels would tick into later tests: a coupon poll that CountdownTimer no longer holds
     * (it keeps only the newest), or the clap report of a live room that the test never destroyed.
     * Stopping Rx's schedulers ends every Rx timer (the next use starts new threads), and each
     * java.util.Timer still running is cancelled as Timer.cancel does it.
     */
    @Override
    public void onTerminate() {
        // Rx's schedulers are stopped only after the app's own shutdown has run.
        super.onTerminate();
        Schedulers.reset();
        // TimerThread is package-private in java.util, so it is matched by class name. The thread
        // list includes timers left alive by any earlier test.
        for (Thread thread : Thread.getAllStackTraces().keySet()) {
            if (thread.getClass().getName().equals("java.util.TimerThread")) {
                cancelTimer(thread);
            }
        }
    }

    /**
     * This mirrors Timer.cancel. Under the queue lock, it forbids new tasks, empties the queue and
     * notifies the waiting thread. The thread then wakes, finds an empty queue with no new tasks
     * allowed, and exits.
     */
    private static void cancelTimer(Thread timerThread) {
        try {
            Field queueField = timerThread.getClass().getDeclaredField("queue");
            queueField.setAccessible(true);
            Object queue = queueField.get(timerThread);
            Field newTasks = timerThread.getClass().getDeclaredField("newTasksMayBeScheduled");
            newTasks.setAccessible(true);
            Method clear = queue.getClass().getDeclaredMethod("clear");
            clear.setAccessible(true);
            synchronized (queue) {
                newTasks.setBoolean(timerThread, false);
                clear.invoke(queue);
                queue.notify();
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * The static field is set with a null target. Reflection failures are rethrown unchecked so
     * onCreate stops at once.
     */
    private static void setStatic(Class<?> type, String name, Object value) {
        try {
            Field field = type.getDeclaredField(name);
            field.setAccessible(true);
            field.set(null, value);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
