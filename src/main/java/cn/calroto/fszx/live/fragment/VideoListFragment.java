/*
 * Lists the replay videos of one category in a given sort order. onCreate reads the category id
 * from the "MARK" argument and registers for events, and onDestroy unregisters. The base list
 * class builds requests from getApiPath and getRequestParams and parses the results with
 * getTypeToken; lazy load calls loadData. setSortType and a RefreshEvent both call refresh, so the
 * next request uses the current sortType.
 */
package cn.calroto.fszx.live.fragment;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import cn.calroto.fszx.R;
import cn.calroto.fszx.common.base.BaseListFragment;
import cn.calroto.fszx.common.base.BaseRecyclerAdapter;
import cn.calroto.fszx.common.base.ListProvider;
import cn.calroto.fszx.common.network.base.BaseListBeanImp;
import cn.calroto.fszx.login.RefreshEvent;
import cn.calroto.fszx.live.activity.VideoActivity;
import cn.calroto.fszx.live.adapter.LiveBackAdapter;
import cn.calroto.fszx.model.LiveEntity;
import cn.calroto.fszx.util.EventBusUtil;

import com.google.gson.reflect.TypeToken;

import java.util.HashMap;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 直播回看fragment
 */
public class VideoListFragment extends BaseListFragment {
    private static final String KEY_CATEGORY_ID = "MARK";
    private String categoryId;//网络请求参数之一
    private int sortType;//网络请求参数之一

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            categoryId = getArguments().getString(KEY_CATEGORY_ID);
        }
        // Registration here is matched by the unregister in onDestroy, so RefreshEvent reaches
        // this fragment for its whole lifetime.
        EventBusUtil.register(this);
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        super.initViews(savedInstanceState);
        // getDimension returns pixels as a float, and the cast drops the fraction before the value
        // is used as the list's top padding.
        int ItemDecoration = (int) context.getResources().getDimension(R.dimen.padding_medium);
        recyclerView.setBackgroundColor(context.getResources().getColor(R.color.gray_f7f7f7));
        recyclerView.setPadding(recyclerView.getPaddingLeft(), ItemDecoration, recyclerView.getPaddingRight(), recyclerView.getPaddingBottom());
    }

    @Override
    protected void onLazyLoad() {
        super.onLazyLoad();
        loadData();
    }

    @Override
    protected BaseRecyclerAdapter createAdapter() {
        return new LiveBackAdapter(getActivity());
    }

    @Override
    public TypeToken<? extends ListProvider> getTypeToken() {
        return new TypeToken<BaseListBeanImp<LiveEntity>>() {
        };
    }

    @Override
    public HashMap<String, String> getRequestParams() {
        HashMap<String, String> map = new HashMap<>();
        map.put("sort_type", String.valueOf(sortType));
        // A fragment created without arguments has a null categoryId, which String.valueOf sends
        // as the text "null".
        map.put("category_id", String.valueOf(categoryId));
        return map;
    }


    public int getSortType() {
        return sortType;
    }

    /**
     * 设置排序种类
     *
     * @param newSortType 默认0,阅读量1,近到远2,远到近3
     */
    public void setSortType(int newSortType) {
        // Stores the value first, so the refresh that follows builds its request with the new
        // sort_type.
        sortType = newSortType;
        refresh();
    }

    /**
     * 列表点击条目事件
     */
    @Override
    public void onItemClick(ViewGroup parent, View view, int position) {
        Object obj = adapter.getItemAt(position);
        if (obj != null && obj instanceof LiveEntity) {
            LiveEntity entity = (LiveEntity) obj;
            // Opens the video page with the entity's id passed as a string.
            VideoActivity.start(context, String.valueOf(entity.getId()));
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBusUtil.unregister(this);
    }

    /**
     * Delivered on the main thread, so refresh runs on the UI thread whatever thread posted the
     * event.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void isRefreshMessage(RefreshEvent event) {
        refresh();
    }

    @Override
    public String getApiPath() {
        return "vod/index/video-list";
    }

    @Override
    protected boolean isPagingEnabled() {
        // The whole list comes from one request, with no further pages.
        return false;
    }

    @Override
    protected RecyclerView.ItemDecoration createItemDecoration() {
        return null;
    }

}
