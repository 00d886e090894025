/*
 * Declares a paged search presenter that searches by path, keyword and type, and the view that
 * receives result lists, load completion and error messages.
 */
package cn.calroto.fszx.search.contract;

import cn.calroto.fszx.base.Presenter;
import cn.calroto.fszx.base.PresenterView;

import java.util.List;

public interface SearchContract {

    interface SearchPresenter<V> extends Presenter<SearchView> {
        void resetPage();

        boolean isLastPage(String keyword);

        void search(String path, String keyword, int type);

        void setMultiSection(boolean isMultiSection);
    }

    interface SearchView extends PresenterView {
        void showResults(List list, String type);

        void onLoadFinished();

        void showError(String msg);
    }
}
