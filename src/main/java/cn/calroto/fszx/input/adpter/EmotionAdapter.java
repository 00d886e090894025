/*
 * Feeds a list of emotion entries into a RecyclerView, one inflated item per entry showing the
 * entry's drawable, loaded through Glide, and its title. The RecyclerView callbacks delegate to
 * createItemViewHolder and bindItemViewHolder, which do the actual inflation and binding.
 */
package cn.calroto.fszx.input.adpter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.calroto.fszx.R;
import cn.calroto.fszx.input.bean.EmotionBean;
import cn.calroto.fszx.util.ToastUtil;

import com.bumptech.glide.Glide;

import java.util.List;

public class EmotionAdapter extends RecyclerView.Adapter {
    private Context context;
    private List<EmotionBean> emotions;


    public EmotionAdapter(Context context, List<EmotionBean> list) {
        this.context = context;
        this.emotions = list;
        // A list longer than 8 is still shown in full; the only effect is a toast, matching the
        // page size of 8 that EmotionPageFragment splits emotion lists into.
        if(emotions .size() > 8){
            ToastUtil.show("错误");
        }
    }

    public ItemViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        // Inflated with a null parent, so the item root's XML layout params are not applied
        // against the RecyclerView.
        View view = View.inflate(context, R.layout.item_input_emotion, null);
        return new ItemViewHolder(view);
    }

    public void bindItemViewHolder(ItemViewHolder holder, final int position) {
        EmotionBean emotionBean = emotions.get(position);
        // The drawable value is converted to an Integer so Glide loads it as a resource id.
        Glide.with(context).load(Integer.valueOf(emotionBean.getDraw())).into(holder.iv_image);
        holder.tv_title.setText(emotionBean.getTitle());
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return createItemViewHolder(viewGroup, i);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder vh, int i) {
        bindItemViewHolder((ItemViewHolder) vh, i);
    }

    @Override
    public int getItemCount() {
        return emotions.size();
    }

    class ItemViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.iv_image)
        ImageView iv_image;
        @BindView(R.id.tv_title)
        TextView tv_title;
        @BindView(R.id.ll_item)
        LinearLayout ll_item;

        public ItemViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }


}
