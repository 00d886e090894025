/*
 * Adapter for a play list. It fills each row from an AudioEntity and highlights the row equal to
 * the current PlayItem given through setPlayItem. Rows with a play record get a grey title and a
 * state label. A download marker shows when the item is downloaded, and listType decides which
 * download store is checked. Type 1 always checks the subscription download state, type 2 always
 * checks lesson downloads, and any other value chooses per item from its category type.
 */
package cn.calroto.fszx.subscription.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.calroto.fszx.R;
import cn.calroto.fszx.common.base.BaseRecyclerAdapter;
import cn.calroto.fszx.common.media.background.PlayRecordManager;
import cn.calroto.fszx.download.LessonDownloadQuery;
import cn.calroto.fszx.download.SubscriptionDownloadState;
import cn.calroto.fszx.subscription.player.bean.AudioEntity;
import cn.calroto.fszx.subscription.player.inf.PlayItem;

/**
 * desc:       播放列表
 */
public class PlayListAdapter extends BaseRecyclerAdapter {
    // 当前播放项
    private PlayItem listener;
    // 不同列表下课程状态处理不同
    private int listType;

    @Override
    protected BaseViewHolder createItemViewHolder(View itemView, int viewType) {
        return createViewHolder(itemView, viewType);
    }

    public PlayListAdapter(Context context, int listType) {
        super(context);
        this.listType = listType;
    }

    /**
     * Only stores the item. The highlight moves once rows are bound again.
     */
    public void setPlayItem(PlayItem listener) {
        this.listener = listener;
    }

    @Override
    protected View createItemView(ViewGroup parent, int viewType) {
        return getInflater(context).inflate(R.layout.list_item_playlist, null);
    }

    protected ViewHolder createViewHolder(View itemView, int vieType) {
        return new ViewHolder(itemView);
    }

    @Override
    protected void bindItemViewHolder(final BaseViewHolder viewHolder, int position) {
        final AudioEntity audioEntity = (AudioEntity) getItem(position);
        // A null item returns early, so a recycled holder keeps the previous row's content.
        if (audioEntity == null) {
            return;
        }

        final ViewHolder holder = (ViewHolder) viewHolder;
        // The match relies on AudioEntity.equals accepting the PlayItem. The playing row never
        // shows the state label.
        if (audioEntity.equals(listener)) {
            holder.icon.setImageResource(R.drawable.ic_audio_playing);
            holder.title.setTextColor(ContextCompat.getColor(context, R.color.colorAccent));
            holder.state.setVisibility(View.GONE);
        } else {
            holder.icon.setImageResource(R.drawable.ic_audio_play);
            // Play records are looked up by the entity's URI, the same key used for the download
            // checks below.
            boolean record = PlayRecordManager.hasRecord(context, audioEntity.getUri());
            holder.title.setTextColor(ContextCompat.getColor(context, record ? R.color.gray_ababab : R.color.gray_dark));
            holder.state.setVisibility(record ? View.VISIBLE : View.GONE);
        }
        holder.title.setText(audioEntity.getTitle());
        holder.duration.setText(audioEntity.makeTimeString());
        holder.name.setText(audioEntity.getSubTitle());

        // 课程下载标识
        boolean categoryLesson = false;
        // With listType 0, an item of category type 1 is checked against the subscription download
        // state, and any other category type against lesson downloads.
        switch (listType){
            case 1:
                categoryLesson = true;
                break;
            case 2:
                categoryLesson = false;
                break;
            default:
                categoryLesson = audioEntity.getCategoryType() == 1 ? true : false;
                break;
        }
        // The marker shows only when the chosen store reports this URI as downloaded. Otherwise it
        // is set to GONE so a recycled row drops a stale marker.
        if(categoryLesson){
            holder.download.setVisibility(SubscriptionDownloadState.isDownloaded(context, audioEntity.getUri()) ? View.VISIBLE : View.GONE);
        }else{
            holder.download.setVisibility(LessonDownloadQuery.isLessonCompleted(context, audioEntity.getUri()) ? View.VISIBLE : View.GONE);
        }
    }

    static class ViewHolder extends BaseViewHolder {
        @BindView(R.id.tv_title)
        TextView title;
        @BindView(R.id.tv_duration)
        TextView duration;
        @BindView(R.id.tv_name)
        TextView name;
        @BindView(R.id.tv_state)
        TextView state;
        @BindView(R.id.iv_audio_play)
        ImageView icon;
        @BindView(R.id.iv_audio_downloaded)
        ImageView download;

        /**
         * ButterKnife.bind fills the annotated fields from itemView, and bindItemViewHolder relies
         * on them being set.
         */
        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
