/*
 * Gives the base list screen an adapter, a request path, optional request parameters and the Gson
 * type for column entities, and routes item taps to one of three screens. The "type" argument sets
 * the adapter's mode, becomes the request parameter and also picks where a tap goes.
 */
package cn.calroto.fszx.subscription.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import cn.calroto.fszx.common.base.BaseListFragment;
import cn.calroto.fszx.common.base.BaseRecyclerAdapter;
import cn.calroto.fszx.common.base.ListProvider;
import cn.calroto.fszx.common.network.base.BaseListBeanImp;
import cn.calroto.fszx.course.adapter.SubscribeListV2Adapter;
import cn.calroto.fszx.model.CategoryEntity;
import cn.calroto.fszx.subscription.activity.AgencyActivity;
import cn.calroto.fszx.subscription.activity.SubscribeDetailActivity;
import cn.calroto.fszx.subscription.activity.SubscribedActivity;

import com.google.gson.reflect.TypeToken;

import java.util.HashMap;

/**
 * 推荐专栏列表：已订阅的进入专栏内容页，未订阅的进入专栏详情页；type 为 "agency" 时列出代理专栏。
 * Arguments: "lock" shows the lock on columns not owned, "type" narrows the list.
 */
public class RecommendListFragment extends BaseListFragment {

    @Override
    protected BaseRecyclerAdapter createAdapter() {
        SubscribeListV2Adapter adapter = new SubscribeListV2Adapter(getActivity());
        Bundle args = getArguments();
        if (args != null) {
            // A missing "lock" reads as false, so the lock stays off unless the caller asks for
            // it.
            adapter.setShowLock(args.getBoolean("lock"));
            adapter.setMode(args.getString("type"));
        }
        return adapter;
    }

    /** Relative path the list is posted to. */
    public String getPagePath() {
        return "sub/sub/list";
    }

    @Override
    public String getPageName() {
        return getPagePath();
    }

    @Override
    public HashMap<String, String> getParams() {
        Bundle args = getArguments();
        String type = args != null ? args.getString("type") : null;
        // A missing or empty type returns null rather than an empty map.
        if (TextUtils.isEmpty(type)) {
            return null;
        }
        HashMap<String, String> params = new HashMap<>();
        params.put("type", type);
        return params;
    }

    @Override
    public TypeToken<? extends ListProvider> getBeanType() {
        // The anonymous subclass keeps the generic argument at runtime, so Gson can build a
        // BaseListBeanImp of CategoryEntity.
        return new TypeToken<BaseListBeanImp<CategoryEntity>>() {
        };
    }

    @Override
    public void onItemClick(ViewGroup parent, View view, int position) {
        Object item = adapter.getItem2(position);
        // Rows that do not hold a CategoryEntity are ignored.
        if (!(item instanceof CategoryEntity)) {
            return;
        }
        CategoryEntity entity = (CategoryEntity) item;
        Bundle args = getArguments();
        // The agency type takes precedence over ownership. Otherwise an own value of 1 opens the
        // subscribed content, and any other value opens the detail page, which also receives the
        // entity itself.
        if (args != null && "agency".equals(args.getString("type"))) {
            AgencyActivity.start(getActivity(), entity.getId());
        } else if (entity.getOwn() == 1) {
            SubscribedActivity.start(getActivity(), entity.getId());
        } else {
            SubscribeDetailActivity.start(getActivity(), String.valueOf(entity.getId()), entity);
        }
    }
}
