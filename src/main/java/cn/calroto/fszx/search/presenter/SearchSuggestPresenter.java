/*
 * Drives the suggestion panel for a search page: past searches, hot words and suggestions for the
 * typed keyword. Hot words come from ConfigManager caches when present and otherwise from a
 * request. Suggestions are requested per keyword, stored in matchWords and shown for the latest
 * keyword. A state field set by onSearchStarted (1), onSearchFinished (0) and recordSearch (2)
 * decides whether suggestions may still be shown. History reads and writes go through the shared
 * SearchHistory instance, and single-item removal runs on an IO thread.
 */
package cn.calroto.fszx.search.presenter;

import android.os.Handler;

import cn.calroto.fszx.common.MyApplication;
import cn.calroto.fszx.common.manager.ConfigManager;
import cn.calroto.fszx.common.network.base.BaseListBeanImp;
import cn.calroto.fszx.base.PagedPresenter;
import cn.calroto.fszx.search.contract.RecordPageContract;
import cn.calroto.fszx.search.model.HotWordList;
import cn.calroto.fszx.search.model.MatchWordBean;
import cn.calroto.fszx.search.util.SearchHistory;
import cn.calroto.fszx.util.LogUtil;

import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.HashMap;

import rx.Observable;
import rx.functions.Func0;

/**
 * 用来显示每个分页下首次输入内容时的提示,包含已搜索过的记录、热门搜索、输入关键字后的联想提示词
 */
public class SearchSuggestPresenter extends PagedPresenter<RecordPageContract.RecordPageView> implements RecordPageContract.HistoryClickListener<RecordPageContract.RecordPageView> {
    /**
     * Suggestions are withheld while this is 2 or 3. recordSearch sets 2, so a suggestion reply
     * that arrives after a search was submitted is not shown until onSearchStarted or
     * onSearchFinished changes the state.
     */
    private int state;
    private SearchHistory history;
    private Handler mainHandler;
    /**
     * Cleared and refilled on each suggestion reply, so the view is handed the same list object
     * every time.
     */
    private ArrayList<MatchWordBean> matchWords = new ArrayList();
    /**
     * Latest keyword passed to loadSuggestions; replies are shown with this value rather than the
     * keyword they were requested for.
     */
    private volatile String keyword;

    /**
     * Attaches the view and initialises the SearchHistory singleton with the application context
     * before any other call can reach history; the Handler is bound to the main looper.
     */
    public SearchSuggestPresenter(RecordPageContract.RecordPageView view) {
        attachView(view);
        SearchHistory.init(MyApplication.getContext());
        history = SearchHistory.getInstance();
        mainHandler = new Handler(MyApplication.getContext().getMainLooper());
    }

    @Override
    protected void onRequestFinished(String path) {
        super.onRequestFinished(path);
    }

    @Override
    public void detach() {

    }

    @Override
    public void loadHotWords(int type) {
        // Type 1 uses the hot words from the global config and type 2 uses the cached
        // ConfigManager.hotWords. Any other type, or a missing cache, falls through to a request
        // whose reply reaches the view with code 0 in onRequestSuccess.
        if (type == 1 && ConfigManager.globalConfig != null && ConfigManager.globalConfig.getSearch_hot_words() != null) {
            if (view != null) {
                view.onDataReceived(ConfigManager.globalConfig.getSearch_hot_words(), 0);
            }
            return;
        }
        if (type == 2 && ConfigManager.hotWords != null) {
            if (view != null) {
                view.onDataReceived(ConfigManager.hotWords, 0);
            }
            return;
        }

        HashMap<String, String> params = new HashMap<>();
        params.put("type", String.valueOf(type));
        request("search/hotword/list", params, new TypeToken<HotWordList>() {
        });
    }

    @Override
    public void recordSearch(String keyword) {
        // State 2 stops later suggestion replies from being shown. The keyword goes to the front
        // of history and is saved on the calling thread.
        state = 2;
        this.history.add(keyword);
        this.history.save();
    }

    private Runnable refreshTask = new Runnable() {
        @Override
        public void run() {
            deliverSuggestions(keyword);
        }
    };

    /**
     * 获取联想搜索内容
     *
     * @param keyword 输入框的关键词
     */
    @Override
    public synchronized void loadSuggestions(int searchType, String keyword) {
        // The keyword is stored before the request, so when requests overlap every reply is shown
        // against the most recent keyword.
        this.keyword = keyword;
        HashMap<String, String> params = new HashMap<>();
        params.put("type", String.valueOf(searchType));
        params.put("keyword", keyword);
        request("search/search/suggest", params, new TypeToken<BaseListBeanImp<MatchWordBean>>() {
        });
    }

    /**
     * 显示联想的内容
     */
    private void deliverSuggestions(String keyword) {
        if (state == 2 || state == 3) {
            return;
        }
        if (view != null) {
            view.onSearchResult(matchWords, 2, keyword);
        }
    }


    /**
     * 删除单条被点击的搜索记录
     */
    @Override
    public void saveSearchHistory(final String word) {

        // The remove and save run on the RxJava IO scheduler. The view is told on the main thread
        // only after the file has been written, and failures are only printed.
        Observable.fromCallable(new Func0<Object>() {
            @Override
            public Object call() {
                history.remove(word);
                history.save();
                return null;
            }
        }).subscribeOn(rx.schedulers.Schedulers.io()).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread()).subscribe(new rx.functions.Action1<Object>() {
            @Override
            public void call(Object o) {
                if (view != null) {
                    view.onHistoryChanged();
                }
                LogUtil.logWarn(tag, "call:");
            }
        }, new rx.functions.Action1() {
            @Override
            public void call(Object o) {
                onError((Throwable) o);
            }

            public void onError(Throwable e) {
                e.printStackTrace();
            }
        });
    }


    @Override
    public void clearHistory() {
        // Unlike saveSearchHistory, this clears memory and deletes the file on the calling thread
        // before notifying the view.
        history.clear();
        if (view != null) {
            view.onHistoryChanged();
        }
    }

    @Override
    public int getState() {
        return state;
    }

    /**
     * 显示历史记录
     */
    @Override
    public void loadHistory() {
        if (view != null) {
            // load() rereads the file into the shared list, newest first. In the view callbacks,
            // code 1 marks history, 0 marks hot words and 2 marks suggestions.
            view.onDataReceived(history.load(), 1);
        }
    }

    @Override
    public void onSearchStarted() {
        state = 1;
        if (view != null) {
            view.showMatchView();
        }
    }

    @Override
    public void onSearchFinished() {
        state = 0;
        if (view != null) {
            view.hideMatchView();
        }
    }

    @Override
    protected void onRequestSuccess(Object result, String path, String tag) {
        // The request path picks the handler; replies for any other path are ignored.
        switch (path) {
            case "search/search/suggest":
                matchWords.clear();
                // The cast matches the TypeToken that loadSuggestions passes for this path.
                matchWords.addAll(((BaseListBeanImp<MatchWordBean>) result).getList());
                deliverSuggestions(keyword);
                break;
            case "search/hotword/list":
                if (view != null) {
                    view.onDataReceived(result, 0);
                }
                break;
        }
    }

    @Override
    protected void onRequestError(String errorMsg, String path) {
        if (view != null) {
            // Request errors for both paths go to onQueryChanged with the message, and anything
            // already shown stays in place.
            view.onQueryChanged(errorMsg);
        }

    }


}
