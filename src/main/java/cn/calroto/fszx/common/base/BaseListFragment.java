/*
 * Maps BaseListFragment2's hooks onto a second set of names. Each overridden parent hook calls a
 * method that subclasses override, sometimes through several hops, such as getRequestUrl to getUrl
 * to getApiPath to getPageName. By default refresh, auto refresh and paging stay on, and the url,
 * params and type token are null. onViewCreated fixes the order of setup, and onScrolled records
 * scroll positions for subclasses.
 */
package cn.calroto.fszx.common.base;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.google.gson.reflect.TypeToken;
import com.trello.rxlifecycle.LifecycleProvider;

import java.util.HashMap;
import java.util.List;

/**
 * 列表Fragment基类：把getUrl的路径和getParams的参数post出去，用getTypeToken解析结果
 */
public abstract class BaseListFragment extends BaseListFragment2 {

    protected RecyclerView mRecyclerView;
    protected LifecycleProvider lifecycle = this;
    /**
     * 最近一次滚动后最后一个可见项的位置和列表总项数
     */
    protected int lastVisibleItemPosition;
    protected int totalItemCount;

    @Override
    public void initViews(Bundle savedInstanceState) {
        // The parent's view setup is routed through onViewCreated.
        onViewCreated(savedInstanceState);
    }

    public void onViewCreated(Bundle savedInstanceState) {
        // initData runs before the parent builds the list. mRecyclerView is copied only after
        // super.initViews, once recyclerView exists.
        initData();
        super.initViews(savedInstanceState);
        mRecyclerView = recyclerView;
        setupToolbar(savedInstanceState);
        setRefreshEnabled(isRefreshEnabled());
        // The two no-arg hooks run last, after toolbar and refresh setup: initViews first, then
        // initView.
        initViews();
        initView();
    }

    public void setupToolbar(Bundle savedInstanceState) {
    }

    protected void initData() {
    }

    protected void initViews() {
    }

    protected void initView() {
    }

    protected boolean isRefreshEnabled() {
        return true;
    }

    @Override
    public String getRequestUrl() {
        return getUrl();
    }

    public String getUrl() {
        return getApiPath();
    }

    public String getApiPath() {
        return getPageName();
    }

    public String getPageName() {
        // With no override anywhere in the chain, the request path is null.
        return null;
    }

    @Override
    public HashMap<String, String> getRequestParams() {
        return getParams();
    }

    public HashMap<String, String> getParams() {
        return null;
    }

    @Override
    public TypeToken<? extends ListProvider> getTypeToken() {
        return getBeanType();
    }

    public TypeToken<? extends ListProvider> getBeanType() {
        return null;
    }

    @Override
    public boolean hasTypeParams() {
        // True only when an override of getBeanType or getTypeToken returns a token.
        return getTypeToken() != null;
    }

    @Override
    protected RecyclerView.ItemDecoration createItemDecoration() {
        return getItemDecoration();
    }

    protected RecyclerView.ItemDecoration getItemDecoration() {
        // Keeps the parent's decoration unless getItemDecoration is overridden.
        return super.createItemDecoration();
    }

    @Override
    protected boolean shouldAutoRefresh() {
        return isAutoLoadEnabled();
    }

    protected boolean isAutoLoadEnabled() {
        return true;
    }

    @Override
    protected void loadNextPage() {
        // With paging off, the next-page request is skipped.
        if (isPagingEnabled()) {
            super.loadNextPage();
        }
    }

    protected boolean isPagingEnabled() {
        return isLoadMoreEnabled();
    }

    protected boolean isLoadMoreEnabled() {
        return true;
    }

    @Override
    protected void lazyLoad() {
        super.lazyLoad();
        // Runs after the parent's lazyLoad; the chain ends in loadData, which does nothing unless
        // overridden.
        onLazyLoad();
    }

    protected void onLazyLoad() {
        onFirstShow();
    }

    protected void onFirstShow() {
        loadData();
    }

    protected void loadData() {
    }

    @Override
    protected void showList(List<?> data) {
        super.showList(data);
        // The hook chain runs after super.showList, ending in onListLoaded.
        onDataLoaded(data);
    }

    protected void onDataLoaded(List<?> list) {
        onListLoaded(list);
    }

    protected void onListLoaded(List<?> list) {
    }

    @Override
    protected void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
        onListScrolled(recyclerView, newState);
    }

    protected void onListScrolled(RecyclerView recyclerView, int newState) {
        onScrolled(recyclerView, newState);
    }

    protected void onScrolled(RecyclerView recyclerView, int newState) {
    }

    @Override
    protected void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        // Recorded before the parent handles the scroll, so both fields reflect this scroll. For
        // example, with 20 items and the last one on screen, they hold 19 and 20.
        lastVisibleItemPosition = layoutManager.findLastVisibleItemPosition();
        totalItemCount = layoutManager.getItemCount();
        super.onScrolled(recyclerView, dx, dy);
    }

    /**
     * 打开加载更多
     */
    protected void enablePaging() {
        adapter.setState(1);
    }

    /**
     * 本地清空列表
     */
    protected void onDataCleared() {
        adapter.clearItems();
        // After clearing, updateEmptyView lets the empty view and its setup hook appear.
        updateEmptyView();
    }

    @Override
    public void onResume() {
        super.onResume();
        // This is the fragment's own hook run at the end of onResume, not the activity callback of
        // that name.
        onPostResume();
    }

    protected void onPostResume() {
    }

    @Override
    protected void updateEmptyView() {
        super.updateEmptyView();
        // showEmptyView runs only when the parent left the empty view visible, so setupEmptyView
        // can adjust it each time it appears.
        if (emptyView != null && emptyView.getVisibility() == View.VISIBLE) {
            showEmptyView();
        }
    }

    protected void showEmptyView() {
        setupEmptyView();
    }

    protected void setupEmptyView() {
    }

    protected void setEmptyText(String text) {
        // setEmptyText and showEmptyText both forward to showEmptyHint.
        showEmptyHint(text);
    }

    protected void showEmptyText(String text) {
        showEmptyHint(text);
    }

    /**
     * 返回true表示已处理返回键
     */
    public boolean onBackPressed() {
        // The default false leaves the back key to the activity.
        return false;
    }

    public void refresh() {
        // refresh and refreshData reload from the first page at once; autoRefresh uses the
        // parent's delayed refresh instead.
        loadFirstPage();
    }

    public void refreshData() {
        refresh();
    }

    public void autoRefresh() {
        refreshDelayed();
    }

    public void stopRefresh() {
        // Only hides the pull-to-refresh indicator.
        refreshLayout.setRefreshing(false);
    }
}
