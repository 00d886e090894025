/*
 * Recycler adapter for the collected-information list: each CollectListApiBean becomes a row
 * inflated from item_enshrine_info and held in a DataInfoHolder. The type given at construction
 * picks both what a row tap opens and which API a delete calls: 1 for articles, 2 for video news;
 * other values do neither. A delete tap sends the request, then the subscriber removes the row at
 * its bind-time position, asks the owning fragment to reload once the list is empty, and rebinds
 * every row. The hosting context must be a BaseActivity3, because deletes bind their request to
 * its lifecycle.
 */
package cn.calroto.fszx.study.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.calroto.fszx.R;
import cn.calroto.fszx.common.base.BaseActivity3;
import cn.calroto.fszx.common.base.BaseRecyclerAdapter;
import cn.calroto.fszx.common.manager.UserManager;
import cn.calroto.fszx.common.network.api.ApiServiceFactory;
import cn.calroto.fszx.common.network.api.bean.APIBean;
import cn.calroto.fszx.common.network.api.callback.ApiSubscriber;
import cn.calroto.fszx.home.activity.NewsDetailActivity;
import cn.calroto.fszx.home.activity.TemplateActivity;
import cn.calroto.fszx.live.activity.VideoNewsActivity;
import cn.calroto.fszx.study.bean.CollectListApiBean;
import cn.calroto.fszx.study.fragment.CollectListFragment;
import cn.calroto.fszx.util.ToastUtil;

import com.bumptech.glide.Glide;

import java.util.List;

/**
 * 我的收藏->资讯收藏
 *
 */
public class CollectInfoAdapter extends BaseRecyclerAdapter {

    /**
     * Read on every bind to show or hide each row's delete icon.
     */
    private boolean editMode = false;
    /**
     * Selects row behaviour: 1 opens article detail and deletes through collectArticle, 2 opens
     * video news and deletes through updateVideoCollect.
     */
    private int type;
    /**
     * Owner fragment, asked to refresh when a delete leaves the list empty.
     */
    private CollectListFragment fragment;

    public CollectInfoAdapter(Context context, CollectListFragment fragment, int type) {
        super(context);
        this.type = type;
        this.fragment = fragment;
    }

    @Override
    protected View createItemView(ViewGroup viewGroup, int i) {
        // Passing the parent with attachToRoot false lets the row's root layout attributes apply
        // while leaving attachment to the RecyclerView.
        return LayoutInflater.from(context).inflate(R.layout.item_enshrine_info, viewGroup, false);
    }

    @Override
    protected BaseViewHolder createItemViewHolder(View view, int i) {
        return new DataInfoHolder(view);
    }

