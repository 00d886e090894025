/*
 * Shows purchase history grouped by kind. Each outer row shows a group title with its icon and a
 * nested list of that group's entries. The nested list is drawn by a fresh
 * BuyHistoryAllSonAdapter, which shows at most three. A "more" link appears only when the group
 * has over three entries, and it opens a full list page chosen by the group's paramsType. setBeans
 * swaps in a new list and redraws every row.
 */
package cn.calroto.fszx.study.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.calroto.fszx.R;
import cn.calroto.fszx.common.base.SimpleBackActivity;
import cn.calroto.fszx.model.SimpleBackPage;
import cn.calroto.fszx.study.bean.BuyHistoryAllBean;

import java.util.List;

/**
 * 购买历史
 */
public class BuyHistoryAllAdapter extends RecyclerView.Adapter {

    private Context context;
    /**
     * The list is kept as given, not copied, so getItemCount and onBindViewHolder read whatever
     * the caller's list holds.
     */
    private List<BuyHistoryAllBean> beans;

    public BuyHistoryAllAdapter(Context context, List<BuyHistoryAllBean> beans) {
        this.context = context;
        this.beans = beans;
    }

    public void setBeans(List<BuyHistoryAllBean> beans) {
        this.beans = beans;
        // A full refresh is used because the new list may differ in every position.
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = View.inflate(context, R.layout.item_buy_history_all, null);
        return new ItemViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final ItemViewHolder all_holder = (ItemViewHolder) holder;
        final BuyHistoryAllBean bean = beans.get(position);
        all_holder.tv_course.setText(bean.getTitle());

        //左边图标
        Resources resources = context.getResources();
        // getDraw must return a drawable resource id; the icon goes to the left of the title.
        Drawable drawable = resources.getDrawable(bean.getDraw());
        all_holder.tv_course.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);

        // A new nested adapter is built on every bind, so a recycled row never shows the entries
        // of a previous group.
        final BuyHistoryAllSonAdapter sonAdapter = new BuyHistoryAllSonAdapter(context, bean.getList(), bean.getParamsType());
        // The nested list cannot scroll vertically, so it lays out all its rows and the outer list
        // does the scrolling.
        all_holder.rv_list.setLayoutManager(new LinearLayoutManager(context) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        all_holder.rv_list.setAdapter(sonAdapter);
        // The cutoff of 3 matches the nested adapter's cap. With 5 entries, 3 rows show and "more"
        // is visible; with 3 entries, all show and "more" is gone.
        all_holder.tv_more.setVisibility(bean.getList().size() > 3 ? View.VISIBLE : View.GONE);
        all_holder.tv_more.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openDetail(bean.getParamsType());
            }
        });
    }

    @Override
    public int getItemCount() {
        return beans.size();
    }

    class ItemViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_course)
        TextView tv_course;
        @BindView(R.id.rv_list)
        RecyclerView rv_list;
        @BindView(R.id.tv_more)
        TextView tv_more;
        @BindView(R.id.rl_item)
        RelativeLayout rl_item;

        public ItemViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * type must not be null, since each branch calls equals on it. "lesson" and "sub" open their
     * own pages. Every other value opens the gift list page with TYPE_KEY set, and only the title
     * differs.
     */
    private void openDetail(String type) {
        if (type.equals("lesson")) {
            Bundle bundle = new Bundle();
            // The "MARK" extra carries the label the course page is opened with.
            bundle.putString("MARK", "我的课程");
            SimpleBackActivity.start(context, SimpleBackPage.BUY_HISTORY_COURSE, bundle);
        } else if (type.equals("sub")) {
            SimpleBackActivity.start(context, SimpleBackPage.BUY_HISTORY_SUB,null);
        } else if (type.equals("vip")) {
            Bundle bundle = new Bundle();
            bundle.putString("TYPE_KEY", type);
            // setTitle changes the shared enum constant, so the title set last stays on that page
            // for any later opening too.
            SimpleBackPage.MY_AVAILABLE_GIFT_MORE.setTitle(R.string.buy_record_vip_details);
            SimpleBackActivity.start(context, SimpleBackPage.MY_AVAILABLE_GIFT_MORE, bundle);
        } else if (type.equals("super_class_gift")) {
            Bundle bundle = new Bundle();
            bundle.putString("TYPE_KEY", type);
            SimpleBackPage.MY_AVAILABLE_GIFT_MORE.setTitle(R.string.buy_record_super_class);
            SimpleBackActivity.start(context, SimpleBackPage.MY_AVAILABLE_GIFT_MORE, bundle);
        } else {
            Bundle bundle = new Bundle();
            bundle.putString("TYPE_KEY", type);
            SimpleBackPage.MY_AVAILABLE_GIFT_MORE.setTitle(R.string.gift_share_center_more);
            SimpleBackActivity.start(context, SimpleBackPage.MY_AVAILABLE_GIFT_MORE, bundle);
        }

    }

}
