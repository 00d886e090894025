/*
 * Shows the bottom ad list from the index data as a horizontal, center-snapping carousel under a
 * title bar inherited from TitleViewHolder. bindViews sets up the carousel and adapter; a tapped
 * ad goes through openBanner, which routes it with RouteDispatcher and records analytics, and the
 * more link opens the mall web page.
 */
package cn.calroto.fszx.home.factory.style;

import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import butterknife.BindView;

import cn.calroto.fszx.R;
import cn.calroto.fszx.common.manager.RouteDispatcher;
import cn.calroto.fszx.common.network.api.APIHost;
import cn.calroto.fszx.home.activity.WebViewActivity;
import cn.calroto.fszx.home.adapter.BottomAdAdapter;
import cn.calroto.fszx.home.factory.style.style2020.TitleViewHolder;
import cn.calroto.fszx.model.IndexDataBean;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.leochuan.AutoPlayRecyclerView;
import com.leochuan.ScaleLayoutManager;

import java.util.List;

/**
 * 底部的广告
 */
public class NewBottom extends TitleViewHolder {
    @BindView(R.id.rv)
    AutoPlayRecyclerView rv;

    @Override
    public void bindViews() {
        // The parent's setup runs first, before the more link below is changed; indexData is then
        // read without a null check.
        super.bindViews();

        List<IndexDataBean.BottomadBean> bottomad = indexData.getBottomad();
        // A null list returns before the more link is shown; an empty list still builds the
        // carousel.
        if (bottomad == null) return;
        tv_more_factory.setVisibility(View.VISIBLE);
        tv_more_factory.setText("进入商城");

        new com.leochuan.CenterSnapHelper().attachToRecyclerView(rv);
        ScaleLayoutManager layoutManager = new ScaleLayoutManager(context, LinearLayoutManager.HORIZONTAL);
        // A minimum scale of 1.0 keeps off-center items at full size, so ScaleLayoutManager does
        // no shrinking.
        layoutManager.setMinScale(1.0F);
        rv.setLayoutManager(layoutManager);

        BottomAdAdapter bottomAdAdapter = new BottomAdAdapter(bottomad);
        bottomAdAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter baseAdapter, View view, int position) {
                openBanner(position);
            }
        });
        rv.setAdapter(bottomAdAdapter);
    }

    @Override
    public void onMoreClick(View v) {
        String url = APIHost.host + "/front/mall/goods";
        WebViewActivity.start(context, "商城", url);
    }

    private void openBanner(int position) {
        if (indexData == null) return;
        List<IndexDataBean.BottomadBean> bottomad = indexData.getBottomad();
        // The list is re-read at click time and bounds-checked: with 3 ads, position 3 returns
        // without routing or tracking.
        if (bottomad == null || bottomad.size() <= position) return;
        RouteDispatcher.dispatchRoute(context, bottomad.get(position));
        trackWithInfo("首页-底部banner", bottomad.get(position));
    }

    @Override
    public int getLayoutId() {
        return R.layout.include_home_new_bottom;
    }
}
