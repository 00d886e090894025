/*
 * Drives the search flow end to end under Robolectric. It seeds the stored search history, opens
 * the search screen through SearchNavigator as the home screen would, and checks the history list,
 * the blank-keyword guard and the switch to results. Order matters: history is saved before the
 * activity is built, and the main looper is idled after each step that posts work. The test ends
 * by polling for the request's error toast, because the search answers asynchronously.
 */
package cn.calroto.fszx.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import cn.calroto.fszx.R;
import cn.calroto.fszx.search.activity.SearchActivity;
import cn.calroto.fszx.search.fragment.BaseSearchFragment;
import cn.calroto.fszx.search.fragment.RecordPageFragment;
import cn.calroto.fszx.search.util.SearchHistory;
import cn.calroto.fszx.search.util.SearchNavigator;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Job 50: the search screen opened from the home search bar, with its kept history and results. */
@RunWith(RobolectricTestRunner.class)
public class SearchJobsTest {

    @Test
    public void searchShowsHistoryChecksBlankWordsAndEndsInTheRequestError() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // init must run before getInstance, and clear drops anything already stored so that the
        // item count of two checked below holds.
        SearchHistory.init(app);
        SearchHistory.getInstance().clear();
        SearchHistory.getInstance().add("合同法");
        // 劳动法 is added last, so it becomes the newest entry, and the first history row is expected
        // to show it.
        SearchHistory.getInstance().add("劳动法");
        // The record page is expected to read the saved list when it starts, so the list is saved
        // before the activity is built.
        SearchHistory.getInstance().save();

        Activity home = Robolectric.buildActivity(Activity.class).setup().get();
        // openSearch only records a started intent on the shadow; building the activity from that
        // intent also proves that it targets SearchActivity.
        SearchNavigator.openSearch(home);
        Intent intent = shadowOf(home).getNextStartedActivity();
        assertEquals(SearchActivity.class.getName(), intent.getComponent().getClassName());
        SearchActivity activity = Robolectric.buildActivity(SearchActivity.class, intent).setup().get();
        // Idling runs posted fragment transactions, so the content fragment exists when it is
        // looked up.
        shadowOf(Looper.getMainLooper()).idle();

        Fragment page = activity.getSupportFragmentManager().findFragmentById(R.id.content_fragment);
        assertTrue(page instanceof RecordPageFragment);
        RecyclerView history = page.getView().findViewById(R.id.rv_history_record);
        assertEquals(View.VISIBLE, history.getVisibility());
        assertEquals(2, history.getAdapter().getItemCount());
        // A RecyclerView creates no child views until it is measured and laid out; 720x1280 leaves
        // room for both rows, so getChildAt(0) exists.
        history.measure(720, 1280);
        history.layout(0, 0, 720, 1280);
        assertEquals("劳动法", ((TextView) history.getChildAt(0).findViewById(R.id.text)).getText().toString());

        EditText input = activity.findViewById(R.id.search_content_et);
        // A keyword of three spaces must give the warning toast instead of a search.
        input.setText("   ");
        input.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertEquals("关键词不能只有空格", ShadowToast.getTextOfLatestToast());

        input.setText("民法典");
        input.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        shadowOf(Looper.getMainLooper()).idle();
        Fragment results = activity.getSupportFragmentManager().findFragmentById(R.id.content_fragment);
        assertTrue(results instanceof BaseSearchFragment);
        // A real search puts its keyword at index 0 of the stored history.
        assertEquals("民法典", SearchHistory.getInstance().load().get(0));
        // Polls for up to 100 x 50 ms, about 5 s, idling the looper each round so the failure
        // callback can post its toast; the check after the loop fails if the toast never came.
        for (int i = 0; i < 100 && !"未知错误".equals(ShadowToast.getTextOfLatestToast()); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals("未知错误", ShadowToast.getTextOfLatestToast());
        // Once the error arrives, the results page is expected to hide its loading view.
        assertEquals(View.GONE, results.getView().findViewById(R.id.loadingView).getVisibility());
    }
}
