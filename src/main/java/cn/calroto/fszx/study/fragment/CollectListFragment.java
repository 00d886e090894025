/*
 * Shows one favourites tab by filling in BaseListFragment's hooks: the endpoint path, a type
 * parameter, a Gson TypeToken for the response, and an adapter chosen by type. The type comes from
 * the fragment arguments and drives both the request and the adapter choice.
 */
package cn.calroto.fszx.study.fragment;

import android.os.Bundle;

import cn.calroto.fszx.common.base.BaseListFragment;
import cn.calroto.fszx.common.base.BaseRecyclerAdapter;
import cn.calroto.fszx.common.base.ListProvider;
import cn.calroto.fszx.common.network.base.BaseListBeanImp;
import cn.calroto.fszx.study.adapter.CollectCourseAdapter;
import cn.calroto.fszx.study.adapter.CollectInfoAdapter;
import cn.calroto.fszx.study.adapter.CollectLiveAdapter;
import cn.calroto.fszx.study.bean.CollectListApiBean;

import com.google.gson.reflect.TypeToken;

import java.util.HashMap;

/**
 * One tab of the favourites: "TYPE" 1 资讯, 2 专栏, 4 课程, 6 视频.
 */
public class CollectListFragment extends BaseListFragment {

    private int type;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments, type stays 0; it is then sent as "0" and the info adapter is used.
        if (getArguments() != null) {
            type = getArguments().getInt("TYPE");
        }
        loginEnabled = true;
    }

    @Override
    protected BaseRecyclerAdapter createAdapter() {
        // Only 4 and 6 get their own adapters. The values 1, 2 and any other value share
        // CollectInfoAdapter, which also receives this fragment and the type.
        switch (type) {
            case 4:
                return new CollectCourseAdapter(getActivity());
            case 6:
                return new CollectLiveAdapter(getActivity());
            default:
                return new CollectInfoAdapter(getActivity(), this, type);
        }
    }

    @Override
    public TypeToken<? extends ListProvider> getTypeToken() {
        // The anonymous subclass keeps the full generic type BaseListBeanImp<CollectListApiBean>
        // at runtime, which a plain Class object would lose.
        return new TypeToken<BaseListBeanImp<CollectListApiBean>>() {
        };
    }

    @Override
    public HashMap<String, String> getParams() {
        HashMap<String, String> params = new HashMap<>();
        params.put("type", String.valueOf(type));
        return params;
    }

    @Override
    public String getUrl() {
        return "member/favorite/lists";
    }
}
