/*
 * Shows the purchase history as up to four groups, each filled by its own request and displayed
 * together once all requests have answered. initViews registers the groups, then loadHistory
 * resets a counter and sends one request per group. Each reply replaces its group's list, and each
 * finished request advances the counter in onRequestDone. At the last one, the groups that have
 * rows go to the adapter, or the empty view appears.
 */
package cn.calroto.fszx.study.fragment;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;


import cn.calroto.fszx.R;
import cn.calroto.fszx.common.base.LazyFragment;
import cn.calroto.fszx.common.network.api.ApiServiceFactory;
import cn.calroto.fszx.common.network.api.bean.ObjBean;
import cn.calroto.fszx.common.network.api.callback.ApiSubscriber;
import cn.calroto.fszx.study.adapter.BuyHistoryAllAdapter;
import cn.calroto.fszx.study.bean.BuyHistoryAllBean;
import cn.calroto.fszx.study.bean.BuyHistoryAllSubBean;
import cn.calroto.fszx.study.bean.HistoryBean;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * 购买记录：课程、订阅、VIP、超级课程各一组，每组显示前几条，可进入更多
 */
public class HistoryAllFragment extends LazyFragment {
    SwipeRefreshLayout srl_load;
    RecyclerView rv_list;
    View empty_layout;

    /** The groups in display order, keyed by their record type. */
    private final Map<String, BuyHistoryAllBean> groups = new LinkedHashMap<>();
    private final List<BuyHistoryAllBean> dataList = new ArrayList<>();
    private BuyHistoryAllAdapter adapter;
    /**
     * Counts the finished requests of the current load. loadHistory resets it to 0, and it is
     * compared against groups.size().
     */
    private int requestCount;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_recycle;
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        super.initViews(savedInstanceState);
        srl_load = (SwipeRefreshLayout) rootView.findViewById(R.id.srl_load);
        rv_list = (RecyclerView) rootView.findViewById(R.id.rv_list);
        empty_layout = rootView.findViewById(R.id.empty_layout);
        // groups is a LinkedHashMap, so this insertion order is the display order. The keys also
        // serve as the type sent with each request.
        addGroup("lesson", R.drawable.study_icon_order, "我的课程");
        addGroup("sub", R.drawable.study_icon_lessson, "我的订阅");
        addGroup("vip", R.drawable.ic_vip_badge_gray, "VIP会员");
        addGroup("super_class_gift", R.drawable.study_icon_lessson, "超级课程");
        rv_list.setLayoutManager(new LinearLayoutManager(context));
        srl_load.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadHistory();
            }
        });
        // Runs after the groups are added, because loadHistory sends one request per registered
        // group.
        loadHistory();
    }

    private void addGroup(String type, int draw, String title) {
        BuyHistoryAllBean bean = new BuyHistoryAllBean();
        bean.setParamsType(type);
        bean.setDraw(draw);
        bean.setTitle(title);
        groups.put(type, bean);
    }

    private void loadHistory() {
        requestCount = 0;
        for (String type : groups.keySet()) {
            requestHistory(type);
        }
    }

    private void requestHistory(final String type) {
        ApiServiceFactory.defaultService().getShareList(type)
                .compose(ApiServiceFactory.bindLifecycle(lifecycleProvider))
                .subscribe(new ApiSubscriber<ObjBean<HistoryBean>>() {
                    @Override
                    public void onNext(ObjBean<HistoryBean> bean) {
                        List<BuyHistoryAllSubBean> list = new ArrayList<>();
                        if (bean.getData() != null && bean.getData().getList() != null) {
                            for (HistoryBean.ListBean row : bean.getData().getList()) {
                                list.add(row.getBuyHistoryAllSubBean());
                            }
                        }
                        // type always comes from the map's key set, so get never returns null
                        // here. A reply without data sets an empty list, which hides the group. A
                        // request that never reaches onNext leaves the group's earlier list in
                        // place.
                        groups.get(type).setList(list);
                    }

                    @Override
                    public void onFinished() {
                        // Counting here rather than in onNext means a request that delivers
                        // nothing is still counted, provided onFinished runs for it.
                        super.onFinished();
                        onRequestDone();
                    }
                });
    }

    /** Shows the groups that have entries once every request has answered. */
    private void onRequestDone() {
        requestCount++;
        // With four groups, the first three finished requests stop here at counts 1 to 3; the
        // fourth reaches 4 and rebuilds the list.
        if (requestCount < groups.size()) {
            return;
        }
        dataList.clear();
        for (BuyHistoryAllBean bean : groups.values()) {
            // Null and empty lists are both skipped, so a group appears only with at least one
            // row.
            if (bean.getList() != null && bean.getList().size() > 0) {
                dataList.add(bean);
            }
        }
        // dataList is already rebuilt at this point; only the view updates are skipped while the
        // views are not bound.
        if (srl_load == null || rv_list == null) {
            return;
        }
        srl_load.setRefreshing(false);
        empty_layout.setVisibility(dataList.isEmpty() ? View.VISIBLE : View.GONE);
        // The adapter is created once over dataList. Later loads hand the refilled list to
        // setBeans instead of creating a new adapter.
        if (adapter == null) {
            adapter = new BuyHistoryAllAdapter(context, dataList);
            rv_list.setAdapter(adapter);
        } else {
            adapter.setBeans(dataList);
        }
    }
}
