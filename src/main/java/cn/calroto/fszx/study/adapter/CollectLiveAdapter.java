/*
 * Recycler adapter for the collected-live list, building each row from item_enshrine_live and a
 * CollectListApiBean. One icon per row doubles as delete and play: deleteMode decides at bind time
 * which image it shows and what a tap does. A delete sends operateLiveCollect for the item's
 * content id, then the subscriber removes the row at its bind-time position and rebinds the list.
 * The context must implement LifecycleProvider so the request can be bound to its lifecycle.
 */
package cn.calroto.fszx.study.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.calroto.fszx.R;
import cn.calroto.fszx.common.base.BaseRecyclerAdapter;
import cn.calroto.fszx.common.network.api.ApiServiceFactory;
import cn.calroto.fszx.common.network.api.bean.ObjBean;
import cn.calroto.fszx.common.network.api.callback.ApiSubscriber;
import cn.calroto.fszx.live.activity.VideoActivity;
import cn.calroto.fszx.study.bean.CollectListApiBean;
import cn.calroto.fszx.util.ToastUtil;

import com.bumptech.glide.Glide;

/**
 * 我的收藏->直播收藏
 *
 */
public class CollectLiveAdapter extends BaseRecyclerAdapter {

    /**
     * Chooses, on each bind, whether the row icon deletes the item or opens playback.
     */
    private boolean deleteMode = false;

    public CollectLiveAdapter(Context context) {
        super(context);
    }

    @Override
    protected View createItemView(ViewGroup viewGroup, int i) {
        // Inflated with no parent, so the root's layout attributes are not resolved against the
        // RecyclerView.
        return LayoutInflater.from(context).inflate(R.layout.item_enshrine_live, null);
    }

    @Override
    protected BaseViewHolder createItemViewHolder(View view, int i) {
        return new EnshrineViewHolder(view);
    }

    @Override
    protected void bindItemViewHolder(BaseViewHolder baseViewHolder, final int i) {
        EnshrineViewHolder holder = (EnshrineViewHolder) baseViewHolder;
        final CollectListApiBean item = (CollectListApiBean) getItem(i);

        // No error placeholder is set, so a failed load leaves the image as Glide leaves it.
        Glide.with(context).load(item.getImage_url())
                .into(holder.gv_item_iv);

        holder.live_gv_title.setText(item.getTitle());

        // An empty or null creation time clears the text, which recycled holders need.
        if (TextUtils.isEmpty(item.getCreated_at())) {
            holder.live_gv_time.setText("");
        } else {
            // Longer values keep only their first 10 characters; a 19-character value shows
            // characters 0 to 9, and anything 10 or shorter is shown whole.
            if (item.getCreated_at().length() > 10) {
                holder.live_gv_time.setText(item.getCreated_at().substring(0, 10));
            } else {
                holder.live_gv_time.setText(item.getCreated_at());
            }
        }
        // Author gets the "主讲人：" label prefix only when present; otherwise the field is cleared.
        if (TextUtils.isEmpty(item.getAuthor())) {
            holder.live_gv_author.setText("");
        } else {
            holder.live_gv_author.setText("主讲人：" + item.getAuthor());
        }

        // Both branches set the image and the listener because recycled holders keep whatever the
        // previous row set.
        if (deleteMode) {
            holder.img_delete.setImageResource(R.drawable.live_button1_normal);
            holder.img_delete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    deleteItem(item.getContent_id(), item.getCategory_id(), i);
                }
            });
        } else {
            // Outside delete mode, the same icon shows the play image and opens VideoActivity with
            // the content id as a string.
            holder.img_delete.setImageResource(R.drawable.play);
            holder.img_delete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //进入播放界面
                    VideoActivity.start(context, String.valueOf(item.getContent_id()));
                }
            });
        }
    }

    /**
     * Row holder filled by ButterKnife from itemView when it is constructed.
     */
    class EnshrineViewHolder extends BaseViewHolder {

        @BindView(R.id.relativeLayout)
        RelativeLayout relativeLayout;
        @BindView(R.id.live_gv_title)
        TextView live_gv_title;
        @BindView(R.id.live_gv_time)
        TextView live_gv_time;
        @BindView(R.id.live_gv_author)
        TextView live_gv_author;

        @BindView(R.id.gv_item_iv)
        ImageView gv_item_iv;
        @BindView(R.id.img_delete)
        ImageView img_delete;

        EnshrineViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * The request sends the content id (cid) with the action "delete". type is not sent. pos is the
     * row index from bind time.
     */
    private void deleteItem(int cid, int type, final int pos) {
        // Cast throws ClassCastException if the adapter's context does not implement
        // LifecycleProvider.
        final com.trello.rxlifecycle.LifecycleProvider activity = (com.trello.rxlifecycle.LifecycleProvider) context;
        // bindLifecycle stops delivery once the lifecycle ends; the response is read as an
        // ObjBean.
        ApiServiceFactory.defaultService().operateLiveCollect(String.valueOf(cid), "delete")
                .compose(ApiServiceFactory.bindLifecycle(activity))
                .subscribe(new ApiSubscriber<ObjBean>() {
                    @Override
                    public void onNext(ObjBean o) {
                        handleDeleteResult(o);
                    }

                    private void handleDeleteResult(ObjBean apiBean) {
                        //判断是否有数据，有就移除
                        if (getItems().size() > pos) {
                            // Removal happens only when pos is still inside the list; a position
                            // beyond the current size is ignored.
                            getItems().remove(pos);
                        } else {
                            // Out-of-range positions return before notifyDataSetChanged and the
                            // toast, so nothing changes on screen.
                            return;
                        }
                        // Rebinding all rows refreshes the positions captured by each row's
                        // listener after the shift.
                        notifyDataSetChanged();
                        ToastUtil.show("删除成功");
                    }
                });
    }

}
