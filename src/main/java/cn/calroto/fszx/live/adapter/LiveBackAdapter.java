/*
 * Shows a list of replay videos built from LiveEntity items, all using one row layout.
 * bindItemViewHolder loads a rounded cover and builds a small rounded tag whose label and color
 * depend on ownership and price. It pads the title with spaces to leave room for that tag and
 * fills in the rating, speaker and view count. The download marker appears only when
 * DownloadManager holds a finished download of the video URL for the current user.
 */
package cn.calroto.fszx.live.adapter;

import com.bumptech.glide.Glide;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.calroto.fszx.R;
import cn.calroto.fszx.common.base.BaseRecyclerAdapter;
import cn.calroto.fszx.common.glide.transform.RoundedCornersTransformation;
import cn.calroto.fszx.download.DownloadManager;
import cn.calroto.fszx.download.bean.VideoDownload;
import cn.calroto.fszx.model.LiveEntity;
import cn.calroto.fszx.util.DateUtil;
import cn.calroto.fszx.util.DensityUtil;
import cn.calroto.fszx.util.MathUtil;
import cn.calroto.fszx.util.SpHelper;

import java.util.List;

/**
 * @desc: 回看适配器
 */
public class LiveBackAdapter extends BaseRecyclerAdapter {

    public LiveBackAdapter(Context context) {
        super(context);
    }

    @Override
    protected View createItemView(ViewGroup parent, int viewType) {
        View view = getInflater(context).inflate(R.layout.item_live_back, null);
        return view;
    }

    @Override
    protected BaseViewHolder createItemViewHolder(View view, int viewType) {
        return new LiveBackViewHolder(view);
    }

    @Override
    protected void bindItemViewHolder(BaseViewHolder viewHolder, int position) {

        LiveEntity entity = (LiveEntity) getItem(position);

        // A null item leaves the row as inflated or as last bound.
        if (entity == null)
            return;

        // The screen size is read on every bind and is used only to choose the title padding.
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        int w_screen = dm.widthPixels;
        int h_sceent = dm.heightPixels;

        LiveBackViewHolder holder = (LiveBackViewHolder) viewHolder;

        holder.tv_date.setText(DateUtil.formatTimeAgo(entity.getTime())); //显示回看日期

        // The cover gets corners rounded by RoundedCornersTransformation with 5, and default_pic_2
        // is shown if loading fails.
        Glide.with(context).load(entity.getPoster_url())
                .bitmapTransform(new com.bumptech.glide.load.Transformation[]{new RoundedCornersTransformation(context, 5)})
                .error(R.drawable.default_pic_2)
                .into(holder.iv_cover);

        // A new drawable is made for each bind, so setting one row's tag color cannot change
        // another row's tag. The corner radius of 1dp is converted to pixels.
        GradientDrawable drawable = new GradientDrawable();
        drawable.setCornerRadius(DensityUtil.dpToPx(context, 1.0F));

        // Ownership is checked before price, so an owned video is labelled 已购 even when its price
        // is 0. A price of 0 gives 限免, and any other price gives VIP免费.
        if (entity.getOwn() == 1) {
            holder.tv_tag.setText("已购");
            holder.tv_tag.setVisibility(View.VISIBLE);
            drawable.setColor(Color.parseColor("#ff9400"));
            holder.tv_tag.setBackgroundDrawable(drawable);
            // The leading spaces keep the title text clear of the tag. A screen of exactly 1080 by
            // 2160 pixels gets more spaces, and the VIP branch, with its longer label, uses more
            // still.
            if (w_screen == 1080 && h_sceent == 2160)
                holder.tv_title.setText("           " + entity.getTitle());
            else
                holder.tv_title.setText("        " + entity.getTitle());

        } else if (entity.getPrice() == 0) {
            holder.tv_tag.setText("限免");
            holder.tv_tag.setVisibility(View.VISIBLE);
            drawable.setColor(Color.parseColor("#f26459"));
            holder.tv_tag.setBackgroundDrawable(drawable);
            if (w_screen == 1080 && h_sceent == 2160)
                holder.tv_title.setText("           " + entity.getTitle());
            else
                holder.tv_title.setText("        " + entity.getTitle());
        } else {
            if (w_screen == 1080 && h_sceent == 2160)
                holder.tv_title.setText("                 " + entity.getTitle());
            else
                holder.tv_title.setText("              " + entity.getTitle());
            drawable.setColor(Color.parseColor("#f26459"));
            holder.tv_tag.setBackgroundDrawable(drawable);
            holder.tv_tag.setVisibility(View.VISIBLE);
            holder.tv_tag.setText("VIP免费");
        }

        // The average star value is rounded by MathUtil.parseRounded and followed by 分.
        holder.tv_rating.setText(MathUtil.parseRounded(entity.getStar_avg()) + "分");
        holder.tv_speaker.setText("主讲人:" + entity.getAuthor());
        holder.tv_look.setText(entity.getClicks() + "看过");

        String userId = SpHelper.getUserId(context);
        boolean downloaded = false;
        // With no stored user id the marker stays hidden. Otherwise one record with the same user
        // id and status 5 among the downloads for this URL is enough to show it.
        if (!TextUtils.isEmpty(userId)) {
            String url = entity.getVideo_url();
            List<VideoDownload> videos = DownloadManager.getInstance().findVideos(url);
            if (videos != null) {
                for (VideoDownload video : videos) {
                    // status 5: download finished
                    if (userId.equals(video.getUserId())
                            && video.getStatus() == 5) {
                        downloaded = true;
                    }
                }
            }
        }
        // The download text and its divider line share one visibility, so they appear together or
        // not at all.
        holder.tv_download.setVisibility(downloaded ? View.VISIBLE : View.GONE);
        holder.vertical_line.setVisibility(downloaded ? View.VISIBLE : View.GONE);
    }


    static class LiveBackViewHolder extends BaseViewHolder {

        @BindView(R.id.iv_cover)
        ImageView iv_cover;

        @BindView(R.id.iv_videoMark)
        ImageView iv_videoMark;

        @BindView(R.id.tv_tag)
        TextView tv_tag;

        @BindView(R.id.tv_title)
        TextView tv_title;

        @BindView(R.id.tv_speaker)
        TextView tv_speaker;

        @BindView(R.id.tv_download)
        TextView tv_download;

        @BindView(R.id.vertical_line)
        View vertical_line;

        @BindView(R.id.tv_look)
        TextView tv_look;

        @BindView(R.id.tv_date)
        TextView tv_date;

        @BindView(R.id.tv_rating)
        TextView tv_rating;

        public LiveBackViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
