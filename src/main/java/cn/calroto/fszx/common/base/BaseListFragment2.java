/*
 * Shared logic for a pull-to-refresh RecyclerView list that fetches pages by posting JSON to a URL
 * the subclass supplies. LazyFragment calls initViews after the view exists; it wires the refresh
 * layout, empty view, adapter, layout manager and login overlay, and by default starts a delayed
 * first load. Each load goes loadFirstPage or loadNextPage, then loadData, requestData and
 * fetchPage. The response is parsed with Gson and passed to showList, and finishLoading then
 * stores page bounds and updates the empty and login views. Stopping a downward scroll on the last
 * item triggers loadNextPage.
 */
package cn.calroto.fszx.common.base;

import android.annotation.SuppressLint;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.calroto.fszx.QA.view.EmptyView;
import cn.calroto.fszx.R;
import cn.calroto.fszx.common.manager.UserManager;
import cn.calroto.fszx.common.network.api.ApiServiceFactory;
import cn.calroto.fszx.common.network.api.bean.ObjBean;
import cn.calroto.fszx.common.network.api.callback.ApiSubscriber;
import cn.calroto.fszx.common.network.api.callback.ErrorDispatcher;
import cn.calroto.fszx.event.account.LoginStateChangedEvent;
import cn.calroto.fszx.model.Page;
import cn.calroto.fszx.ui.recyclerview.LinearDividerDecoration;
import cn.calroto.fszx.util.JsonUtils;
import cn.calroto.fszx.util.LoginUtil;
import cn.calroto.fszx.util.NetworkUtils;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * fragment实现页面包含RecyclerView和SwipeRefreshLayout的通用逻辑
 */

