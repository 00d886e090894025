/*
 * Fills the rows of a course list with a tag, title, publish time, click count and a rounded cover
 * image. Every row gets the same tag image and picture icon. The media icon is the video icon when
 * the entity has a non-empty video url, and the audio icon otherwise.
 */
package cn.calroto.fszx.subscription.adapter;

import android.content.Context;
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
import cn.calroto.fszx.model.SubscriptionEntity;

/**
 * 课程列表
 *
 */
public class FreeTrialsAdapter extends BaseRecyclerAdapter {
    public FreeTrialsAdapter(Context context) {
        super(context);
    }

    @Override
    protected View createItemView(ViewGroup parent, int viewType) {
        // Inflates with the parent's context rather than the adapter's stored one, and does not
        // attach the view to the parent.
        return getInflater(parent.getContext()).inflate(R.layout.list_item_freetrials, null, false);
    }

    @Override
    protected ViewHolder createItemViewHolder(View view, int type) {
        return new ViewHolder(view);
    }

    @Override
    protected void bindItemViewHolder(final BaseViewHolder $holder, int position) {
        // Reads the base class's items list directly by position instead of going through getItem.
        SubscriptionEntity entity = (SubscriptionEntity) items.get(position);

        FreeTrialsAdapter.ViewHolder holder = (FreeTrialsAdapter.ViewHolder) $holder;
		// The tag is forced visible with the same image on every bind, so recycled rows always
		// show it.
		holder.sub_tag.setVisibility(View.VISIBLE);
		holder.sub_tag.setImageResource(R.drawable.ic_probation);

        holder.sub_title.setText(entity.getTitle());
        holder.sub_time.setText(entity.getPublished());
        holder.sub_num.setText(entity.displayClicks());
        holder.sub_photo.setImageResource(R.drawable.ic_picture);
        // Defaults to the audio icon; only a non-empty video url switches it to the video icon.
        int photo = R.drawable.ic_audio;
        if (!TextUtils.isEmpty(entity.getVideoUrl())) {
            photo = R.drawable.ic_video;
        }
        holder.sub_radio.setImageResource(photo);
        // The cover is loaded from the image url with rounded corners by the app's image loader.
        ImageLoader.loadRounded(context, entity.getImageUrl(), holder.sub_iv);
    }


    static class ViewHolder extends BaseViewHolder {
        @BindView(R.id.sub_iv)
        ImageView sub_iv;
        @BindView(R.id.sub_tag)
        ImageView sub_tag;
        @BindView(R.id.sub_photo)
        ImageView sub_photo;
        @BindView(R.id.sub_radio)
        ImageView sub_radio;
        @BindView(R.id.sub_title)
        TextView sub_title;
        @BindView(R.id.sub_time)
        TextView sub_time;
        @BindView(R.id.sub_num)
        TextView sub_num;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
