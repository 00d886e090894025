/*
 * Pairs the record page's presenter interface, which covers history, suggestions, hot words and
 * search start and finish, with the view callbacks it drives. SearchActivity calls the presenter
 * side.
 */
package cn.calroto.fszx.search.contract;

import cn.calroto.fszx.base.Presenter;
import cn.calroto.fszx.base.PresenterView;

public interface RecordPageContract {
    interface HistoryClickListener<View> extends Presenter<RecordPageView> {
        int getState();
        void loadHistory();
        void onSearchStarted();
        void onSearchFinished();
        void recordSearch(String word);
        void clearHistory();

        /**
         * type uses the same numbering as SearchActivity's "type" extra, which passes it straight
         * through.
         */
        void loadSuggestions(int type, String keyword);

        void loadHotWords(int type);

        void saveSearchHistory(String keyword);
    }

    interface RecordPageView<P extends HistoryClickListener> extends PresenterView {

        void hideMatchView();

        void showMatchView();

        void onQueryChanged(String s);

        void onHistoryChanged();

        void onSearchResult(Object object, int type, String keyword);

        void onDataReceived(Object data, int type);
    }
}
