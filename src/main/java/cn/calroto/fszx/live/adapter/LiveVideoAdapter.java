/*
 * Shows live-stream entries in a recycler list. It inflates a row, wraps it in a holder whose
 * views are bound by id, and fills it from the entity at that position. The poster loads through
 * Glide, with a fallback image on error. The rating is rounded and shown with a suffix. The state
 * code picks the play icon and the status line: start time, viewer count, or ended.
 */
package cn.calroto.fszx.live.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.calroto.fszx.R;
import cn.calroto.fszx.common.base.BaseRecyclerAdapter;
import cn.calroto.fszx.model.LiveEntity;
import cn.calroto.fszx.util.MathUtil;

import com.bumptech.glide.Glide;
import com.github.siyamed.shapeimageview.mask.PorterShapeImageView;

public class LiveVideoAdapter extends BaseRecyclerAdapter {

	public LiveVideoAdapter(Context context) {
		super(context);
	}

	@Override
	protected View createItemView(ViewGroup parent, int viewType) {
		// Passing a null parent means the layout's root layout_ attributes are not applied.
		return getInflater(context).inflate(R.layout.list_item_live, null);
	}

	@Override
	protected BaseViewHolder createItemViewHolder(View view, int viewType) {
		return new LiveViewHolder(view);
	}

	@Override
	protected void bindItemViewHolder(BaseViewHolder holder, int position) {
		final LiveEntity entity = (LiveEntity) getItem(position);
		// A position with no entity is skipped, leaving the recycled row as it was.
		if (entity == null) {
			return;
		}
		final LiveViewHolder liveViewHolder = (LiveViewHolder) holder;
		Glide.with(context)
				.load(entity.getPoster_url())
				.error(R.drawable.default_pic_2)
				.into(liveViewHolder.live_lv_iv);
		// Subtitles over 15 characters keep 13 and add an ellipsis. For example, a 20-character
		// subtitle is shown as 13 characters plus "...".
		if (entity.getSubtitle().length() > 15) {
			liveViewHolder.live_lv_title.setText(entity.getSubtitle().substring(0, 13) + "...");
		} else {
			liveViewHolder.live_lv_title.setText(entity.getSubtitle());
		}
		// Both views are hidden on every bind, so the title text set above is not visible.
		liveViewHolder.live_lv_name.setVisibility(View.GONE);
		liveViewHolder.live_lv_title.setVisibility(View.GONE);
		liveViewHolder.tv_rating.setText(MathUtil.parseRounded(entity.getStar_avg()) + "分");
		//1：未开始，显示直播时间
		//2：直播中，显示观看人数
		//3：已结束
		if (entity.getState() == 1) {
			liveViewHolder.play_iv.setImageResource(R.drawable.live_waiting);
			String time = "直播时间：";
			// A start time longer than 16 characters keeps only its first 16.
			if (entity.getStart_time() != null && entity.getStart_time().length() > 16) {
				time += entity.getStart_time().substring(0, 16);
			} else {
				time += entity.getStart_time();
			}
			liveViewHolder.look_num.setText(time);
		} else if (entity.getState() == 2) {
			liveViewHolder.play_iv.setImageResource(R.drawable.live_playing);
			liveViewHolder.look_num.setText(entity.getClicks() + "人观看");
		} else if (entity.getState() == 3) {
			liveViewHolder.play_iv.setImageResource(R.drawable.live_waiting);
			liveViewHolder.look_num.setText("已结束");
		}
	}

	/**
	 * The annotated fields are filled by the binding class when ButterKnife.bind runs in the
	 * constructor.
	 */
	static class LiveViewHolder extends BaseViewHolder {
		@BindView(R.id.live_lv_iv)
		PorterShapeImageView live_lv_iv;
		@BindView(R.id.play_iv)
		ImageView play_iv;
		@BindView(R.id.look_num)
		TextView look_num;
		@BindView(R.id.live_lv_title)
		TextView live_lv_title;
		@BindView(R.id.live_lv_name)
		TextView live_lv_name;
		@BindView(R.id.tv_rating)
		TextView tv_rating;
		@BindView(R.id.ll_info)
		LinearLayout ll_info;

		public LiveViewHolder(View view) {
			super(view);
			ButterKnife.bind(this, view);
		}
	}
}
