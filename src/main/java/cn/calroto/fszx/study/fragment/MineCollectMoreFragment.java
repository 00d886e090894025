/*
 * Lists every favourite of one type in the paged list provided by BaseListFragment. The type read
 * from the "TYPE" argument in onCreate is used by createAdapter and getParams. Requests go to
 * member/favorite/lists with that type, and replies are parsed as a list of CollectListApiBean.
 */
package cn.calroto.fszx.study.fragment;

import android.os.Bundle;

import cn.calroto.fszx.common.base.BaseListFragment;
import cn.calroto.fszx.common.base.BaseRecyclerAdapter;
import cn.calroto.fszx.common.base.ListProvider;
import cn.calroto.fszx.common.network.base.BaseListBeanImp;
import cn.calroto.fszx.study.adapter.MineCollectMoreAdapter;
import cn.calroto.fszx.study.bean.CollectListApiBean;

import com.google.gson.reflect.TypeToken;

import java.util.HashMap;

/**
 * 我的收藏－更多：one favourite type ("TYPE") in full.
 */
public class MineCollectMoreFragment extends BaseListFragment {

    private int type;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // Without arguments, or without the key, type stays 0 and is sent as "0".
            type = getArguments().getInt("TYPE");
        }
        loginEnabled = true;
    }

    @Override
    protected BaseRecyclerAdapter createAdapter() {
        return new MineCollectMoreAdapter(getActivity(), type);
    }

    @Override
    public TypeToken<? extends ListProvider> getTypeToken() {
        return new TypeToken<BaseListBeanImp<CollectListApiBean>>() {
        };
    }

    @Override
    public HashMap<String, String> getParams() {
        HashMap<String, String> params = new HashMap<>();
        // The only request parameter; for example, type 6 is sent as type=6.
        params.put("type", String.valueOf(type));
        return params;
    }

    @Override
    public String getUrl() {
        return "member/favorite/lists";
    }
}