public abstract class BaseListFragment2 extends LazyFragment implements BaseRecyclerAdapter
        .OnItemClickListener, BaseRecyclerAdapter.OnItemLongClickListener {

    /**
     * These are set in onScrolled and read in onScrollStateChanged. firstVisible holds the last
     * visible position, lastVisible holds the total item count, and scrollDy holds the latest
     * vertical delta.
     */
    protected int firstVisible;
    protected int lastVisible;
    protected int scrollDy;
    /**
     * Paging state. Its limit and page number are sent with each request, and stop() receives the
     * ids of the first and last items after each load.
     */
    protected Page page = new Page();
    protected RecyclerView recyclerView;
    protected SwipeRefreshLayout refreshLayout;
    protected LinearLayoutManager layoutManager;

    protected BaseRecyclerAdapter adapter;
    protected View emptyView;

    /**
     * Last ListProvider parsed in wrapped mode, also passed to the adapter's load-more config.
     */
    protected ListProvider pageData;
    protected View loginView;
    /**
     * updateLoginView shows loginView to signed-out users only when this is true; otherwise it
     * keeps loginView hidden.
     */
    protected boolean loginEnabled;

    /**
     * parseResponse reads these: dataClass takes priority over dataType, and parseAsList picks
     * wrapped parsing over a bare JSON array.
     */
    Class<? extends ListProvider> dataClass;
    TypeToken<? extends ListProvider> dataType;
    boolean parseAsList;
    private LoadDataTask loadTask;
    /**
     * Forwards RecyclerView scroll callbacks to this fragment's overridable onScrollStateChanged
     * and onScrolled.
     */
    private RecyclerView.OnScrollListener scrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
            BaseListFragment2.this.onScrollStateChanged(recyclerView, newState);
        }

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            BaseListFragment2.this.onScrolled(recyclerView, dx, dy);
        }
    };
    protected TextView loginText;
    /**
     * Content type of the JSON request body built in fetchPage.
     */
    private final static MediaType jsonMediaType = MediaType.parse("application/json; " +
            "charset=UTF-8");

    HashMap<String, String> params = new HashMap<>();

    /**
     * When true, error code 1005 on the list request clears the adapter's items.
     */
    boolean loginRequired;

    @Override
    protected int getLayoutId() {
        return R.layout.layout_recycler_refresh;
    }

    /**
     * The order matters here: the adapter must exist before listeners are attached, the layout
     * manager is set before the adapter, and onBeforeLoad runs after the adapter is attached but
     * before the automatic refresh.
     */
    @Override
    public void initViews(Bundle savedInstanceState) {
        super.initViews(savedInstanceState);
        refreshLayout = rootView.findViewById(R.id.swipeLayout);
        refreshLayout.setColorSchemeResources(R.color.colorAccent);
        refreshLayout.setOnRefreshListener(new
                                                   SwipeRefreshLayout.OnRefreshListener() {
                                                       @Override
                                                       public void onRefresh() {
                                                           loadFirstPage();
                                                       }
                                                   });
        emptyView = rootView.findViewById(R.id.empty_layout);

        if (emptyView instanceof EmptyView) {
            final EmptyView ev = (EmptyView) emptyView;
            ev.setRetryListener(new EmptyView.RetryListener() {
                @Override
                public void onRetry() {
                    // Shows the spinner first so that finishLoading can later hide it, then
                    // reloads from the first page.
                    refreshLayout.setRefreshing(true);
                    loadFirstPage();
                }
            });
        }
        // The loading view is hidden at the start, and nothing in this class shows it again.
        loadingView = rootView.findViewById(R.id.loadingView);
        if (loadingView != null) {
            loadingView.setVisibility(View.GONE);
        }
        adapter = createAdapter();
        if (adapter == null) {
            // Everything that follows dereferences adapter, including listeners, scroll paging and
            // showList, so a null adapter stops setup here.
            throw new RuntimeException("适配器不能为空");
        }
        adapter.setOnItemClickListener(this);
        adapter.setOnItemLongClickListener(this);

        // createLayoutManager must return a LinearLayoutManager because onScrolled calls
        // findLastVisibleItemPosition on it.
        layoutManager = createLayoutManager();
        recyclerView = rootView.findViewById(R.id.recyclerView);
        recyclerView.addOnScrollListener(scrollListener);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setHasFixedSize(true);

        loginView = rootView.findViewById(R.id.loginView);
        loginText = rootView.findViewById(R.id.tv_login);
        if (loginText != null && loginView != null) {
            // swallow clicks so they do not reach the list below
            loginView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                }
            });
            loginText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    LoginUtil.openLoginVerify(context);
                }
            });
            // Sets the overlay's first visibility from loginEnabled and the current login state.
            updateLoginView();
        }

        RecyclerView.ItemDecoration itemDecoration = createItemDecoration();
        if (itemDecoration != null) {
            recyclerView.addItemDecoration(itemDecoration);
        }
        recyclerView.setAdapter(adapter);

        onBeforeLoad();

        // Subclasses can return false from shouldAutoRefresh to skip the first load and start it
        // themselves.
        if (shouldAutoRefresh()) {
            refreshDelayed();
        }
    }

    protected boolean shouldAutoRefresh() {
        return true;
    }

    /**
     * The spinner turns on at once, and loadFirstPage runs 400 ms later through the refresh
     * layout's message queue.
     */
    protected void refreshDelayed() {
        refreshLayout.setRefreshing(true);
        refreshLayout.postDelayed(new Runnable() {
            @Override
            public void run() {
                loadFirstPage();
            }
        }, 400);
    }

    protected void onBeforeLoad() {

    }

    @Override
    public View getContentView() {
        return recyclerView;
    }

    public void setRefreshEnabled(boolean enabled) {
        if (refreshLayout != null) {
            refreshLayout.setEnabled(enabled);
        }
    }

    protected RecyclerView.ItemDecoration createItemDecoration() {
        return new LinearDividerDecoration(getActivity(), 1);
    }

    protected LinearLayoutManager createLayoutManager() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        return layoutManager;
    }

    @Override
    public void onItemClick(ViewGroup parent, View v, int position) {

    }

    @Override
    public boolean onItemLongClick(ViewGroup parent, View view, int position) {
        return false;
    }

    /**
     * Paging needs three things: scrolling is idle, the last move was not upward, and the last
     * item is visible while the adapter holds at least one full page. For example, with a limit of
     * 20 and 20 items, firstVisible 19 equals lastVisible 20 minus 1, so the next page loads.
     */
    protected void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        if (newState != RecyclerView.SCROLL_STATE_IDLE) {
            return;
        }
        if (scrollDy < 0) {
            return;
        }
        if (adapter.getDataCount() >= page.getLimit() && this.firstVisible ==
                (this.lastVisible - 1)) {
            loadNextPage();
        }
    }

    /**
     * After a move of 0 with scrollY 0, the state check runs again with the current scroll state,
     * so it can still trigger paging while idle.
     */
    protected void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        this.scrollDy = dy;
        this.lastVisible = layoutManager.getItemCount();
        this.firstVisible = layoutManager.findLastVisibleItemPosition();
        if (scrollDy == 0 && recyclerView.getScrollY() == 0) {
            onScrollStateChanged(recyclerView, recyclerView.getScrollState());
        }
    }

    /**
     * The page is reset before loading, so fetchPage sends the first page number and showList can
     * clear the old items.
     */
    protected void loadFirstPage() {
        page.initPage();
        loadData(true);
    }

    protected void loadData(boolean clearData) {
        if (NetworkUtils.isConnected(getActivity())) {
            requestData();
        } else {
            // When offline, the adapter is put in error state 4 and finishLoading stops the
            // spinner without any request.
            showError(null);
            finishLoading();
        }
    }

    @Override
    protected void requestData() {
        super.requestData();
        fetchPage();
    }

    public void setLoginRequired(boolean required) {
        this.loginRequired = required;
    }

    /**
     * onPreRequest runs first, so a subclass can prepare the URL, type token or parameters before
     * they are checked.
     */
    private void fetchPage() {
        onPreRequest();
        // Both getRequestUrl and getTypeToken must be overridden; otherwise every load throws
        // here.
        if (TextUtils.isEmpty(getRequestUrl()) || getTypeToken() == null) {
            throw new IllegalArgumentException("请传入正确的请求参数");
        }

        // For example, a limit of 20 on page 2 gives {"page_size":"20","page":"2"}. Subclass
        // parameters are added afterwards and replace these keys if they use the same names.
        HashMap<String, String> map = new HashMap<>();
        map.put("page_size", (page.getLimit() + ""));
        map.put("page", page.getPage() + "");
        HashMap<String, String> requestParams = getRequestParams();
        if (requestParams != null) {
            map.putAll(requestParams);
        }
        RequestBody body = RequestBody.create(jsonMediaType, JsonUtils.mapToJsonObject(map)
                .toString());
        // bindLifecycle(this) ties the request to this fragment's lifecycle.
        ApiServiceFactory.defaultService()
                .postToPath(getRequestUrl(), body)
                .compose(ApiServiceFactory.bindLifecycle(this))
                .subscribe(new ApiSubscriber() {

                    @Override
                    public void onNext(Object o) {
                        handleResponse((ObjBean) o);
                    }

                    @Override
                    public void configureBuilder(ErrorDispatcher.DispatcherBuilder builder) {
                        super.configureBuilder(builder);
                        builder.setToastEnabled(false);
                        if (loginRequired) {
                            builder.putCallback(1005, new
                                    ErrorDispatcher.ErrorCallback() {
                                @Override
                                public void onError(int errorCode, String message) {
                                    adapter.clearItems();
                                }
                            });
                        }
                    }

                    // The data element is turned back into a JSON string so parseResponse can
                    // parse it with the chosen type.
                    public void handleResponse(ObjBean<JsonElement> response) {

                        List list = parseResponse(response.getData().toString());

                        showList(list);
                    }

                    @Override
                    public void onErrorStart() {
                        BaseListFragment2.this.showError(null);
                        finishLoading();
                    }

                    @Override
                    public void onSuccess() {
                        BaseListFragment2.this.finishLoading();
                        BaseListFragment2.this.onDataLoaded();
                    }
                });
    }

    /**
     * Runs on the main thread for each LoginStateChangedEvent and updates the overlay to the new
     * login state.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void isUserLogin(LoginStateChangedEvent event) {
        updateLoginView();
    }

    /**
     * The overlay is visible only when it exists, loginEnabled is true and the user is signed out.
     * In every other case where it exists, it is hidden.
     */
    private void updateLoginView() {
        if (loginView != null && loginEnabled) {
            boolean logged = UserManager.isLoggedIn(context);
            loginView.setVisibility(logged ? View.GONE : View.VISIBLE);
        } else if (loginView != null) {
            loginView.setVisibility(View.GONE);
        }

    }

    protected void onPreRequest() {

    }

    private List parseResponse(String json) {
        List list;
        // Wrapped mode parses a ListProvider and takes its list. Otherwise the JSON must be a bare
        // array of objects.
        if (parseAsList || hasTypeParams()) {
            ListProvider data;
            // The type comes from dataClass, then dataType, then getTypeToken when hasTypeParams
            // is true.
            if (dataClass != null) {
                data = new Gson().fromJson(json, dataClass);
            } else if (dataType != null) {
                data = new Gson().fromJson(json, dataType.getType());
            } else if (hasTypeParams()) {
                data = new Gson().fromJson(json, getTypeToken().getType());
            } else {
                throw new IllegalArgumentException("未调用setRequestParams()或者setTypeParams()设置解析类型");
            }
            // The whole wrapper is kept in pageData and given to the adapter, which can use it for
            // its load-more setup.
            list = data.getList();
            pageData = data;
            adapter.setLoadMoreConfig(pageData);
        } else {
            // Bare-array mode converts each element into dataClass.
            list = parseList(json, dataClass);
        }
        return list;
    }

    /**
     * This must return a non-empty path; the default null makes fetchPage throw.
     */
    public String getRequestUrl() {
        return null;
    }

    /**
     * This must be non-null for fetchPage to run, even when dataClass decides the parsing.
     */
    public TypeToken<? extends ListProvider> getTypeToken() {
        return null;
    }

    public HashMap<String, String> getRequestParams() {
        return null;
    }

    /**
     * Returning true makes parseResponse use wrapped mode, with getTypeToken as the last choice of
     * type.
     */
    public boolean hasTypeParams() {
        return false;
    }

    /**
     * The JSON is first read as a list of JsonObject, and then each element is converted to T. For
     * example, "[{…},{…}]" gives a list of two items.
     */
    public static <T> ArrayList<T> parseList(String json, Class<T> dataClass) {
        Type type = new TypeToken<ArrayList<JsonObject>>() {
        }.getType();
        ArrayList<JsonObject> strings = new Gson().fromJson(json, type);
        ArrayList<T> dataList = new ArrayList<>();
        for (JsonObject o : strings) {
            dataList.add(new Gson().fromJson(o, dataClass));
        }
        return dataList;
    }

    /**
     * A new page is requested only when page reports isStop and the adapter is in state 1 (set
     * after a full page) or state 4 (set after an error).
     */
    protected void loadNextPage() {
        if (page.isStop()) {
            if (adapter.getState() == 1 || adapter
                    .getState() == 4) {
                page.loadPage();
                loadData(false);
            }
        }
    }

    protected void onDataLoaded() {

    }

    protected abstract BaseRecyclerAdapter createAdapter();

    protected void showList(List<?> data) {
        // When page reports a refresh, the old items are removed before the new ones are added.
        if (page.isRefresh()) {
            adapter.clearItems();
        }
        if (data == null || data.size() == 0) {
            adapter.setState(3);
            return;
        }
        // A short page ends paging. With a limit of 20, a page of 7 items is added and sets state
        // 3, which loadNextPage does not accept, while 20 items set state 1 and paging can
        // continue.
        if (data.size() < page.getLimit()) {
            adapter.addItems(data);
            adapter.setState(3);
        } else {
            adapter.addItems(data);
            adapter.setState(1);
        }
    }

    /**
     * The error text is not used; only adapter state 4 is set.
     */
    protected void showError(String error) {
        adapter.setState(4);
    }

    /**
     * Runs after every load, whether it succeeded, failed or was skipped because the device was
     * offline.
     */
    protected void finishLoading() {
        refreshLayout.setRefreshing(false);
        // Adapter item ids are cast to int, and both stay 0 when the list is empty.
        int firstId = 0, lastId = 0;
        if (adapter.getDataCount() > 0) {
            firstId = (int) adapter.getItemId(0);
            lastId = (int) adapter.getItemId(adapter.getDataCount() - 1);
        }
        // Page receives the bounds of the loaded data.
        page.stop(firstId, lastId);

        updateEmptyView();

        updateLoginView();
    }

    protected void updateEmptyView() {
        if (emptyView == null) {
            return;
        }
        // An empty adapter gets state 3 and shows the empty view; otherwise the empty view is
        // hidden.
        if (adapter != null && adapter.getDataCount() == 0) {
            adapter.setState(3);
            emptyView.setVisibility(View.VISIBLE);
        } else {
            emptyView.setVisibility(View.GONE);
        }
    }

    /**
     * Works like updateEmptyView and also sets the hint text when the empty view is an EmptyView.
     */
    protected void showEmptyHint(String hint) {
        if (emptyView == null) {
            return;
        }
        if (adapter != null && adapter.getDataCount() == 0) {
            adapter.setState(3);
            emptyView.setVisibility(View.VISIBLE);
            if (emptyView instanceof EmptyView) {
                ((EmptyView) emptyView).setHintText(hint);
            }
        } else {
            emptyView.setVisibility(View.GONE);
        }
    }

    private void cancelLoadTask() {
        if (loadTask != null) {
            loadTask.cancel(true);
            loadTask = null;
        }
    }

    /**
     * Cancels any pending load task before the base classes unbind views and clear context.
     */
    @Override
    public void onDestroyView() {
        cancelLoadTask();
        super.onDestroyView();
    }

    @SuppressLint("StaticFieldLeak")
    private class LoadDataTask extends AsyncTask<Void, Void, String> {

        BaseListFragment2 owner;
        private boolean failed;
        private String json;
        private List<?> result;

        @Override
        protected String doInBackground(Void... params) {
            return fetchData(params);
        }

        protected String fetchData(Void... params) {
            try {
                result = owner.parseResponse(json);
            } catch (Exception e) {
                e.printStackTrace();
                failed = true;
            }
            return null;
        }

        @Override
        protected void onPostExecute(String json) {
            handleResult(json);
        }

        protected void handleResult(String json) {
            super.onPostExecute(json);

            if (!owner.isAdded()) {
                return;
            }
            if (failed) {
                owner.showError(null);
            } else {
                owner.showList(result);
            }
            owner.finishLoading();
        }
    }
}
