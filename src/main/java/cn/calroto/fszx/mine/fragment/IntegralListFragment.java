/*
 * Shows the user's point log as a list through IntegralListAdapter. BaseListFragment does the
 * loading; this class only supplies the adapter, the Gson list type, the endpoint and the request
 * parameters.
 */
package cn.calroto.fszx.mine.fragment;

import cn.calroto.fszx.common.base.BaseListFragment;
import cn.calroto.fszx.common.base.BaseRecyclerAdapter;
import cn.calroto.fszx.common.base.ListProvider;
import cn.calroto.fszx.common.network.base.BaseListBeanImp;
import cn.calroto.fszx.mine.adapter.IntegralListAdapter;
import cn.calroto.fszx.mine.api.IntegralListBean;

import com.google.gson.reflect.TypeToken;

import java.util.HashMap;

/**
 * 积分中心 积分列表
 */
public class IntegralListFragment extends BaseListFragment {
    @Override
    protected BaseRecyclerAdapter createAdapter() {
        return new IntegralListAdapter(context);
    }

    @Override
    public TypeToken<? extends ListProvider> getTypeToken() {
        // The anonymous subclass preserves the generic item type for parsing.
        return new TypeToken<BaseListBeanImp<IntegralListBean.ListBean>>() {
        };
    }

    @Override
    public HashMap<String, String> getParams() {
        // The endpoint needs no extra parameters, so an empty map is sent.
        return new HashMap<>();
    }

    @Override
    public String getUrl() {
        return "member/me/point-log";
    }
}
