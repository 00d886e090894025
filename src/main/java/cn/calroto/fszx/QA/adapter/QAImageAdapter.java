/*
 * Shows a grid or strip of images loaded from URL strings, one per row. Tapping an image opens
 * ImageWatcherActivity with every URL and the tapped index, so the viewer can start on that image
 * and page through the rest.
 */
package cn.calroto.fszx.QA.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.calroto.fszx.QA.activity.ImageWatcherActivity;
import cn.calroto.fszx.R;
import cn.calroto.fszx.util.ImageUtils;

import java.util.ArrayList;
import java.util.List;

public class QAImageAdapter extends RecyclerView.Adapter {

    private Context context;
    private List<String> images;

    /**
     * The list is kept as passed, so getItemCount and the click handler both read its current
     * contents.
     */
    QAImageAdapter(Context c, List<String> images) {
        this.context = c;
        this.images = images;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // With a null root, the parent's layout params are not applied to the inflated item.
        View view = View.inflate(context, R.layout.item_image, null);
        return new ItemViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        ItemViewHolder viewHolder = (ItemViewHolder) holder;
        ImageUtils.loadImage(context, viewHolder.iv_item, images.get(position));
        viewHolder.iv_item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //启动图片查看器
                ArrayList<String> urls = new ArrayList<>();
                // A fresh ArrayList of all the URLs is built at click time, so the viewer gets the
                // list as it stands when tapped.
                urls.addAll(images);
                // The position is captured at bind time and used as the starting index in the
                // viewer.
                ImageWatcherActivity.start(context, urls, position);
            }
        });
    }

    @Override
    public int getItemCount() {
        return images.size();
    }

    class ItemViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.iv_item)
        ImageView iv_item;

        public ItemViewHolder(View itemView) {
            super(itemView);
            // Fills iv_item through the generated binding class for this holder.
            ButterKnife.bind(this, itemView);
        }
    }
}
