/*
 * Fills each row of a course audio list from the AudioEntity items held by BaseRecyclerAdapter.
 * The base class gets the row from createItemView and its holder from createItemViewHolder, then
 * calls bindItemViewHolder for each position. Binding shows the shared cover only on the first row
 * and highlights the row whose URI matches the PlayItem given to setPlayer. It also greys rows
 * that have a play record and marks lessons that are downloaded.
 */
package cn.calroto.fszx.course.adapter;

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
import cn.calroto.fszx.common.glide.ImageLoader;
import cn.calroto.fszx.common.media.background.PlayRecordManager;
import cn.calroto.fszx.download.LessonDownloadQuery;
import cn.calroto.fszx.subscription.player.bean.AudioEntity;
import cn.calroto.fszx.subscription.player.inf.PlayItem;

public class CourseSubscribeAdapter extends BaseRecyclerAdapter {

    /**
     * URL of the cover image, which is drawn only on the first row.
     */
    private String coverUrl;
    /**
     * Current playback item. It may be null, which leaves every row in the not-playing style.
     */
    private PlayItem player;

    @Override
    protected CourseSubscribeAdapter.BaseViewHolder createItemViewHolder(View view, int viewType) {
        return buildViewHolder(view, viewType);
    }

    /**
     * Only stores the reference; the icons and colours of a row change the next time its position
     * is bound.
     */
    public void setPlayer(PlayItem player) {
        this.player = player;
    }

    public CourseSubscribeAdapter(Context context, String coverUrl) {
        super(context);
        this.coverUrl = coverUrl;
    }

    @Override
    protected View createItemView(ViewGroup parent, int viewType) {
        // Inflated with no parent, so the layout_ attributes on the XML root are not applied to
        // the row.
        return getInflater(context).inflate(R.layout.list_item_audio_course, null);
    }

    protected CourseSubscribeAdapter.ViewHolder buildViewHolder(View itemView, int viewType) {
        return new CourseSubscribeAdapter.ViewHolder(itemView);
    }

    @Override
    protected void bindItemViewHolder(BaseViewHolder holder, int position) {
        final AudioEntity audio = (AudioEntity) getItem(position);

        CourseSubscribeAdapter.ViewHolder viewHolder = (CourseSubscribeAdapter.ViewHolder) holder;

        // The else branch is needed because holders are recycled: a holder that showed the cover
        // at position 0 would otherwise keep it at a later position.
        if (position == 0) {
            viewHolder.cover.setVisibility(View.VISIBLE);
            ImageLoader.loadWithPlaceholder(context, coverUrl, R.drawable.default_pic_2, viewHolder.cover);
        } else {
            viewHolder.cover.setVisibility(View.GONE);
        }

        // A row counts as playing only when the player has a non-empty URI equal to the audio's
        // URI. The empty check stops an empty player URI from matching an empty audio URI.
        // Example: player URI "a.mp3" and audio URI "a.mp3" give the playing icon and the accent
        // title colour.
        if (player != null && !TextUtils.isEmpty(player.getUri()) && player.getUri().equals(audio.getUri())) {
            viewHolder.icon.setImageResource(R.drawable.ic_audio_playing);
            viewHolder.title.setTextColor(ContextCompat.getColor(context, R.color.colorAccent));
        } else {
            viewHolder.icon.setImageResource(R.drawable.ic_audio_play);
            // Rows with a stored play record get the lighter grey title and all other rows the
            // dark grey, so listened lessons stand apart.
            boolean hasRecord = PlayRecordManager.hasRecord(context, audio.getUri());
            viewHolder.title.setTextColor(ContextCompat.getColor(context,
                    hasRecord ? R.color.gray_ababab : R.color.gray_dark));
        }
        // The playing label is hidden on every row, whatever branch ran above.
        viewHolder.playing.setVisibility(View.GONE);
        viewHolder.title.setText(audio.getTitle());
        // The download mark shows only when LessonDownloadQuery reports the lesson with this URI
        // as completed.
        viewHolder.download.setVisibility(LessonDownloadQuery.isLessonCompleted(context, audio.getUri()) ?
                View.VISIBLE : View.GONE);
        viewHolder.duration.setText(audio.makeTimeString());
        viewHolder.description.setText(audio.getSubTitle());
    }

    static class ViewHolder extends BaseRecyclerAdapter.BaseViewHolder {
        @BindView(R.id.iv_cover)
        ImageView cover;
        @BindView(R.id.tv_title)
        TextView title;
        @BindView(R.id.tv_duration)
        TextView duration;
        @BindView(R.id.tv_description)
        TextView description;
        @BindView(R.id.iv_audio_play)
        ImageView icon;
        @BindView(R.id.iv_audio_downloaded)
        ImageView download;
        @BindView(R.id.tv_playing)
        TextView playing;

        public ViewHolder(final View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
