/*
 * Fills the rows of an agency's list of subscription items, choosing an icon, colors and status
 * text for each row. The host supplies the currently playing item through setPlayingAudio and the
 * list metadata through setSubscriptionList. bindItemViewHolder reads both, plus the play record
 * and download state looked up by each item's uri. When the metadata marks the user as agency
 * admin, rows show totals for all members and a link to a detail page. Otherwise rows show the
 * user's own study and exercise status.
 */
package cn.calroto.fszx.subscription.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.content.ContextCompat;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.calroto.fszx.R;
import cn.calroto.fszx.common.base.BaseRecyclerAdapter;
import cn.calroto.fszx.common.media.background.PlayRecordManager;
import cn.calroto.fszx.common.network.api.APIHost;
import cn.calroto.fszx.download.SubscriptionDownloadState;
import cn.calroto.fszx.home.activity.WebViewActivity;
import cn.calroto.fszx.model.SubscriptionEntity;
import cn.calroto.fszx.model.SubscriptionListEntity;
import cn.calroto.fszx.subscription.player.inf.PlayItem;
import cn.calroto.fszx.util.FontUtil;

/**
 * 机构音频视频列表
 *
 */

public class AgencyAdapter extends BaseRecyclerAdapter {

    private String subscriptionId;
    /**
     * Item whose row is drawn as playing, matched to rows by uri; null means no row is
     * highlighted.
     */
    private PlayItem playingAudio;
    /**
     * List metadata; its admin flag chooses the status layout, and its member count is the
     * denominator of the admin totals.
     */
    SubscriptionListEntity subscriptionList;

    public AgencyAdapter(Context context) {
        super(context);
    }


	public void setSubscriptionList(SubscriptionListEntity subscriptionList) {
		this.subscriptionList = subscriptionList;
	}

	public void setSubscriptionId(String subscriptionId) {
        this.subscriptionId = subscriptionId;
    }

    /**
     * Only stores the item and redraws nothing, so rows show the new highlight only after they are
     * bound again.
     */
    public void setPlayingAudio(PlayItem item) {
        this.playingAudio = item;
    }

    @Override
    protected View createItemView(ViewGroup parent, int viewType) {
        return getInflater(context).inflate(R.layout.item_agency, null);
    }

    @Override
    protected ViewHolder createItemViewHolder(View view, int type) {
        return new ViewHolder(view);
    }

