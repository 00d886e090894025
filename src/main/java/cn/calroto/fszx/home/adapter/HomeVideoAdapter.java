/*
 * Shows home page videos (IndexBean.VodBean) in a RecyclerView using the item_home_video layout.
 * The Context, list and listener come from the constructor. bindViewHolder fills the cover image,
 * speaker, title, date text, badge and play icon from the video at that position. A tap on a row
 * passes the video at the holder's layout position to the VideoClickListener.
 */
package cn.calroto.fszx.home.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.calroto.fszx.R;
import cn.calroto.fszx.model.IndexBean;
import cn.calroto.fszx.util.ImageUtils;
import cn.calroto.fszx.util.StringUtil;

import java.util.List;

public class HomeVideoAdapter extends RecyclerView.Adapter {
    private Context context;
    /**
     * Must be non-null, since getItemCount and binding use it directly.
     */
    private List<IndexBean.VodBean> videos;
    /**
     * May be null; taps are then ignored.
     */
    private VideoClickListener clickListener;

    public HomeVideoAdapter(Context context, List<IndexBean.VodBean> videos, VideoClickListener clickListener) {
        this.context = context;
        this.videos = videos;
        this.clickListener = clickListener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return inflateViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindViewHolder((ViewHolder) holder, position);
    }

    public ViewHolder inflateViewHolder(ViewGroup v, int viewType) {
        // Inflated without a parent, so the RecyclerView's layout manager provides the row's
        // layout params.
        View rootView = View.inflate(context, R.layout.item_home_video, null);
        return new ViewHolder(rootView);
    }

    public void bindViewHolder(ViewHolder vh, int position) {
        IndexBean.VodBean video = videos.get(position);
        // The image helper receives a transform argument of 5.
        ImageUtils.loadImageWithTransform(context, vh.iv_home_video, video.getImage_url(), 5);
        vh.tv_video_author.setText("主讲人：" + video.getMembers());
        vh.tv_video_title.setText(video.getTitle());
        // Keeps only the first ten characters of the time; a shorter string makes substring throw
        // StringIndexOutOfBoundsException.
        vh.tv_video_time.setText(video.getTime().substring(0, 10));

        // Badge priority: owned gives 已购 (green), else a zero price gives 限免 (green), else
        // member-free gives 会员 (yellow).
        if (video.getOwn() == 1) {
            vh.live_gv_jf.setBackgroundResource(R.drawable.badge_green);
            vh.live_gv_jf.setText("已购");
        } else if (video.getPrice() == 0) {
            vh.live_gv_jf.setBackgroundResource(R.drawable.badge_green);
            vh.live_gv_jf.setText("限免");
        } else if (video.getIs_member_free() == 1) {
            vh.live_gv_jf.setText("会员");
            vh.live_gv_jf.setBackgroundResource(R.drawable.badge_yellow2);
        } else {
            // Text and background are cleared so a recycled row does not keep the previous video's
            // badge.
            vh.live_gv_jf.setText("");
            vh.live_gv_jf.setBackgroundDrawable(null);
        }

        // The play icon is shown only when the video has a non-empty image URL.
        vh.iv_play.setVisibility(StringUtil.isNotEmpty(video.getImage_url()) ? View.VISIBLE : View.GONE);

    }

    @Override
    public int getItemCount() {
        return videos.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        @BindView(R.id.iv_home_video)
        ImageView iv_home_video;
        @BindView(R.id.tv_video_time)
        TextView tv_video_time;
        @BindView(R.id.tv_video_title)
        TextView tv_video_title;
        @BindView(R.id.tv_video_author)
        TextView tv_video_author;
        @BindView(R.id.live_gv_jf)
        TextView live_gv_jf;

        @BindView(R.id.iv_play)
        ImageView iv_play;

        public ViewHolder(View inflate) {
            super(inflate);
            ButterKnife.bind(this, inflate);
            inflate.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // The video is looked up at click time from the current layout position.
            int position = getLayoutPosition();
            IndexBean.VodBean item = videos.get(position);
            if (clickListener != null) {
                clickListener.onVideoSelected(item);
            }
        }
    }

    /**
     * Callback for row taps; receives the tapped VodBean.
     */
    public interface VideoClickListener {
        void onVideoSelected(IndexBean.VodBean video);
    }
}
