/*
 * Shows one ranking list chosen by the "MARK" argument: "Angel" loads the invite ranking and any
 * other value loads the points ranking. isAutoLoadEnabled returns false, so onLazyLoad requests
 * the first page itself.
 */
package cn.calroto.fszx.mine.fragment;

import android.os.Bundle;

import cn.calroto.fszx.common.base.BaseListFragment;
import cn.calroto.fszx.common.base.BaseRecyclerAdapter;
import cn.calroto.fszx.common.base.ListProvider;
import cn.calroto.fszx.mine.adapter.MineTopAdapter;
import cn.calroto.fszx.mine.api.RankingListBean;

import com.google.gson.reflect.TypeToken;

import java.util.HashMap;

public class MineRankFragment extends BaseListFragment {
    String mark;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            // mark is read in onCreate, ahead of createAdapter and getApiPath, which both use it.
            mark = bundle.getString("MARK");
        }
    }

    @Override
    protected void onLazyLoad() {
        super.onLazyLoad();
        // With auto load off, this call is what starts the first request.
        loadFirstPage();
    }

    @Override
    protected BaseRecyclerAdapter createAdapter() {
        return new MineTopAdapter(getActivity(), mark);
    }

    @Override
    public String getApiPath() {
        if (mark.equals("Angel"))
            return "member/rank/invite";
        else
            return "member/rank/points";
    }

    @Override
    public TypeToken<? extends ListProvider> getTypeToken() {
        return new TypeToken<RankingListBean>() {
        };
    }

    @Override
    public HashMap<String, String> getParams() {
        return new HashMap<>();
    }

    @Override
    protected boolean isAutoLoadEnabled() {
        return false;
    }
}
