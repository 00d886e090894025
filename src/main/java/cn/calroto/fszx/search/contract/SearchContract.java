package cn.calroto.fszx.search.contract;

import cn.calroto.fszx.base.Presenter;
import cn.calroto.fszx.base.PresenterView;

import java.util.List;

/**
 * Contract between a result presenter and the view that lists results, the empty state or an
 * error.
 */
public interface SearchContract {

    interface SearchPresenter<V> extends Presenter<SearchView> {
        void clearKeyword();

        boolean isDuplicate(String keyword);

        /**
         * type is a string here, unlike the int search types used by RecordPageContract.
         */
        void search(String keyword, String type, int page);

        void setLoading(boolean isLoading);
    }

    interface SearchView extends PresenterView {
        void showResults(List list, String type);

        void showEmpty();

        void showError(String msg);
    }
}
