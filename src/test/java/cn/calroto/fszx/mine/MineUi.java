package cn.calroto.fszx.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.google.gson.Gson;

import java.lang.reflect.Field;
import java.util.function.BooleanSupplier;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import butterknife.internal.DebouncingOnClickListener;
import cn.calroto.fszx.R;
import cn.calroto.fszx.common.Finger;
import cn.calroto.fszx.common.manager.ConfigManager;
import cn.calroto.fszx.common.manager.LoginManager;
import cn.calroto.fszx.common.network.api.bean.ObjBean;
import cn.calroto.fszx.mine.api.LoginNewBean;
import cn.calroto.fszx.model.GlobalConfigBean;

/** Shared steps of the mine/login job tests. */
public final class MineUi {

    private MineUi() {
    }

    /**
     * Logs in a fixed user (id 7, token "tok") through LoginManager so screens that need a login
     * open their logged-in form.
     */
    public static void login(Context context) {
        ObjBean<LoginNewBean> user = new ObjBean<>();
        // The trailing 0 is the value the account tests treat as "no password set yet" (isHas 0).
        user.setData(new LoginNewBean(7, "1", "1", "n", "nick", "13800000000", "tok", "e@x", "", 0));
        LoginManager.getInstance().login(context, user, false);
    }

    /** The area codes of the global config that the phone-number screens offer. */
    public static void areas() {
        // Order matters: pickSecondArea expects +86 as the default and +852 as the second row of
        // the popup.
        ConfigManager.globalConfig = new Gson().fromJson("{\"area\":[{\"name\":\"中国\",\"code\":\"+86\",\"prefix\":\"\"},"
                + "{\"name\":\"中国香港\",\"code\":\"+852\",\"prefix\":\"852\"}]}", GlobalConfigBean.class);
    }

    /** Taps a phone screen's area code, then the second code in the popup: the popup closes and the screen shows it. */
    public static void pickSecondArea(Activity screen) {
        assertEquals("+86", ((TextView) screen.findViewById(R.id.tv_area_code)).getText().toString());
        Finger.tap(screen.findViewById(R.id.ll_area_code));
        // Only the most recent popup is read, so the area-code tap must be the last thing that
        // opened one.
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        RecyclerView codes = popup.getContentView().findViewById(R.id.recyclerView);
        // Index 1 is the second laid-out row, so the popup list must already hold both areas.
        Finger.tap(codes.getChildAt(1).findViewById(R.id.rl_countryCode));
        assertFalse(popup.isShowing());
        assertEquals("+852", ((TextView) screen.findViewById(R.id.tv_area_code)).getText().toString());
    }

    /** ButterKnife drops a second click until a posted runnable runs; a test taps at once. */
    public static void click(View view) {
        try {
            // The flag is static, so setBoolean takes a null target; re-enabling it lets
            // back-to-back taps through without idling the looper.
            Field enabled = DebouncingOnClickListener.class.getDeclaredField("enabled");
            enabled.setAccessible(true);
            enabled.setBoolean(null, true);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
        view.performClick();
    }

    /** Rx io-thread requests answer on the main looper: poll until the toast shows. */
    public static void waitForToast(String text) {
        waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
        // Asserting again makes a timeout fail with the last toast text instead of passing
        // quietly.
        assertEquals(text, ShadowToast.getTextOfLatestToast());
    }

    /** Idles the main looper until the condition holds, for at most five seconds. */
    public static void waitFor(BooleanSupplier condition) {
        // 100 rounds of 50 ms make the five seconds; when the condition never holds this returns
        // without failing, so callers assert afterwards.
        for (int i = 0; i < 100 && !condition.getAsBoolean(); i++) {
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
            // Idle after each sleep so results that background threads post to the main looper get
            // run.
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /**
     * Depth-first search for the first visible TextView whose text equals text exactly; INVISIBLE
     * and GONE subtrees are skipped whole, and null means no match.
     */
    public static View findText(View root, String text) {
        if (root.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            return root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = findText(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
