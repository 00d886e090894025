/*
 * Shows one tab icon per emotion group in a RecyclerView and tracks which tab is selected. Binding
 * paints the selected position grey and the rest white. A click stores the new position, rebinds
 * every row so only one stays highlighted, then tells the registered listener which index was
 * chosen.
 */
package cn.calroto.fszx.input.adpter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.calroto.fszx.R;
import cn.calroto.fszx.input.bean.EmotionBean;

import com.bumptech.glide.Glide;

import java.util.List;

public class EmotionSelectAdapter extends RecyclerView.Adapter {
    private Context context;
    /**
     * Starts at 0 so the first tab appears selected before any click, matching the pager's first
     * page.
     */
    private int selectedPosition = 0;
    private List<EmotionBean> emotions;
    private OnEmotionSelectListener listener;

    public EmotionSelectAdapter(Context context, List<EmotionBean> list) {
        this.context = context;
        this.emotions = list;
    }

    private void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = View.inflate(context, R.layout.item_input_emotion_select, null);
        return new ItemViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder vh, final int i) {
        final ItemViewHolder holder = (ItemViewHolder) vh;
        final EmotionBean emotionBean = emotions.get(i);
        Glide.with(this.context).load(Integer.valueOf(emotionBean.getDraw())).into(holder.iv_select);
        // Example: with selectedPosition 2, row 2 gets color_eeeeee and rows 0, 1 and 3 get white.
        int background = selectedPosition == i ? R.color.color_eeeeee : R.color.white;
        holder.rl_item.setBackgroundColor(this.context.getResources().getColor(background));
        holder.rl_item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without a listener a click does nothing at all, not even moving the highlight.
                if (listener != null) {
                    setSelectedPosition(i);
                    // A full refresh is used because the previously highlighted row must also be
                    // repainted white.
                    notifyDataSetChanged();
                    listener.onEmotionSelected(i);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return emotions.size();
    }

    class ItemViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.iv_select)
        ImageView iv_select;
        @BindView(R.id.rl_item)
        RelativeLayout rl_item;

        private ItemViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    public interface OnEmotionSelectListener {
        void onEmotionSelected(int index);
    }

    /**
     * EmotionFragment sets this right after constructing the adapter, before any click can arrive.
     */
    public void setOnEmotionSelectListener(OnEmotionSelectListener listener) {
        this.listener = listener;
    }
}
