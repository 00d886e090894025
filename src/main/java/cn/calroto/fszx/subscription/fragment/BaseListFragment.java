/*
 * Loads a column's contents page by page through the shared list base class. It posts sub_id, type
 * and sort to sub/sub/content-list and parses each reply as a SubscriptionListEntity. After every
 * load, onDataLoaded rebuilds an AudioList from every SubscriptionEntity the adapter now holds,
 * fills in the column id, title and cover, and calls refreshViews for subclasses. The sort order
 * is read once from shared preferences in onCreate, and refreshData reloads from the first page.
 */
package cn.calroto.fszx.subscription.fragment;

import android.content.Context;
import android.os.Bundle;

import cn.calroto.fszx.common.base.BaseRecyclerAdapter;
import cn.calroto.fszx.common.base.ListProvider;
import cn.calroto.fszx.model.CategoryEntity;
import cn.calroto.fszx.model.SubscriptionEntity;
import cn.calroto.fszx.model.SubscriptionListEntity;
import cn.calroto.fszx.subscription.adapter.FreeTrialsAdapter;
import cn.calroto.fszx.subscription.player.bean.AudioList;
import cn.calroto.fszx.util.SpHelper;
import cn.calroto.fszx.util.StringUtils;

import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 专栏内容列表：按专栏 id 分页加载内容，可正序/倒序。
 * Arguments: "ID" the column id, "TYPE" the content type, "OBJ" the CategoryEntity. Each loaded
 * page is kept in subscriptionList, and the loaded items as a play list in audioList.
 */
public class BaseListFragment extends cn.calroto.fszx.common.base.BaseListFragment {
    protected String subscriptionId;
    protected String categoryId;
    protected int type;
    protected CategoryEntity category;
    protected boolean ascending;
    protected SubscriptionListEntity subscriptionList;
    protected AudioList<SubscriptionEntity> audioList;
    protected BaseRecyclerAdapter listAdapter;
    private boolean autoLoad = true;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        if (args != null) {
            subscriptionId = args.getString("ID");
            // After onCreate, categoryId always equals subscriptionId.
            categoryId = subscriptionId;
            type = args.getInt("TYPE");
            category = (CategoryEntity) args.getSerializable("OBJ");
        }
        // Defaults to false, so sort is sent as 0 unless the preference is set.
        ascending = SpHelper.getBoolean(getActivity(), "mqc_private", "sub_view_sort", false);
    }

    @Override
    protected BaseRecyclerAdapter createAdapter() {
        return new FreeTrialsAdapter(getActivity());
    }

    @Override
    protected void onBeforeLoad() {
        super.onBeforeLoad();
        // onDataLoaded reads the items through listAdapter, so it relies on this assignment having
        // run first.
        listAdapter = adapter;
    }

    /** Relative path the column's contents are posted to. */
    @Override
    public String getPageName() {
        return "sub/sub/content-list";
    }

    @Override
    public HashMap<String, String> getParams() {
        HashMap<String, String> params = new HashMap<>();
        params.put("sub_id", subscriptionId);
        params.put("type", String.valueOf(type));
        // Example: ascending true sends sort=1, and false sends sort=0.
        params.put("sort", ascending ? "1" : "0");
        return params;
    }

    @Override
    public TypeToken<? extends ListProvider> getBeanType() {
        return new TypeToken<SubscriptionListEntity>() {
        };
    }

    @Override
    protected boolean isAutoLoadEnabled() {
        return autoLoad;
    }

    @Override
    protected void loadData() {
        // Loads the first page only when autoLoad is off; with autoLoad on, this call does
        // nothing.
        if (!autoLoad) {
            loadFirstPage();
        }
    }

    public void setAutoLoad(boolean autoLoad) {
        // Takes effect on the next isAutoLoadEnabled or loadData call.
        this.autoLoad = autoLoad;
    }

    /** Reloads from the first page, e.g. after the order changed. */
    public void refreshData() {
        loadFirstPage();
    }

    public void reloadData() {
        refreshData();
    }

    public Context getActivityContext() {
        return getActivity();
    }

    @Override
    protected void onDataLoaded(List<?> list) {
        super.onDataLoaded(list);
        // pageData comes from the base class; subscriptionList keeps the last page that parsed as
        // a SubscriptionListEntity.
        if (pageData instanceof SubscriptionListEntity) {
            subscriptionList = (SubscriptionListEntity) pageData;
        }
        ArrayList<SubscriptionEntity> items = new ArrayList<>();
        // Built from every item the adapter holds, not only the new page, so the play list covers
        // everything loaded so far. Items of other types are skipped.
        for (Object item : listAdapter.getItems()) {
            if (item instanceof SubscriptionEntity) {
                items.add((SubscriptionEntity) item);
            }
        }
        audioList = new AudioList<>(items);
        // StringUtils.parseInt turns the string id into the play list's numeric category id.
        audioList.setCategoryId(StringUtils.parseInt(subscriptionId));
        // Title and cover come from the loaded page when one exists; otherwise the passed entity
        // supplies only a title.
        if (subscriptionList != null) {
            audioList.setCategoryTitle(subscriptionList.getTitle());
            audioList.setCoverImg(subscriptionList.getCover_url());
        } else if (category != null) {
            audioList.setCategoryTitle(category.getTitle());
        }
        refreshViews();
    }

    /** Shows the column's data; subclasses add their own views. */
    protected void refreshViews() {
    }
}
