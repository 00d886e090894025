/*
 * Loads the medal groups when the fragment's lazy load runs and lists them in a vertical
 * RecyclerView through MedalGroupAdapter. The request is bound to the fragment's lifecycle
 * provider. A null response or null data leaves the list without a layout manager or adapter.
 */
package cn.calroto.fszx.mine.fragment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import butterknife.BindView;

import cn.calroto.fszx.R;
import cn.calroto.fszx.common.base.LazyFragment;
import cn.calroto.fszx.common.network.api.ApiServiceFactory;
import cn.calroto.fszx.common.network.api.bean.ObjBean;
import cn.calroto.fszx.common.network.api.callback.ApiSubscriber;
import cn.calroto.fszx.mine.adapter.MedalGroupAdapter;
import cn.calroto.fszx.mine.api.MedalListGroupBean;

import java.util.List;

public class MedalListFragment extends LazyFragment {

    @BindView(R.id.rv)
    RecyclerView rv;

    @Override
    public void initViews(Bundle savedInstanceState) {
        super.initViews(savedInstanceState);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_medal_list;
    }

    @Override
    protected void lazyLoad() {
        super.lazyLoad();
        ApiServiceFactory.defaultService().
                getMedalList()
                .compose(ApiServiceFactory.bindLifecycle(lifecycleProvider))
                .subscribe(new ApiSubscriber() {
                    @Override
                    public void onNext(Object o) {
                       // The untyped result is cast to a wrapper around the list of medal groups.
                       bindMedals((ObjBean<List<MedalListGroupBean>>) o);

                    }

                    public void bindMedals(ObjBean<List<MedalListGroupBean>> listObjBean){
                        if (listObjBean == null) {
                            return;
                        }
                        List<MedalListGroupBean> data = listObjBean.getData();
                        if (data != null) {
                            // The layout manager and the adapter are set only once data exists,
                            // and an empty list still gets an adapter with no rows.
                            LinearLayoutManager layoutManager = new LinearLayoutManager(context);
                            rv.setLayoutManager(layoutManager);
                            MedalGroupAdapter adapter = new MedalGroupAdapter(data);
                            rv.setAdapter(adapter);
                        }

                    }
                });
    }
}
