/*
 * Shows feedback images followed by one extra add tile. getItemCount returns images.size()+1, and
 * the last position binds an add button that posts a FeedbackAddImageEvent. Every other position
 * shows a bitmap with a delete button that removes that image from the list. The add tile hides
 * once three or more images are present. The list is shared with the caller by reference, so
 * removals here change the caller's list.
 */
package cn.calroto.fszx.mine.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.calroto.fszx.R;
import cn.calroto.fszx.event2.FeedbackAddImageEvent;
import cn.calroto.fszx.mine.api.FeedBackImgBean;

import com.bumptech.glide.Glide;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class FeedBackImgAdapter extends RecyclerView.Adapter<FeedBackImgAdapter.ImgViewHolder>{
    private List<FeedBackImgBean> images;
    private Context context;

    public FeedBackImgAdapter(Context context,List<FeedBackImgBean> images){
        this.context = context;
        this.images = images;
    }
    public void setImages(List<FeedBackImgBean> images){
        this.images=images;
        notifyDataSetChanged();
    }
    /**
     * Throws IndexOutOfBoundsException when images is empty, since the index becomes -1.
     */
    public FeedBackImgBean getLastImage(){
        return images.get(images.size()-1);
    }

    @Override
    public ImgViewHolder onCreateViewHolder(ViewGroup parent, int position) {
        View view = View.inflate(context, R.layout.item_my_feedback_img, null);
        return new ImgViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ImgViewHolder holder, final int position) {
        // With two images, positions 0 and 1 are photos and position 2 is the add tile; with three
        // images, position 3 is the tile and it is hidden.
        if (position == (getItemCount()-1) ) {//图片+号
            holder.view_load.setVisibility(View.GONE);
            holder.iv_delete.setVisibility(View.GONE);
            // Inside this branch the position test is already true, so visibility depends only on
            // images.size(): below 3 the tile is visible, at 3 or more it is gone.
            holder.iv_portrait.setVisibility(position==(getItemCount()-1) && images.size()>=3?View.GONE:View.VISIBLE);
            Glide.with(context)
                    .load(Integer.valueOf(R.drawable.icon_add))
                    .into(holder.iv_portrait);
            holder.iv_portrait.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    EventBus.getDefault().post(new FeedbackAddImageEvent());
                }
            });
        } else {
            // A fileState of 0 keeps the loading overlay over the thumbnail; any other value hides
            // it.
            holder.view_load.setVisibility((images.get(position).getFileState()==0) ? View.VISIBLE : View.GONE);
            holder.iv_delete.setVisibility(View.VISIBLE);
            holder.iv_portrait.setVisibility(View.VISIBLE);
            holder.iv_portrait.setImageBitmap(images.get(position).getBitMap());
            // This empty listener replaces the add tile's listener when a recycled holder that
            // once showed the tile is rebound as a photo, so tapping a photo does not post the add
            // event.
            holder.iv_portrait.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                }
            });
            holder.iv_delete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    images.remove(position);
                    // A full refresh moves the add tile up and rebinds the remaining rows with
                    // their new positions.
                    notifyDataSetChanged();
                }
            });
        }
    }

    class ImgViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.iv_portrait)
        ImageView iv_portrait;
        @BindView(R.id.iv_delete) ImageView iv_delete;
        @BindView(R.id.view_load) View view_load;

        public ImgViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    @Override
    public int getItemCount() {
        return images.size()+1;
    }
}
