/*
 * Robolectric tests of the Mine tab inside MainActivity. One checks that the header views sit
 * above the menu RecyclerView and that the longest grid labels fit on one line. The other logs in,
 * taps three menu entries and then the logout button. openMineTab builds and idles the activity,
 * mineView takes the root view of the HomeMineV2Fragment from its fragment manager, and opens
 * scrolls the menu to a label, clicks its row and reports which activity was started.
 */
package cn.calroto.fszx.home.fragment;

import static cn.calroto.fszx.mine.MineUi.click;
import static cn.calroto.fszx.mine.MineUi.findText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;

import cn.calroto.fszx.R;
import cn.calroto.fszx.common.manager.UserManager;
import cn.calroto.fszx.home.activity.MainActivity;
import cn.calroto.fszx.mine.MineUi;
import cn.calroto.fszx.mine.activity.FeedBackActivity;
import cn.calroto.fszx.mine.activity.MineBalanceActivity;
import cn.calroto.fszx.mine.activity.MineSettingActivity;

/** Job 35: the Mine tab's header, menu grid and logout. */
@RunWith(RobolectricTestRunner.class)
public class HomeMineV2FragmentJobsTest {

    private final Application app = RuntimeEnvironment.getApplication();

    private MainActivity openMineTab() {
        // Launches with the tab extra set to 4 and runs the activity through setup. It then idles
        // the main looper so work posted during creation has run before any view is read.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, new Intent(app, MainActivity.class).putExtra("tab", 4)).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return main;
    }

    private String opens(View root, String menuItem) {
        RecyclerView menu = root.findViewById(R.id.rv);
        View item = null;
        // Scrolls one position at a time because a RecyclerView only has views for the rows it has
        // laid out. The loop stops as soon as the label is found or after the adapter's last
        // position. A label that never appears leaves item null.
        for (int i = 0; item == null && i < menu.getAdapter().getItemCount(); i++) {
            menu.scrollToPosition(i);
            shadowOf(Looper.getMainLooper()).idle();
            item = findText(root, menuItem);
        }
        // Climbs from the matched TextView to the direct child of the RecyclerView, which is the
        // row view that receives the click.
        while (!(item.getParent() instanceof RecyclerView)) {
            item = (View) item.getParent();
        }
        click(item);
        // Each call consumes one started intent from the application's queue, so successive calls
        // read successive launches.
        return shadowOf(app).getNextStartedActivity().getComponent().getClassName();
    }

    private static View mineView(MainActivity main) {
        View root = null;
        // Keeps the last HomeMineV2Fragment in the list, and returns null when none is attached.
        for (android.support.v4.app.Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof HomeMineV2Fragment) {
                root = fragment.getView();
            }
        }
        return root;
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // real font widths, so labels wrap as on a device
    public void headerShowsAboveTheMenuAndGridLabelsReadWhole() {
        View root = mineView(openMineTab());
        Rect menu = new Rect();
        root.findViewById(R.id.rv).getGlobalVisibleRect(menu);
        for (int id : new int[] {R.id.iv_user_head, R.id.tv_user_name, R.id.tv_account, R.id.tv_point, R.id.tv_income}) {
            Rect header = new Rect();
            assertTrue(root.findViewById(id).getGlobalVisibleRect(header));
            // Each header view must be visible and must end at or above the menu's top edge, in
            // screen coordinates.
            assertTrue(header.bottom <= menu.top);
        }
        assertEquals("请登录", ((TextView) root.findViewById(R.id.tv_user_name)).getText().toString());
        // the longest labels of the four-column grid stay on one line
        for (String label : new String[] {"赠送礼物", "帮助中心", "意见反馈", "联系客服"}) {
            // getLineCount reflects real text layout, so this check depends on the native graphics
            // mode. The label doubles as the assertion message.
            assertEquals(label, 1, ((TextView) findText(root, label)).getLineCount());
        }
    }

    @Test
    public void menuGridOpensItsScreensAndLogoutEmptiesTheHeader() {
        // Logs in before the activity is built, so the tab opens with a user. The three taps that
        // follow each consume one started intent, in order.
        MineUi.login(app);
        MainActivity main = openMineTab();
        View root = mineView(main);
        assertEquals(MineSettingActivity.class.getName(), opens(root, "系统设置"));
        assertEquals(MineBalanceActivity.class.getName(), opens(root, "充值"));
        assertEquals(FeedBackActivity.class.getName(), opens(root, "意见反馈"));

        click(root.findViewById(R.id.btn_logout));
        // The logout click is expected to open a confirm dialog, and only its positive button
        // leads to the logged-out state.
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Lets work posted after the confirm update the header before it is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(UserManager.isLoggedIn(app));
        assertEquals("请登录", ((TextView) root.findViewById(R.id.tv_user_name)).getText().toString());
        assertEquals("0.0\n可用积分", ((TextView) root.findViewById(R.id.tv_point)).getText().toString());
    }
}
