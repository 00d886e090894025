/*
 * Shows one team ranking: daily when the "TYPE" argument is 1, total otherwise. On a refresh, the
 * first three entries of the response list are moved into a separate top list, so the first page
 * shows three fewer list items. The paging checks in onScrolled and onDataLoaded subtract the same
 * 3. Because auto load is off, onLazyLoad reads the type, pins a note to the bottom of the parent
 * FrameLayout and loads the first page. The event bus registration made there is removed in
 * onDestroy.
 */
package cn.calroto.fszx.mine.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import cn.calroto.fszx.R;
import cn.calroto.fszx.common.base.BaseListFragment;
import cn.calroto.fszx.common.base.BaseRecyclerAdapter;
import cn.calroto.fszx.common.base.ListProvider;
import cn.calroto.fszx.mine.adapter.SalesmanRankAdapter;
import cn.calroto.fszx.mine.api.SalesmanRankBean;
import cn.calroto.fszx.util.ScreenUtil;
import cn.calroto.fszx.util.EventBusUtil;

import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

public class SalesmanRankFragment extends BaseListFragment {
    private int rankType;

    @Override
    protected void onLazyLoad() {
        super.onLazyLoad();
        EventBusUtil.register(this);
        // Requires arguments; TeamRankTabFragment always sets TYPE to 1 or 2.
        rankType = getArguments().getInt("TYPE");
        // Posted to run after the current message on the UI thread; the recycler's parent has to
        // be a FrameLayout for the cast below.
        recyclerView.post(new Runnable() {
            @Override
            public void run() {
                String title;
                View content = getLayoutInflater().inflate(R.layout.layout_rank_bottom, null);
                TextView tv = (TextView) content.findViewById(R.id.tv);
                // Type 2 shows the total-ranking note; any other type shows the daily note.
                if (rankType == 2) {
                    title = "状元总榜5分钟更新一次";
                } else {
                    title = "勤学榜5分钟更新一次，每日24点结算\n前十团队将获得专栏展示";
                }
                tv.setText(title);
                int width = FrameLayout.LayoutParams.MATCH_PARENT;
                // The note is 80dp tall and laid out across the full width at the bottom.
                int height = ScreenUtil.dpToPx(80);
                ((FrameLayout) recyclerView.getParent()).addView(
                        content,
                        new FrameLayout.LayoutParams(width, height, Gravity.BOTTOM));
            }
        });
        loadFirstPage();
        // Guarded so repeated lazy loads do not register twice on the default bus.
        if (!org.greenrobot.eventbus.EventBus.getDefault().isRegistered(this))
            org.greenrobot.eventbus.EventBus.getDefault().register(this);
    }

    @Override
    protected void onScrolled(RecyclerView recyclerView, int dx) {
        // the first page holds three fewer list items, since the top three are shown separately
        int threshold = page.getLimit();
        // For example, with a limit of 20, page 1 needs 17 items before a next page is requested.
        if (page.getPage() == 1) {
            threshold -= 3;
        }
        // A next page is requested only when dx is 0, the data count reaches the threshold and the
        // last item is visible.
        if (dx == 0 && firstVisible >= 0 && adapter.getDataCount() >= threshold
                && lastVisibleItemPosition == totalItemCount - 1) {
            loadNextPage();
        }
    }

    @Override
    protected BaseRecyclerAdapter createAdapter() {
        return new SalesmanRankAdapter(getActivity());
    }

    @Override
    public String getApiPath() {
        // Type 1 reads today's ranking; any other value reads the total ranking.
        if (rankType != 1)
            return "member/team/rank-total";
        else
            return "member/team/rank-today";
    }

    @Override
    protected void onDataLoaded(List<?> list) {
        // Only a refresh splits off the top three; later pages keep every entry in the list.
        if (page.isRefresh()) {
            SalesmanRankBean result = (SalesmanRankBean) adapter.getLoadMoreConfig();
            List<SalesmanRankBean.ListBean> tops = new ArrayList<>();
            List<SalesmanRankBean.ListBean> list2 = result.getList();
            if (list2 != null && !list2.isEmpty()) {
                int i = 0;
                Iterator<SalesmanRankBean.ListBean> it = list2.iterator();
                while (it.hasNext()) {
                    SalesmanRankBean.ListBean bean = it.next();
                    // Moves up to three leading entries; a list of 5 leaves 2, and a list of 2
                    // leaves none.
                    if (i < 3) {
                        it.remove();
                        tops.add(bean);
                        i++;
                    } else {
                        break;
                    }
                }
                result.setTop(tops);
            }
        }
        // A refresh clears old rows before the new ones are added.
        if (page.isRefresh())
            adapter.clear();
        // An empty result sets state 3 and stops, so no next page is expected.
        if (list == null || list.size() == 0) {
            adapter.setState(3);
            return;
        }
        int threshold = page.getLimit();
        if (page.getPage() == 1) {
            threshold -= 3;
        }

        // With a limit of 20 on page 1, 17 items set state 1 and 12 items set state 3.
        if (list.size() < threshold) {
            adapter.addItems(list);
            adapter.setState(3);
        } else {
            adapter.addItems(list);
            adapter.setState(1);
        }
    }

    @Override
    public TypeToken<? extends ListProvider> getTypeToken() {
        return new TypeToken<SalesmanRankBean>() {
        };
    }

    @Override
    public HashMap<String, String> getParams() {
        return new HashMap<>();
    }

    @Override
    public void onDestroy() {
        // The same guard as on registration keeps unregister from running when nothing was
        // registered.
        if (org.greenrobot.eventbus.EventBus.getDefault().isRegistered(this))
            org.greenrobot.eventbus.EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    protected boolean isAutoLoadEnabled() {
        return false;
    }

}
