/*
 * Shows search results for one search setup in a swipe-to-refresh list, and is the view side of a
 * presenter built by reflection from class names in a SearchBean argument. In single-section mode
 * it keeps one SectionBase and adds pages as the user scrolls to the end. In multi-section mode
 * each result replaces all of the adapter's sections. The current keyword lives in the fragment
 * arguments under "key_word", and lastKeyWord holds the keyword of the shown items, so showResults
 * can tell a later page from a new query. Until initViews has run, onKeyword only stores the
 * keyword.
 */
package cn.calroto.fszx.search.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import cn.calroto.fszx.R;
import cn.calroto.fszx.common.base.LazyFragment;
import cn.calroto.fszx.search.KeywordListener;
import cn.calroto.fszx.search.adapter.SectionBase;
import cn.calroto.fszx.search.contract.SearchContract;
import cn.calroto.fszx.search.model.SearchBean;
import cn.calroto.fszx.search.util.SearchNavigator;
import cn.calroto.fszx.ui.recyclerview.ConfigurableDividerDecoration;
import cn.calroto.fszx.util.ActivityUtil;
import cn.calroto.fszx.util.Analytics;
import cn.calroto.fszx.util.ImageUtils;
import cn.calroto.fszx.util.ToastUtil;

import io.github.luizgrp.sectionedrecyclerviewadapter.Section;
import io.github.luizgrp.sectionedrecyclerviewadapter.SectionedRecyclerViewAdapter;

import java.util.List;

public class BaseSearchFragment extends LazyFragment implements KeywordListener, SearchContract.SearchView {

    @BindView(R.id.tv_empty_action)
    View mEmptyActionView;
    @BindView(R.id.empty_layout)
    View mEmptyView;
    @BindView(R.id.loadingView)
    View mLoadingView;
    @BindView(R.id.swipeLayout)
    SwipeRefreshLayout mRefreshLayout;
    @BindView(R.id.recyclerView)
    RecyclerView mRcView;

    private SectionedRecyclerViewAdapter sectionAdapter;
    private SearchBean searchBean;
    /**
     * Keyword of the items now shown; null makes the next single-section result replace the items
     * instead of being added to them.
     */
    private String lastKeyWord;
    private SearchContract.SearchPresenter presenter;
    /**
     * Set only in single-section mode, so null here is how other methods recognise multi-section
     * mode.
     */
    private SectionBase searchSection;

