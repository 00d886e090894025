/*
 * Shows the commission list from "member/commission/list", parsed as SalesmanBean, with no request
 * parameters and paging switched off. It also overlays a fixed 75dp bar at the bottom of the list
 * that opens an intro image when tapped. initView inflates the bar, defers attaching it to the
 * list's FrameLayout parent, then starts loading. Scroll callbacks hide the bar at the end of the
 * list and bring it back otherwise.
 */
package cn.calroto.fszx.salesman;

import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import cn.calroto.fszx.R;
import cn.calroto.fszx.common.base.BaseListFragment;
import cn.calroto.fszx.common.base.BaseRecyclerAdapter;
import cn.calroto.fszx.common.base.ListProvider;
import cn.calroto.fszx.salesman.api.ImageBeam;
import cn.calroto.fszx.salesman.api.SalesmanBean;
import cn.calroto.fszx.util.DensityUtil2;

import com.google.gson.reflect.TypeToken;

import java.util.HashMap;

/**
 * description:分销情况的Fragment
 */
public class SalesmanIncomeListFragment extends BaseListFragment {

    /**
     * Null until initView runs, which is why onListScrolled checks it first.
     */
    View teamBottomView;

    @Override
    protected BaseRecyclerAdapter createAdapter() {
        return new SalesmanIncomeAdapter(getActivity());
    }

    @Override
    public TypeToken<? extends ListProvider> getBeanType() {
        return new TypeToken<SalesmanBean>() {
        };
    }

    @Override
    public String getUrl() {
        return "member/commission/list";
    }

    @Override
    public HashMap<String, String> getParams() {
        return new HashMap<>();
    }

    @Override
    protected boolean isPagingEnabled() {
        return false;
    }

    @Override
    protected void initView() {
        super.initView();
        teamBottomView = getLayoutInflater().inflate(R.layout.layout_salesman_team_bottom, null);

        // Deferred through the list's message queue, so the parent lookup and addView run after
        // initView has returned. The parent must be a FrameLayout, or the cast throws.
        recyclerView.post(new Runnable() {
            @Override
            public void run() {
                ((TextView) teamBottomView.findViewById(R.id.tv)).setText("如何获得第一桶金?");
                teamBottomView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        ImageOnlyFragment.launch(context, new ImageBeam(R.drawable.pic_salesman_income_intro, "如何获得第一桶金"));
                    }
                });
                FrameLayout viewParent = (FrameLayout) recyclerView.getParent();
                // -1 is MATCH_PARENT for the width; the height is 75dp converted to pixels, and
                // the bar is pinned to the bottom edge.
                FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(-1, DensityUtil2.dp2px(75.0F), Gravity.BOTTOM);
                viewParent.addView(teamBottomView, layoutParams);
            }
        });
        loadData();
    }

    @Override
    protected void onListScrolled(RecyclerView recyclerView, int listDirection) {
        super.onListScrolled(recyclerView, listDirection);
        if (teamBottomView == null){
            return;
        }
        // hide the bottom bar once scrolled down to the last item
        if (listDirection == RecyclerView.SCROLL_STATE_IDLE && scrollDy > 0 && lastVisibleItemPosition == totalItemCount - 1) {
            teamBottomView.setVisibility(View.GONE);
        } else if (!teamBottomView.isShown()) {
            teamBottomView.setVisibility(View.VISIBLE);
        }
    }
}