    @Override
    protected void bindItemViewHolder(BaseViewHolder baseViewHolder, final int i) {
        DataInfoHolder holder = (DataInfoHolder) baseViewHolder;
        final CollectListApiBean item = (CollectListApiBean) getItem(i);
        // Visibility is set on every bind because holders are recycled and may still carry the
        // previous row's state.
        holder.iv_delete.setVisibility(editMode ? View.VISIBLE : View.GONE);
        // The listener captures i, the position at bind time; the notifyDataSetChanged call after
        // each delete rebinds rows so later taps get updated positions.
        holder.iv_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                deleteItem(item.getContent_id(), item.getCategory_id(), i);
            }
        });

        // Cover image is loaded asynchronously; default_pic_2 is shown if the load fails.
        Glide.with(context).load(item.getImage_url())
                .error(R.drawable.default_pic_2)
                .into(holder.iv_cover);
        // Click count shown behind the label "阅读量:".
        holder.tv_num.setText("阅读量:" + item.getClicks());
        holder.tv_time.setText(item.getCreated_at());
        holder.tv_title.setText(item.getTitle());

        holder.ll_all.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (type) {
                    case 1:
                        // Taps are ignored while the adapter holds no list.
                        if (getItems() == null) return;
                        // Category 10 opens TemplateActivity with the id and "10" as strings; any
                        // other category opens NewsDetailActivity with the id passed as a string
                        // extra "ID".
                        if (item.getCategory_id() == 10) {
                            TemplateActivity.launch(context, String.valueOf(item.getContent_id()), "10");
                        } else {
                            Intent intent = new Intent(context, NewsDetailActivity.class);
                            intent.putExtra("ID", "" + item.getContent_id());
                            context.startActivity(intent);
                        }
                        break;
                    case 2:
                        if (getItems() == null) return;
                        // Video collections pass both content and category ids to the video news
                        // screen.
                        VideoNewsActivity.startWithCategory(context, item.getContent_id(), item.getCategory_id());
                        break;
                }
            }
        });
    }


    /**
     * Row holder; ButterKnife fills the annotated fields from itemView when it is constructed.
     */
    class DataInfoHolder extends BaseViewHolder {

        @BindView(R.id.ll_all)
        LinearLayout ll_all;
        @BindView(R.id.iv_delete)
        ImageView iv_delete;
        @BindView(R.id.iv_cover)
        ImageView iv_cover;
        @BindView(R.id.tv_title)
        TextView tv_title;
        @BindView(R.id.tv_time)
        TextView tv_time;
        @BindView(R.id.tv_num)
        TextView tv_num;


        DataInfoHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }


    /**
     * 删除收藏
     */
    private void deleteItem(int cid, int type, final int pos) {
        // The cast fails with ClassCastException if the adapter was built with a context that is
        // not a BaseActivity3. The switch below reads the adapter's type field, not the type
        // parameter.
        final BaseActivity3 activity = (BaseActivity3) context;
        switch (this.type) {
            case 1:
                // Article delete passes 2, the content id and the current user's token;
                // bindLifecycle ties the request to the activity so it is not delivered after the
                // activity ends.
                ApiServiceFactory.defaultService().collectArticle(2, cid, UserManager.getToken(context))
                        .compose(ApiServiceFactory.bindLifecycle(activity))
                        .subscribe(new ApiSubscriber<APIBean>() {
                            @Override
                            public void onNext(APIBean apiBean) {
                                handleDeleteResult(apiBean);
                            }

                            private void handleDeleteResult(APIBean apiBean) {
                                List items = getItems();
                                if (items == null)
                                    return;
                                //判断是否有数据，有就移除
                                if (items.size() > pos) {
                                    // Removal is skipped when pos is no longer inside the list;
                                    // for example, with 3 items a stale pos of 3 removes nothing
                                    // and shows no toast.
                                    items.remove(pos);
                                    ToastUtil.show("删除成功");
                                }
                                // Once the last row is removed, the fragment reloads the page
                                // rather than leaving an empty list.
                                if (items.size() == 0) {
                                    // 列表已清空，刷新页面
                                    fragment.refresh();
                                }
                                // A full rebind is needed because removing pos shifts later rows;
                                // with 3 items, deleting pos 1 moves the old pos 2 to 1, and its
                                // listener must capture the new index.
                                notifyDataSetChanged();// 刷新界面
                            }
                        });
                break;
            case 2:
                // Video delete sends the content id as a string with 0 and no token; the result is
                // handled the same way as for articles.
                ApiServiceFactory.defaultService().updateVideoCollect(String.valueOf(cid), 0)
                        .compose(ApiServiceFactory.bindLifecycle(activity))
                        .subscribe(new ApiSubscriber<APIBean>() {
                            @Override
                            public void onNext(APIBean apiBean) {
                                handleDeleteResult(apiBean);
                            }

                            // Same bounds check, empty-list refresh and rebind as the article
                            // branch.
                            private void handleDeleteResult(APIBean apiBean) {
                                List items = getItems();
                                if (items == null)
                                    return;
                                //判断是否有数据，有就移除
                                if (items.size() > pos) {
                                    items.remove(pos);
                                    ToastUtil.show("删除成功");
                                }
                                if (items.size() == 0) {
                                    // 列表已清空，刷新页面
                                    fragment.refresh();
                                }
                                notifyDataSetChanged();// 刷新界面
                            }
                        });
                break;
        }

    }

}