    @Override
    public void initViews(Bundle savedInstanceState) {
        super.initViews(savedInstanceState);
        // The SearchBean supplies the presenter and section class names, the request path and
        // type, and the isMul and isFirstPage flags used throughout.
        searchBean = (SearchBean) getArguments().getParcelable("guide_mine_grade");
        sectionAdapter = new SectionedRecyclerViewAdapter();
        ConfigurableDividerDecoration decoration = new ConfigurableDividerDecoration(getContext(), 1);
        decoration.setOffset((int) getContext().getResources().getDimension(R.dimen.search_padding_left));
        mRcView.addItemDecoration(decoration);
        mRcView.setAdapter(sectionAdapter);
        mRcView.setLayoutManager(new LinearLayoutManager(getContext()));
        mRcView.setBackgroundResource(R.color.search_title_bg);
        // The presenter class is loaded by name; createInstance yields null if loading or
        // instantiating it fails.
        presenter = (SearchContract.SearchPresenter) createInstance(searchBean.presenterName);
        presenter.setMultiSection(searchBean.isMul);
        presenter.attachView(this);
        // The manager from createLayoutManager replaces the one set above, so an override takes
        // effect; onScrolled casts it back to LinearLayoutManager.
        LinearLayoutManager layoutManager = createLayoutManager();
        mRcView.setLayoutManager(layoutManager);
        mRefreshLayout.setColorSchemeResources(R.color.colorAccent);
        mRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Clearing lastKeyWord and resetting paging makes the refreshed result replace the
                // list rather than be added as a next page.
                lastKeyWord = null;
                presenter.resetPage();
                presenter.search(searchBean.path, getArguments().getString("key_word"), searchBean.type);
            }
        });
        // Single-section mode gets one section for paging plus the scroll listener that loads
        // more; multi-section mode only gets bottom padding.
        if (!searchBean.isMul) {
            SectionBase sectionBase = (SectionBase) createInstance(searchBean.sectionName);
            sectionAdapter.addSection(sectionBase);
            sectionBase.setHasFooter(false);
            searchSection = sectionBase;
            mRcView.addOnScrollListener(scrollListener);
        } else {
            mRcView.setPadding(0, 0, 0, (int) getResources().getDimension(R.dimen.search_padding_bottom));
        }
        // A keyword stored before the views existed, for example by onKeyword, starts the first
        // search here.
        String keyWord = getArguments().getString("key_word");
        if (presenter != null && keyWord != null) {
            presenter.search(searchBean.path, keyWord, searchBean.type);
        }
    }

    /**
     * Hook for subclasses; the default is a vertical linear layout for the result list.
     */
    protected LinearLayoutManager createLayoutManager() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        return layoutManager;
    }

    /**
     * Instantiates a class by its fully qualified name through its no-argument constructor; any
     * failure, such as a missing class or no accessible constructor, is printed and yields null.
     */
    private Object createInstance(String path) {
        try {
            Class<?> cls = Class.forName(path);
            Object obj = cls.newInstance();
            return obj;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Stores the keyword in the arguments first, so it is kept even before initViews, then clears
     * results for an empty keyword or searches for a non-empty one. Paging resets only when the
     * keyword changes: old "cat" and new "cat" keep the presenter's page, new "dog" resets it.
     */
    @Override
    public void onKeyword(String keyword) {
        String oldKeyWord = getArguments().getString("key_word");
        getArguments().putString("key_word", keyword);
        if (searchBean == null) {
            return;
        }
        if (keyword == null || keyword.isEmpty()) {
            // Single-section mode keeps its section but empties it and marks it empty;
            // multi-section mode drops every section.
            if (searchSection != null) {
                searchSection.clearItems();
                sectionAdapter.notifyDataSetChanged();
                searchSection.setState(Section.State.EMPTY);
            } else {
                sectionAdapter.removeAllSections();
                sectionAdapter.notifyDataSetChanged();
            }
            return;
        }
        if (presenter != null) {
            if (!keyword.equals(oldKeyWord)) {
                presenter.resetPage();
            }
            presenter.search(searchBean.path, keyword, searchBean.type);
        }
    }


    /**
     * In multi-section mode results is a list of Section objects that replace the current
     * sections; in single-section mode it is a list of items that are added when keyWord equals
     * lastKeyWord and otherwise replace the section's items.
     */
    @Override
    public void showResults(List results, String keyWord) {
        // A null mLoadingView means the views are unbound, so the result is dropped.
        if (mLoadingView == null) {
            return;
        }
        mLoadingView.setVisibility(View.GONE);
        mRefreshLayout.setRefreshing(false);
        mEmptyView.setVisibility(View.GONE);
        if (searchBean.isMul) {
            sectionAdapter.removeAllSections();
            if (results == null || results.size() == 0) {
                mEmptyView.setVisibility(View.VISIBLE);
                return;
            }
            for (Object section : results) {
                sectionAdapter.addSection((Section) section);
            }
            sectionAdapter.notifyDataSetChanged();
        } else {
            boolean isEmpty = false;
            // Example: lastKeyWord "cat" and keyWord "cat" adds a page; after a swipe refresh
            // lastKeyWord is null, so the same results replace the list.
            boolean isContinuePaging = keyWord.equals(lastKeyWord);
            if (isContinuePaging) {
                // A later page counts as empty only when nothing is shown yet and the page itself
                // is empty; otherwise its items are added and the section is marked loaded.
                if (searchSection.getContentItemsTotal() == 0
                        && (results == null || results.size() == 0)) {
                    isEmpty = true;
                } else {
                    searchSection.setState(Section.State.LOADED);
                    searchSection.addItems(results);
                }
            } else {
                searchSection.setItems(results);
                if (results == null || results.size() == 0) {
                    isEmpty = true;
                } else {
                    searchSection.setState(Section.State.LOADED);
                    isEmpty = false;
                }
            }

            // With isFirstPage set, an empty result shows the full empty layout and its action
            // view; otherwise only the section switches to its empty state.
            if (isEmpty) {
                if (searchBean.isFirstPage) {
                    mEmptyView.setVisibility(View.VISIBLE);
                    mEmptyActionView.setVisibility(View.VISIBLE);
                } else {
                    searchSection.setState(Section.State.EMPTY);
                }
            }

            // Recorded after every single-section result so the next result for the same keyword
            // is added as a page.
            lastKeyWord = keyWord;
            sectionAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Opens the general search screen with the current keyword after recording an analytics event,
     * then finishes the hosting activity.
     */
    @OnClick(R.id.tv_empty_action)
    void enterAllSearch() {
        Analytics.trackEvent("问答搜索-查看全部栏目搜索结果");
        SearchNavigator.openSearchWithKeyword(getActivity(), getArguments().getString("key_word"));
        getActivity().finish();
    }

    /**
     * Stops the refresh and loading indicators and shows the message as a toast, leaving shown
     * items as they are; ignored once views are unbound.
     */
    @Override
    public void showError(String message) {
        if (mLoadingView == null) {
            return;
        }
        mRefreshLayout.setRefreshing(false);
        mLoadingView.setVisibility(View.GONE);
        ToastUtil.show(message);
    }

    /**
     * Forwards scroll events to the fragment's public methods; it is attached only in
     * single-section mode.
     */
    private RecyclerView.OnScrollListener scrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
            BaseSearchFragment.this.onScrollStateChanged(recyclerView, newState);
        }

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            BaseSearchFragment.this.onScrolled(recyclerView, dx, dy);
        }
    };

    /**
     * Trims image memory when scrolling stops and clears it while the list is moving, doing
     * neither once the activity is finishing.
     */
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        Activity activity = ActivityUtil.getActivity(recyclerView);
        if (activity.isFinishing()) {
            return;
        }
        if (newState == RecyclerView.SCROLL_STATE_IDLE) {
            ImageUtils.trimImageMemory(activity);
        } else {
            ImageUtils.clearImageMemory(activity);
        }
    }

    /**
     * Asks for the next page when scrolling down with the last item visible. Example: 20 items
     * give totalItem 19, so lastPosition 19 with dy > 0 sends a search; scrolling up (dy <= 0)
     * never does.
     */
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
        int lastPosition = layoutManager.findLastVisibleItemPosition();
        int totalItem = layoutManager.getItemCount() - 1;
        if (dy > 0 && sectionAdapter != null && lastPosition == totalItem) {
            String keyWord = getArguments().getString("key_word");
            // While the presenter reports more pages for this keyword, the section's footer is
            // switched off before the request.
            if (searchSection != null && !presenter.isLastPage(keyWord)) {
                searchSection.setHasFooter(false);
            }
            presenter.search(searchBean.path, keyWord, searchBean.type);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.layout_search_recycler_refresh;
    }

    @Override
    public void onLoadFinished() {
        // Only single-section mode pages, so multi-section mode has nothing to finish.
        if (searchSection == null) {
            return;
        }
        // Turns off load-more and sets the footer to an empty string once the presenter reports
        // the last page.
        searchSection.setMoreEnabled(false);
        searchSection.setHasFooter(true);
        searchSection.setFooter("", false);
        if (sectionAdapter != null) {
            sectionAdapter.notifyDataSetChanged();
        }
    }
}