    @Override
    protected void bindItemViewHolder(final BaseViewHolder $holder, int position) {
        final SubscriptionEntity entity = (SubscriptionEntity) getItem(position);


        ViewHolder holder = (ViewHolder) $holder;
        // Only the first row shows its divider.
        holder.view.setVisibility(position == 0 ? View.VISIBLE : View.GONE);

        // Icon choice: no uri gives the file icon and a uri gives the play icon. A non-empty audio
        // url then overrides either with the video icon, so an entity with an empty uri but an
        // audio url ends with ic_video.
        int icon = TextUtils.isEmpty(entity.getUri()) ? R.drawable.ic_audio_file : R.drawable.ic_audio_play;
        icon = TextUtils.isEmpty(entity.getAudioUrl()) ? icon : R.drawable.ic_video;

        holder.icon.setImageResource(icon);


        // Rows without a uri are never marked playing and skip the play-record lookup, which is
        // keyed by uri.
        if (TextUtils.isEmpty(entity.getUri())) {
            holder.playing.setVisibility(View.GONE);
        } else {
            // Rows match by exact uri equality, so a playing item with a null or empty uri
            // highlights no row.
            if (null != playingAudio && !TextUtils.isEmpty(playingAudio.getUri()) &&
                    playingAudio.getUri().equals(entity.getUri())) { /* 正在播放的条目 */
                holder.icon.setVisibility(View.VISIBLE);
                holder.icon.setImageResource(R.drawable.ic_audio_playing);
                holder.title.setTextColor(ContextCompat.getColor(context, R.color.colorAccent));
                holder.playing.setVisibility(View.VISIBLE);

            } else { /* 其他未在播放的条目 */
                // Rows already played get the lighter title color and show the length view; rows
                // not yet played hide it.
                boolean visited = PlayRecordManager.hasRecord(context, entity.getUri());
                holder.title.setTextColor(ContextCompat.getColor(context, visited ? R.color.gray_ababab : R.color.gray_dark));
                holder.length.setVisibility(visited ? View.VISIBLE : View.GONE);
                holder.playing.setVisibility(View.GONE);
            }
        }
        // The downloaded marker follows the saved download state for this entity's uri.
        holder.download.setVisibility(SubscriptionDownloadState.isDownloaded(context, entity.getUri()) ? View.VISIBLE : View.GONE);

        holder.title.setText(entity.getTitle());
        holder.time.setText(entity.getPublished());
        holder.duration.setText(entity.displayDuration());

        // When has_exercise is 0 the exercise line stays hidden in both branches below, since the
        // admin branch never changes its visibility.
        holder.tv_ques_study.setVisibility(entity.getHas_exercise() == 0 ? View.GONE : View.VISIBLE);
		// Admin mode (agency_admin equal to 1) replaces the personal status with totals over all
		// members and shows the details link. A null metadata object falls through to the personal
		// branch.
		if (null != subscriptionList && subscriptionList.getAgency_admin()==1) {
			holder.tv_study_details.setVisibility(View.VISIBLE);
			holder.tv_study_details.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// The details page is a web page on the API host, keyed by this entity's id.
					String url=APIHost.host + "/front2/pages/sub/sub-learn-table?content_id=" + entity.getId();
					WebViewActivity.start(context,url);
				}
			});
			// Shows a fraction such as 3/20, meaning members who studied this item out of all
			// agency members; the next line does the same for exercises.
			FontUtil.setColoredText("全员学习情况：",entity.getAgency_study_num()+"/"+subscriptionList.getAgency_user_num(), Color.BLACK,Color.parseColor("#4ac82f"),(TextView)holder.tv_status_study,null);
			FontUtil.setColoredText("全员习题情况：",entity.getAgency_exercise_num()+"/"+subscriptionList.getAgency_user_num(), Color.BLACK,Color.parseColor("#4ac82f"),(TextView)holder.tv_ques_study,null);
		} else {
			holder.tv_study_details.setVisibility(View.GONE);
			if (entity.getHas_exercise() == 0) {
				holder.tv_ques_study.setVisibility(View.GONE);
			} else {
				holder.tv_ques_study.setVisibility(View.VISIBLE);
				String answered="已作答";
				// is_exercise 0 reads as not finished in the first color, and any other value as
				// answered in the second color.
				if(entity.getIs_exercise() == 0){
					answered="未完成";
				}
				String content="习题状况："+answered;
				SpannableString spannableString = new SpannableString(content);
				// The span starts at index 5, the length of the five-character label, so only the
				// status word is colored. For "习题状况：未完成" it covers indices 5 to 8.
				spannableString.setSpan(new ForegroundColorSpan(Color.parseColor(entity.getIs_exercise() == 0 ? "#ff2500" : "#4ac82f")), 5, content.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
				holder.tv_ques_study.setText(spannableString);
			}
			String finished="已完成";
			if(entity.getIs_study() == 0){
				finished="未完成";
			}
			// Same rule for the study line, keyed on is_study; it is shown whether or not the item
			// has exercises.
			String content="学习状况："+finished;
			SpannableString spannableString = new SpannableString(content);
			spannableString.setSpan(new ForegroundColorSpan(Color.parseColor(entity.getIs_study() == 0 ? "#ff2500" : "#4ac82f")), 5, content.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			holder.tv_status_study.setText(spannableString);
		}
    }

    /**
     * Holds one row's views; ButterKnife fills the annotated fields from the row layout when the
     * holder is constructed.
     */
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
		@BindView(R.id.tv_status_study)
		TextView tv_status_study;
		@BindView(R.id.tv_ques_study)
		TextView tv_ques_study;
		@BindView(R.id.tv_study_details)
		TextView tv_study_details;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
