/*
 * Renders the third centre advert group as a horizontal list. The parent binds the title section,
 * its more label is hidden, and each CenteradBean from getCenterad3 becomes an item of a
 * CenterAdAdapter. Tapping an item hands that entry, as a RouteInf, to RouteDispatcher. The more
 * action does nothing.
 */
package cn.calroto.fszx.home.factory.style.style2020;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import cn.calroto.fszx.R;
import cn.calroto.fszx.common.manager.RouteDispatcher;
import cn.calroto.fszx.common.route.RouteInf;
import cn.calroto.fszx.home.adapter.CenterAdAdapter;
import cn.calroto.fszx.model.IndexDataBean;

import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.List;

public class CenterAd3 extends TitleViewHolder {
    @BindView(R.id.rv)
    RecyclerView rv;

    @Override
    public void bindViews() {
        super.bindViews();
        tv_more_factory.setVisibility(View.GONE);
        final List<IndexDataBean.CenteradBean> ad = indexData.getCenterad3();
        // With no entries the method returns before setting a layout manager or adapter, though
        // the more label is already hidden by then.
        if (ad == null || ad.isEmpty()) return;
        final CenterAdAdapter adapter = new CenterAdAdapter(ad);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter quickAdapter, View view, int position) {
                RouteInf routeInf = (RouteInf) adapter.getData().get(position);
                RouteDispatcher.dispatchRoute(context, routeInf);
            }
        });
        rv.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        rv.setAdapter(adapter);
    }


    /**
     * Left empty, and its label is hidden in bindViews.
     */
    @Override
    public void onMoreClick(View view) {

    }

    @Override
    public int getLayoutId() {
        return R.layout.include_home_centerad3;
    }
}
