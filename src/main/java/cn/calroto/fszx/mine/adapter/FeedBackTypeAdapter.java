/*
 * Renders feedback categories as a single-choice list. Each row shows an item name; a tap stores
 * its position in selectedPosition and redraws all rows, and getSelectedItem returns the matching
 * entry. Rows mark the choice through text color and the selected state of the text view.
 */
package cn.calroto.fszx.mine.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.calroto.fszx.R;
import cn.calroto.fszx.mine.api.FeedBackListBean;

import java.util.List;

public class FeedBackTypeAdapter extends RecyclerView.Adapter<FeedBackTypeAdapter.ItemViewHolder>{
    private Context context;
    private List<FeedBackListBean> items;
    /**
     * -1 means no category has been chosen yet; only a tap changes it.
     */
    private int selectedPosition=-1;

    public FeedBackTypeAdapter(Context context, List<FeedBackListBean> items){
        this.items = items;
        this.context = context;
    }

    /**
     * Returns null until a row is tapped, so callers must check for null before using the result.
     */
    public FeedBackListBean getSelectedItem(){
        if (selectedPosition<=-1){
            return null;
        }
        return items.get(selectedPosition);
    }

    @Override
    public ItemViewHolder onCreateViewHolder(ViewGroup parent, int position) {
        View view = View.inflate(context, R.layout.item_my_feedback_state, null);
        return new ItemViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ItemViewHolder holder, final int position) {
        holder.tv_state.setText(items.get(position).getName());
        // Both branches set color and selected state, so a recycled row never keeps the look of
        // the row it showed before.
        if (selectedPosition == position ){
            holder.tv_state.setTextColor(Color.parseColor(""));
            holder.tv_state.setSelected(true);
        }else {
            holder.tv_state.setTextColor(Color.parseColor(""));
            holder.tv_state.setSelected(false);
        }
        holder.tv_state.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Uses the position captured at bind time; notifyDataSetChanged rebinds every row
                // so the previous choice is unmarked.
                selectedPosition = position ;
                notifyDataSetChanged();
            }
        });
    }

    class ItemViewHolder extends RecyclerView.ViewHolder {
         @BindView(R.id.tv_state) TextView tv_state;
        public ItemViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
