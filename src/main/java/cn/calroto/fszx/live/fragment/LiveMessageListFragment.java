/*
 * Loads a paged list of live comments from "vod/comment/list" and keeps the view on the newest row
 * while the user is at the bottom. Pages of 50 are requested with the live id, the smallest loaded
 * id as last_msg_id and catalogId as room_type. Each page is inserted above the rows already
 * shown. Scroll callbacks keep atBottom current, and subclasses read it to decide whether new rows
 * scroll into view.
 */
package cn.calroto.fszx.live.fragment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import cn.calroto.fszx.common.base.BaseListFragment;
import cn.calroto.fszx.common.base.BaseRecyclerAdapter;
import cn.calroto.fszx.common.base.ListProvider;
import cn.calroto.fszx.live.adapter.LecturesAdapter;
import cn.calroto.fszx.model.MessageListEntity;
import cn.calroto.fszx.util.DensityUtil;
import cn.calroto.fszx.util.LogUtil;

import com.google.gson.reflect.TypeToken;

import java.util.HashMap;
import java.util.List;

public class LiveMessageListFragment extends BaseListFragment {

    protected String liveId;
    /**
     * Starts true so the first loaded page scrolls to its last row.
     */
    protected boolean atBottom = true;

    /**
     * Refreshed by onScrolled and compared in onScrollStateChanged to decide atBottom.
     */
    private int lastVisiblePosition;
    /**
     * Turned off for good once a page returns fewer rows than the limit.
     */
    private boolean loadMoreEnabled = true;
    private int totalItemCount;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Limit 50 also decides when paging stops: a page with fewer rows disables load more.
        page.setLimit(50);
        page.setPage(0);

        Bundle args = getArguments();
        if (args != null) {
            this.liveId = args.getString("ID");
            // catalogId defaults to 2 and is sent as room_type.
            this.catalogId = args.getInt("BUNDLE_KEY_CATALOG", 2);
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The first page loads once the view exists.
        loadData();
    }


    @Override
    public void onViewCreated(Bundle savedInstanceState) {
        super.onViewCreated(savedInstanceState);
        // Adds 10 dp of bottom padding and keeps the other three sides.
        int pb = DensityUtil.dp2px(activity, 10.0F);
        recyclerView.setPadding(recyclerView.getPaddingLeft(), recyclerView.getPaddingTop(), recyclerView.getPaddingRight(), pb);
    }

    /**
     * 动态消息RecyclerView Adapter
     */
    @Override
    protected BaseRecyclerAdapter createAdapter() {
        final LecturesAdapter mAdapter = new LecturesAdapter(getActivity());
        return mAdapter;
    }

    @Override
    public TypeToken<? extends ListProvider> getTypeToken() {
        return new TypeToken<MessageListEntity>() {
        };
    }

    @Override
    public HashMap<String, String> getParams() {
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("id", liveId);
        hashMap.put("last_msg_id", String.valueOf(page.getMinId()));
        hashMap.put("room_type", String.valueOf(catalogId));
        return hashMap;
    }

    @Override
    public String getUrl() {
        return "vod/comment/list";
    }

    /**
     * 动态消息列表加载
     */
    @Override
    protected void loadData() {
        page.loadPage();
        refreshLayout.setRefreshing(false);
    }

    @Override
    protected void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
        // atBottom is true only when scrolling has stopped with the last item visible. Example:
        // with 30 items, a last visible position of 29 at SCROLL_STATE_IDLE gives true, while any
        // drag or settle state gives false.
        if (lastVisiblePosition == totalItemCount - 1
                && newState == RecyclerView.SCROLL_STATE_IDLE) {
            atBottom = true;
            LogUtil.logWarn(logTag, "滑动到底部");
        } else {
            atBottom = false;
            LogUtil.logWarn(logTag, "不在底部");
        }
    }

    @Override
    protected void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        lastVisiblePosition = layoutManager.findLastVisibleItemPosition();
        totalItemCount = layoutManager.getItemCount();
    }

    @Override
    protected RecyclerView.ItemDecoration getItemDecoration() {
        return null;
    }

    /**
     * 完成动态消息列表
     */
    @Override
    protected void onDataLoaded(List<?> data) {
        if (page.isRefresh()) {
            // A refresh clears the rows before the new page is added.
            adapter.clearItems();
        }

        if (data == null) {
            adapter.setState(3);
            return;
        }

        // Index 0 places each new page above the rows already shown.
        adapter.addItemsAt(0, data);
        adapter.setState(3);
        if (data.size() < page.getLimit()) {
            setLoadMoreEnabled(false);
        }

        if (atBottom) {
            scrollToBottom(true);
        }
    }

    @Override
    protected boolean isRefreshEnabled() {
        return false;
    }

    public void scrollToBottom(boolean forceMoveToBottom) {
        // Does nothing unless forced and the adapter has data; otherwise aligns the last data row
        // to the top edge with offset 0.
        if (!forceMoveToBottom || adapter.getDataCount() <= 0) {
            return;
        }

        LinearLayoutManager linearLayoutManager = (LinearLayoutManager) recyclerView
                .getLayoutManager();
        linearLayoutManager.scrollToPositionWithOffset(adapter.getDataCount() - 1, 0);
    }

    private void setLoadMoreEnabled(boolean enabled) {
        loadMoreEnabled = enabled;
    }

    @Override
    protected boolean isLoadMoreEnabled() {
        return loadMoreEnabled;
    }
}
