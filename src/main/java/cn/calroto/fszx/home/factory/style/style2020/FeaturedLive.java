/*
 * Lists the featured on-demand video items from getVod_essence in a horizontal list backed by
 * FeaturedLiveAdapter, and hides the list when there are none. Tapping an item starts
 * VideoActivity with the item's id converted to a string. The more action launches
 * HomeMediaActivity with the argument 1.
 */
package cn.calroto.fszx.home.factory.style.style2020;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import cn.calroto.fszx.R;
import cn.calroto.fszx.home.activity.HomeMediaActivity;
import cn.calroto.fszx.home.adapter.FeaturedLiveAdapter;
import cn.calroto.fszx.live.activity.VideoActivity;
import cn.calroto.fszx.model.IndexDataBean;

import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.List;

public class FeaturedLive extends TitleViewHolder {
    @BindView(R.id.rv)
    RecyclerView rv;

    @Override
    public void bindViews() {
        super.bindViews();
        List<IndexDataBean.SimpleVodBean> vodEssence = indexData.getVod_essence();
        // Hiding rv and returning keeps an empty section from getting an adapter; only rv is
        // hidden, not the title part bound by the parent.
        if (vodEssence == null || vodEssence.isEmpty()) {
            rv.setVisibility(View.GONE);
            return;
        }
        final FeaturedLiveAdapter adapter = new FeaturedLiveAdapter(vodEssence);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                IndexDataBean.SimpleVodBean item = (IndexDataBean.SimpleVodBean) adapter.getData().get(position);
                // String.valueOf turns the id into the string form that VideoActivity.start is
                // given.
                VideoActivity.start(context, String.valueOf(item.getId()));
            }
        });
        rv.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        rv.setAdapter(adapter);
    }

    @Override
    public void onMoreClick(View view) {
        HomeMediaActivity.launch(context, 1);
    }

    @Override
    public int getLayoutId() {
        return R.layout.include_home_live_featured;
    }
}
