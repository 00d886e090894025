/*
 * Shows the live session list from "vod/index/list" with no query parameters and opens a session
 * on tap. The list reloads on each resume after the first. A tap needs network and login before
 * LiveActivity starts with the session id.
 */
package cn.calroto.fszx.live.fragment;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import cn.calroto.fszx.common.base.BaseListFragment;
import cn.calroto.fszx.common.base.BaseRecyclerAdapter;
import cn.calroto.fszx.common.base.ListProvider;
import cn.calroto.fszx.common.manager.UserManager;
import cn.calroto.fszx.common.network.base.BaseListBeanImp;
import cn.calroto.fszx.live.activity.LiveActivity;
import cn.calroto.fszx.live.adapter.LiveVideoAdapter;
import cn.calroto.fszx.model.LiveEntity;
import cn.calroto.fszx.util.Analytics;
import cn.calroto.fszx.util.NetworkUtils;
import cn.calroto.fszx.util.ToastUtil;

import com.google.gson.reflect.TypeToken;

import java.util.HashMap;

public class LiveVideoListFragment extends BaseListFragment {

    /**
     * Distinguishes the first onResume from later ones.
     */
    private boolean hasLoaded;

    @Override
    protected BaseRecyclerAdapter createAdapter() {
        return new LiveVideoAdapter(getActivity());
    }

    @Override
    public TypeToken<? extends ListProvider> getTypeToken() {
        return new TypeToken<BaseListBeanImp<LiveEntity>>(){};
    }

    @Override
    public String getUrl() {
        return "vod/index/list";
    }

    @Override
    protected RecyclerView.ItemDecoration getItemDecoration() {
        return null;
    }

    @Override
    public HashMap<String, String> getParams() {
        // No query parameters are sent with the list request.
        return null;
    }

    @Override
    public void onViewCreated(Bundle savedInstanceState) {
        super.onViewCreated(savedInstanceState);

        Analytics.trackEvent("进入直播");
    }

    @Override
    public void onResume() {
        super.onResume();

        // The first onResume only sets the flag; each later one reloads, so returning to this
        // screen refreshes the list.
        if (hasLoaded) {
            loadData();
        } else {
            hasLoaded = true;
        }
    }

    @Override
    public void onItemClick(ViewGroup parent, View view, int position) {
        // Without network the tap only shows a toast.
        if (!NetworkUtils.isNetworkAvailable(activity)) {
            ToastUtil.showShort("请检查网络");
            return;
        }
        Object item = adapter.getItem2(position);

        // A null item or one that is not a LiveEntity is ignored.
        if (item == null||!(item instanceof LiveEntity)){
            return;
        }
        LiveEntity liveEntity = (LiveEntity) item;

        // The session opens only when requireLogin returns true.
        if (UserManager.requireLogin(activity)) {
            LiveActivity.start(this.activity, String.valueOf(liveEntity.getId()));
        }

    }
}
