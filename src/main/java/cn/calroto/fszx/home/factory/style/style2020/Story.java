/*
 * Shows the home data's story items as tappable cards under the title row, with the more link
 * hidden and onMoreClick left empty. A tap hands the item to RouteDispatcher, which picks the
 * destination. When the list is null or empty, bindViews returns after the title setup and leaves
 * rv without a layout manager or adapter.
 */
package cn.calroto.fszx.home.factory.style.style2020;

import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import butterknife.BindView;

import cn.calroto.fszx.R;
import cn.calroto.fszx.common.manager.RouteDispatcher;
import cn.calroto.fszx.common.route.RouteInf;
import cn.calroto.fszx.home.adapter.CenterAdAdapter2;
import cn.calroto.fszx.model.IndexDataBean;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.leochuan.AutoPlayRecyclerView;
import com.leochuan.ScaleLayoutManager;
import com.leochuan.CenterSnapHelper;

import java.util.List;

public class Story extends TitleViewHolder {
    @BindView(R.id.rv)
    AutoPlayRecyclerView rv;

    @Override
    public void bindViews() {
        super.bindViews();
        tv_more_factory.setVisibility(View.GONE);
        List<IndexDataBean.CenteradBean> story = indexData.getStory();
        if (story == null || story.isEmpty()) {
            return;
        }
        // A CenterSnapHelper makes scrolling settle with one item centered. It is attached only
        // when there is data.
        new CenterSnapHelper().attachToRecyclerView(rv);
        final CenterAdAdapter2 adapter = new CenterAdAdapter2(story);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Story items must implement RouteInf for this cast to succeed.
                RouteDispatcher.dispatchRoute(context, (RouteInf) adapter.getData().get(position));
            }
        });
        // a single story is shown as a plain list, several as a scaled carousel
        if (indexData.getStory().size() == 1) {
            rv.setLayoutManager(new LinearLayoutManager(context));
        } else {
            ScaleLayoutManager manager = new ScaleLayoutManager(context, 0);
            rv.setLayoutManager(manager);
        }
        rv.setAdapter(adapter);
    }

    @Override
    public int getLayoutId() {
        return R.layout.include_home_story;
    }

    @Override
    public void onMoreClick(View view) {

    }
}
