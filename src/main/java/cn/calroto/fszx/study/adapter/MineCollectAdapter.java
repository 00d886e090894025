/*
 * Lists collection sections from a List<MineCollectBean>; each row shows an icon-decorated title,
 * a collapsible nested list and a more link. Every bind builds a new MineCollectSubAdapter for its
 * row and stores it in subAdapterMap under the bean's type, replacing the adapter stored there
 * before. setAllUnfold pushes an edit-mode flag to the stored sub-adapters, and sub-adapters
 * created later also pick it up because each bind reads allUnfold.
 */
package cn.calroto.fszx.study.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.calroto.fszx.R;
import cn.calroto.fszx.common.base.SimpleBackActivity;
import cn.calroto.fszx.model.SimpleBackPage;
import cn.calroto.fszx.study.bean.CollectListApiBean;
import cn.calroto.fszx.study.bean.MineCollectBean;

import com.bumptech.glide.Glide;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 我的收藏页面布局adapter
 */
public class MineCollectAdapter extends RecyclerView.Adapter {
    private Context                    context;
    private List<MineCollectBean>      beans;
    private Map<String, MineCollectSubAdapter> subAdapterMap = new HashMap<>();//所有的子adapter集合
    private boolean                    allUnfold;            //是否全部展开
    private int                        arrowUpIcon = R.drawable.study_icon_arrow_up;
    private int                        arrowDownIcon = R.drawable.study_icon_arrow_down;

    public MineCollectAdapter(Context context, List<MineCollectBean> beans) {
        this.context = context;
        this.beans = beans;
    }

    // 更新显示的数据
    public void setBeans(List<MineCollectBean> beans) {
        this.beans = beans;
        notifyDataSetChanged();
    }

    /**
     * 根据标题来刷新列表
     *
     * @param title 标题
     * @param list  数据列表
     * @return 是否找到对应标题
     */
    public boolean updateListByTitle(String title, List<CollectListApiBean> list) {
        // Every bean whose title matches is updated and rebound, not just the first. The result is
        // true if at least one matched, and title must be non-null because equals is called on it.
        boolean needRefresh = false;
        for (int i = 0; i < beans.size(); i++) {
            if (title.equals(beans.get(i).getTitle())) {
                beans.get(i).setList(list);
                notifyItemChanged(i);
                needRefresh = true;
            }
        }
        return needRefresh;
    }

    // 设置全部展开或收起
    public void setAllUnfold(boolean allUnfold) {
        this.allUnfold = allUnfold;
        // Only sub-adapters already stored are changed and no row is rebound; rows bound later
        // read allUnfold when their sub-adapter is created.
        for (String s : subAdapterMap.keySet()) {
            subAdapterMap.get(s).setEditMode(allUnfold);
        }
    }

    /**
     * 获取全部展开的状态
     */
    public boolean getAllUnfold() {
        return allUnfold;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = View.inflate(context, R.layout.item_collect_all, null);
        return new ItemViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        final ItemViewHolder viewHolder = (ItemViewHolder) holder;
        final MineCollectBean collectBean = beans.get(position);
        viewHolder.tv_title.setText(collectBean.getTitle());
        // The bean's unfold flag is inverted here: true hides ll_content and shows the down arrow,
        // while false shows the content with the up arrow.
        viewHolder.ll_content.setVisibility(collectBean.isUnfold() ? View.GONE : View.VISIBLE);
        Glide.with(context).load(collectBean.isUnfold() ? arrowDownIcon : arrowUpIcon).into(viewHolder.iv_unfold);
        // getDraw() is passed to getDrawable as a resource id and resolved again on every bind.
        Drawable drawable = context.getResources().getDrawable(collectBean.getDraw());
        viewHolder.tv_title.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);

        //列表
        viewHolder.rv_list.setLayoutManager(new LinearLayoutManager(context) {
            // Returning false keeps the nested list from scrolling vertically by itself inside the
            // row.
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });

        // A new sub-adapter is built on every bind, so any state held by this row's previous
        // instance is not carried over.
        MineCollectSubAdapter adapter = new MineCollectSubAdapter(context, collectBean.getList(), collectBean.getType());
        adapter.setEditMode(allUnfold);
        viewHolder.rv_list.setAdapter(adapter);

        viewHolder.rl_unfold.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Toggles the bean's flag and rebinds this row, which also builds a fresh
                // sub-adapter.
                collectBean.setUnfold(!collectBean.isUnfold());
                notifyItemChanged(position);
            }
        });

        // Both branches end with the new adapter stored under the type as a string, e.g. type 2
        // under key "2". The map keeps the latest adapter per type, so two rows sharing a type
        // keep only the one bound last.
        if (subAdapterMap.containsKey(""+collectBean.getType())) {
            subAdapterMap.put("" + collectBean.getType(), adapter);
        } else {
            subAdapterMap.remove("" + collectBean.getType());
            subAdapterMap.put("" + collectBean.getType(), adapter);
        }

        // The more link appears once the list holds 10 or more entries: 9 hides it and 10 shows
        // it.
        viewHolder.tv_more.setVisibility(collectBean.getList().size() >= 10 ? View.VISIBLE : View.GONE);
        viewHolder.tv_more.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openCollectMore(collectBean.getType());
            }
        });
    }

    @Override
    public int getItemCount() {
        return beans.size();
    }

    /**
     * 打开更多收藏界面
     *
     * @param type 收藏项type
     */
    private void openCollectMore(int type) {
        // The type travels under the key TYPE to the COLLECT_MORE page started through
        // SimpleBackActivity.
        Bundle bundle = new Bundle();
        bundle.putInt("TYPE", type);

        SimpleBackActivity.start(context, SimpleBackPage.COLLECT_MORE, bundle);
    }

    /**
     * Fields are filled by MineCollectAdapter$ItemViewHolder_ViewBinding when ButterKnife.bind
     * runs in the constructor.
     */
    class ItemViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_title)
        TextView      tv_title;
        @BindView(R.id.rv_list)
        RecyclerView  rv_list;
        @BindView(R.id.tv_more)
        TextView tv_more;
        @BindView(R.id.ll_content)
        LinearLayout ll_content;
        @BindView(R.id.iv_unfold)
        ImageView iv_unfold;
        @BindView(R.id.rl_unfold)
        RelativeLayout rl_unfold;


        public ItemViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
