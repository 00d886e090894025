/*
 * Tests SearchResultPresenter on its own by passing raw JSON to onRequestSuccess and recording
 * what reaches a fake view. The fake view adds each showResults list to shown and counts
 * onLoadFinished calls. TestScreen gives it a lifecycle that never emits, so any binding the
 * presenter applies never cuts a request short. Results arrive asynchronously, so deliver idles
 * the main looper until a list shows up. The tests cover splitting by type, single-type listing
 * with keyword highlight, and last-page detection.
 */
package cn.calroto.fszx.search.presenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import cn.calroto.fszx.search.adapter.CourseSection;
import cn.calroto.fszx.search.adapter.QaSection;
import cn.calroto.fszx.search.contract.SearchContract;
import cn.calroto.fszx.search.model.SearchCourseBean;

import com.trello.rxlifecycle.LifecycleProvider;
import com.trello.rxlifecycle.LifecycleTransformer;
import com.trello.rxlifecycle.RxLifecycle;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import rx.Observable;

/** Job 50 rules: a query result is split into sections by type; a short page ends paging. */
@RunWith(RobolectricTestRunner.class)
public class SearchResultPresenterTest {

    /**
     * Holds one entry per showResults call, in order. deliver waits for it to become non-empty, so
     * a test that delivers twice clears it in between.
     */
    private final List<List> shown = new ArrayList<>();
    /**
     * Counts onLoadFinished calls over a whole test; each delivery here is expected to add one.
     */
    private int finished;

    /** A screen that lives as long as the test: requests made through the presenter are bound to it. */
    abstract static class TestScreen implements SearchContract.SearchView, LifecycleProvider<Object> {
        @Override
        public Observable<Object> lifecycle() {
            return Observable.never();
        }

        @Override
        public <T> LifecycleTransformer<T> bindUntilEvent(Object event) {
            // Both binding methods ignore the event and bind to the same never-ending lifecycle.
            return RxLifecycle.bind(lifecycle());
        }

        @Override
        public <T> LifecycleTransformer<T> bindToLifecycle() {
            return RxLifecycle.bind(lifecycle());
        }
    }

    private final SearchContract.SearchView view = new TestScreen() {
        @Override
        public void showResults(List list, String type) {
            // The list can be null: a payload without "list" is expected to deliver null here.
            shown.add(list);
        }

        @Override
        public void onLoadFinished() {
            finished++;
        }

        @Override
        public void showError(String msg) {
        }
    };

    private void deliver(SearchResultPresenter presenter, String json) throws Exception {
        // The URL matches the search endpoint, and null fills the last callback argument.
        presenter.onRequestSuccess(json, "search/search/query", null);
        // Waits up to 100 x 50 ms, idling the main looper so the posted result can reach
        // showResults.
        for (int i = 0; i < 100 && shown.isEmpty(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void resultsAreSplitIntoSectionsByTypeAndUnknownTypesSkipped() throws Exception {
        SearchResultPresenter presenter = new SearchResultPresenter();
        // In multi-section mode, each entry of "list" becomes a section chosen by its type.
        presenter.setMultiSection(true);
        presenter.attachView(view);
        // Type 4 becomes a CourseSection with two items, type 2 a QaSection with one, and unknown
        // type 42 is dropped, which gives two sections.
        deliver(presenter, "{\"list\":["
                + "{\"type\":4,\"items\":[{\"lesson_title\":\"<em>合同</em>法入门\"},{\"lesson_title\":\"劳动合同\"}]},"
                + "{\"type\":42,\"items\":[{}]},"
                + "{\"type\":2,\"items\":[{\"content\":\"问\"}]}]}");
        List sections = shown.get(0);
        assertEquals(2, sections.size());
        assertTrue(sections.get(0) instanceof CourseSection);
        assertTrue(sections.get(1) instanceof QaSection);
        CourseSection courses = (CourseSection) sections.get(0);
        assertEquals(2, courses.getContentItemsTotal());
        assertEquals(1, ((QaSection) sections.get(1)).getContentItemsTotal());
        // One delivery gives exactly one onLoadFinished.
        assertEquals(1, finished);
    }

    @Test
    public void singleTypeModeListsTheItemsOfTheFirstEntryWithKeywordsHighlighted() throws Exception {
        SearchResultPresenter presenter = new SearchResultPresenter();
        presenter.setMultiSection(false);
        presenter.attachView(view);
        // In single-type mode only the first entry's items are listed, so the type 2 entry is
        // ignored and one item results.
        deliver(presenter, "{\"list\":[{\"type\":4,\"items\":[{\"lesson_title\":\"<em>合同</em>法\"}]},"
                + "{\"type\":2,\"items\":[{}]}]}");
        List items = shown.get(0);
        assertEquals(1, items.size());
        // The <em> tags are rewritten as a font tag with colour #FF8533.
        assertEquals("<font color=#FF8533>合同</font>法", ((SearchCourseBean) items.get(0)).lesson_title);

        shown.clear();
        // The payload has "data" but no "list", so the view is expected to get null while finished
        // still rises to 2.
        deliver(presenter, "{\"data\":[]}");
        assertEquals(null, shown.get(0));
        assertEquals(2, finished);
    }

    @Test
    public void aShortPageEndsPagingForTheSearchedKeyword() throws Exception {
        SearchResultPresenter presenter = new SearchResultPresenter();
        presenter.attachView(view);
        // search records the keyword, so isLastPage can answer for it once a page arrives.
        presenter.search("search/search/query", "合同", 4);
        // A page with a single item counts as short, which ends paging for 合同.
        deliver(presenter, "{\"list\":[{\"type\":4,\"items\":[{\"lesson_title\":\"合同\"}]}]}");
        assertTrue(presenter.isLastPage("合同"));
    }
}
