/*
 * Shows the user's favourites in a RecyclerView as up to four groups, one per favourite type.
 * initViews puts the groups into the shared groups map in a fixed order. loadData then sends one
 * listFavorites request per type. Each reply replaces that group's list and calls showGroups,
 * which passes only the non-empty groups to the adapter and shows the empty tip when none remain.
 * The edit flag lives in this fragment and is pushed into the adapter as its all-unfold state on
 * every redraw and whenever it changes.
 */
package cn.calroto.fszx.study.fragment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;


import cn.calroto.fszx.R;
import cn.calroto.fszx.common.base.LazyFragment;
import cn.calroto.fszx.common.network.api.ApiServiceFactory;
import cn.calroto.fszx.common.network.api.bean.ObjBean;
import cn.calroto.fszx.common.network.api.callback.ApiSubscriber;
import cn.calroto.fszx.common.network.base.BaseListBeanImp;
import cn.calroto.fszx.study.adapter.MineCollectAdapter;
import cn.calroto.fszx.study.bean.CollectListApiBean;
import cn.calroto.fszx.study.bean.MineCollectBean;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * 我的收藏：课程、专栏、视频、资讯各一组，组内可编辑删除，满 10 条可进入更多
 */
public class MineCollectFragment extends LazyFragment {
    RecyclerView recyclerView;
    View rl_tip;

    /** The favourite groups in display order, keyed by their type. */
    private final Map<Integer, MineCollectBean> groups = new LinkedHashMap<>();
    private MineCollectAdapter adapter;
    private boolean editMode;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_mine_collect;
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        super.initViews(savedInstanceState);
        recyclerView = (RecyclerView) rootView.findViewById(R.id.recyclerView);
        rl_tip = rootView.findViewById(R.id.rl_tip);
        // The addGroup calls must come before loadData, because loadSingleType ignores any type
        // not yet in groups.
        addGroup(4, R.drawable.study_icon_lessson, "课程");
        addGroup(2, R.drawable.study_icon_order, "专栏");
        addGroup(6, R.drawable.study_icon_video, "视频");
        addGroup(1, R.drawable.study_icon_template, "资讯");
        // The adapter starts empty and only receives groups through showGroups once replies come
        // in.
        adapter = new MineCollectAdapter(context, new ArrayList<MineCollectBean>());
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        recyclerView.setAdapter(adapter);
        loadData();
    }

    private void addGroup(int type, int draw, String title) {
        MineCollectBean bean = new MineCollectBean();
        bean.setType(type);
        bean.setDraw(draw);
        bean.setTitle(title);
        // Every group starts with an empty list, never null, so showGroups can call size() on it
        // before its request has answered.
        bean.setList(new ArrayList<CollectListApiBean>());
        groups.put(type, bean);
    }

    /** Reloads every favourite type. */
    public void loadData() {
        // The requests run independently with no shared completion. Each reply redraws the whole
        // list, so the screen fills in group by group.
        for (int type : groups.keySet()) {
            loadSingleType(type);
        }
    }

    /** Reloads one favourite type (1 资讯, 2 专栏, 4 课程, 6 视频). */
    public void loadSingleType(final int type) {
        // Types outside groups are dropped; for example, loadSingleType(3) sends no request.
        if (!groups.containsKey(type)) {
            return;
        }
        ApiServiceFactory.defaultService().listFavorites(type)
                .compose(ApiServiceFactory.bindLifecycle(lifecycleProvider))
                .subscribe(new ApiSubscriber<ObjBean<BaseListBeanImp<CollectListApiBean>>>() {
                    @Override
                    public void onNext(ObjBean<BaseListBeanImp<CollectListApiBean>> bean) {
                        // A missing data object or list becomes an empty list. This hides that
                        // group in showGroups instead of keeping its old entries.
                        List<CollectListApiBean> list = bean.getData() == null ? null : bean.getData().getList();
                        groups.get(type).setList(list == null ? new ArrayList<CollectListApiBean>() : list);
                        showGroups();
                    }
                });
    }

    /** Only groups that hold favourites are shown; with none, the empty tip shows. */
    private void showGroups() {
        // Guards calls that arrive before initViews has set the tip view and the adapter.
        if (adapter == null || rl_tip == null) {
            return;
        }
        List<MineCollectBean> shown = new ArrayList<>();
        for (MineCollectBean bean : groups.values()) {
            if (bean.getList().size() > 0) {
                shown.add(bean);
            }
        }
        adapter.setBeans(shown);
        // Reapplied on every redraw so that newly set beans follow the current edit mode.
        adapter.setAllUnfold(editMode);
        // Example: if only 视频 has items, shown holds one bean and the tip is hidden; if all four
        // lists are empty, the tip shows.
        rl_tip.setVisibility(shown.isEmpty() ? View.VISIBLE : View.GONE);
    }

    public void setEditMode(boolean editMode) {
        this.editMode = editMode;
        if (adapter != null) {
            // The adapter gets the mode unchanged here, and notifyDataSetChanged redraws the
            // groups it already holds.
            adapter.setAllUnfold(editMode);
            adapter.notifyDataSetChanged();
        }
    }

    public void toggleEditMode() {
        setEditMode(!editMode);
    }

    /** Whether the favourites are being edited. */
    public boolean isEditMode() {
        return editMode;
    }
}
