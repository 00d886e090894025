/*
 * Fills the rows of a subscription's audio list. It marks the row whose uri equals the playing
 * item, dims rows already played and shows a download marker. The host supplies the subscription
 * id and the playing item through setters. Each row's detail button opens a video news screen for
 * that row's entity together with the subscription id.
 */
package cn.calroto.fszx.subscription.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.calroto.fszx.R;
import cn.calroto.fszx.common.base.BaseRecyclerAdapter;
import cn.calroto.fszx.common.media.background.PlayRecordManager;
import cn.calroto.fszx.download.SubscriptionDownloadState;
import cn.calroto.fszx.live.activity.VideoNewsActivity;
import cn.calroto.fszx.model.SubscriptionEntity;
import cn.calroto.fszx.subscription.player.inf.PlayItem;

/**
 * 订阅音频视频列表
 *
 */

public class AudiosAdapter extends BaseRecyclerAdapter {

    /**
     * Parsed as an integer when a detail button is clicked, so by then it must hold a decimal
     * number or the click throws NumberFormatException.
     */
    private String subscriptionId;
    private PlayItem playingAudio;

    public AudiosAdapter(Context context) {
        super(context);
    }

    public void setSubscriptionId(String subscriptionId) {
        this.subscriptionId = subscriptionId;
    }

    /**
     * Stores the item only; rows reflect it the next time they are bound.
     */
    public void setPlayingAudio(PlayItem item) {
        this.playingAudio = item;
    }

    @Override
    protected View createItemView(ViewGroup parent, int viewType) {
        return getInflater(context).inflate(R.layout.list_item_audio, null);
    }

    @Override
    protected ViewHolder createItemViewHolder(View view, int type) {
        return new AudiosAdapter.ViewHolder(view);
    }

    @Override
    protected void bindItemViewHolder(final BaseViewHolder $holder, int position) {
        final SubscriptionEntity entity = (SubscriptionEntity) getItem(position);


        ViewHolder holder = (ViewHolder) $holder;
        // Divider only on the first row.
        holder.view.setVisibility(position == 0 ? View.VISIBLE : View.GONE);

        // Match is by exact uri, so a null playing item, or one with an empty uri, sends every row
        // to the not-playing branch.
        if (null != playingAudio && !TextUtils.isEmpty(playingAudio.getUri()) &&
                playingAudio.getUri().equals(entity.getUri())) { /* 正在播放的条目 */

            // The icon is set in both branches because recycled holders keep whatever the previous
            // bind left on them.
            holder.icon.setImageResource(R.drawable.ic_audio_playing);
            holder.title.setTextColor(ContextCompat.getColor(context, R.color.colorAccent));
            holder.playing.setVisibility(View.VISIBLE);

        } else { /* 其他未在播放的条目 */
            holder.icon.setImageResource(R.drawable.ic_audio_play);

            boolean visited = PlayRecordManager.hasRecord(context, entity.getUri());
            holder.title.setTextColor(ContextCompat.getColor(context, visited ? R.color.gray_ababab : R.color.gray_dark));
            // The length view is shown only for rows that have a play record.
            holder.length.setVisibility(visited ? View.VISIBLE : View.GONE);
            holder.playing.setVisibility(View.GONE);
        }
        holder.download.setVisibility(SubscriptionDownloadState.isDownloaded(context, entity.getUri()) ? View.VISIBLE : View.GONE);

        holder.title.setText(entity.getTitle());
        holder.time.setText(entity.getPublished());
        holder.duration.setText(entity.displayDuration());
        // A new listener is attached on each bind, so a click opens the entity last bound to this
        // row.
        holder.detail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // subscriptionId is read at click time, not at bind time, so a later
                // setSubscriptionId affects rows already on screen.
                VideoNewsActivity.startWithEntity(v.getContext(),entity, Integer.parseInt(subscriptionId));
            }
        });
    }

    static class ViewHolder extends BaseViewHolder {

        @BindView(R.id.view_divider)
        View view;
        @BindView(R.id.tv_title)
        TextView title;
        @BindView(R.id.tv_time)
        TextView time;
        @BindView(R.id.tv_duration)
        TextView duration;
        @BindView(R.id.tv_length)
        TextView length;
        @BindView(R.id.iv_audio_play)
        ImageView icon;
        @BindView(R.id.iv_audio_file)
        ImageView detail;
        @BindView(R.id.iv_audio_downloaded)
        ImageView download;
        @BindView(R.id.tv_playing)
        TextView playing;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
