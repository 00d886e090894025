/*
 * Lists the people invited through the angel program in a single column, and tracks an analytics
 * event when the list opens. BaseListFragment does the loading from "activity/invited/list"; this
 * class supplies the adapter, the Gson list type, a custom empty-state text and no parameters.
 */
package cn.calroto.fszx.mine.fragment;

import android.os.Bundle;

import cn.calroto.fszx.R;
import cn.calroto.fszx.common.base.BaseListFragment;
import cn.calroto.fszx.common.base.BaseRecyclerAdapter;
import cn.calroto.fszx.common.base.ListProvider;
import cn.calroto.fszx.common.network.base.BaseListBeanImp;
import cn.calroto.fszx.course.adapter.InviteDetailAdapter;
import cn.calroto.fszx.course.bean.InviteDetailBean;
import cn.calroto.fszx.util.Analytics;

import com.google.gson.reflect.TypeToken;

import java.util.HashMap;

public class InviteDetailFragment extends BaseListFragment {

    @Override
    protected BaseRecyclerAdapter createAdapter() {
        // The adapter is built with the column count from getColumnCount, which is 1.
        return new InviteDetailAdapter(getActivity(),getColumnCount());
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        super.initViews(savedInstanceState);
        Analytics.trackEvent("我的-法商天使-邀请明细");
    }

    @Override
    public TypeToken<? extends ListProvider> getTypeToken() {
        return new TypeToken<BaseListBeanImp<InviteDetailBean.ListBean>>(){};
    }

    @Override
    protected void showEmptyView() {
        // Swaps the base empty view for an invite-specific message.
        super.showEmptyText(getString(R.string.invite_empty_text));
    }

    public int getColumnCount() {
        return 1;
    }

    @Override
    public String getUrl() {
        return "activity/invited/list";
    }

    @Override
    public HashMap<String, String> getParams() {
        // Returns null rather than an empty map, so no parameters are supplied.
        return null;
    }
}
