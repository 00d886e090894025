package cn.calroto.fszx.search.presenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import cn.calroto.fszx.search.adapter.CourseSection;
import cn.calroto.fszx.search.adapter.QaSection;
import cn.calroto.fszx.search.contract.SearchContract;
import cn.calroto.fszx.search.model.SearchCourseBean;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Job 50 rules: a query result is split into sections by type; a short page ends paging. */
@RunWith(RobolectricTestRunner.class)
public class SearchResultPresenterTest {

    private final List<List> shown = new ArrayList<>();
    private int finished;

    private final SearchContract.SearchView view = new SearchContract.SearchView() {
        @Override
        public void showResults(List list, String type) {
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
        presenter.onRequestSuccess(json, "search/search/query", null);
        for (int i = 0; i < 100 && shown.isEmpty(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void resultsAreSplitIntoSectionsByTypeAndUnknownTypesSkipped() throws Exception {
        SearchResultPresenter presenter = new SearchResultPresenter();
        presenter.setMultiSection(true);
        presenter.attachView(view);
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
        assertEquals(1, finished);
    }

    @Test
    public void singleTypeModeListsTheItemsOfTheFirstEntryWithKeywordsHighlighted() throws Exception {
        SearchResultPresenter presenter = new SearchResultPresenter();
        presenter.setMultiSection(false);
        presenter.attachView(view);
        deliver(presenter, "{\"list\":[{\"type\":4,\"items\":[{\"lesson_title\":\"<em>合同</em>法\"}]},"
                + "{\"type\":2,\"items\":[{}]}]}");
        List items = shown.get(0);
        assertEquals(1, items.size());
        assertEquals("<font color=#FF8533>合同</font>法", ((SearchCourseBean) items.get(0)).lesson_title);

        shown.clear();
        deliver(presenter, "{\"data\":[]}");
        assertEquals(null, shown.get(0));
        assertEquals(2, finished);
    }
}
