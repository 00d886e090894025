/*
 * Shows the recharge options from a list of GlobalConfigBean.PayBean as a single-choice list.
 * selectedPosition decides each row's text colors and frame background. Tapping a row records its
 * position, redraws every row so only that one is highlighted, and posts a PayHolder carrying the
 * chosen option on the default EventBus.
 */
package cn.calroto.fszx.mine.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.calroto.fszx.R;
import cn.calroto.fszx.event2.PayHolder;
import cn.calroto.fszx.model.GlobalConfigBean;

import org.greenrobot.eventbus.EventBus;

import java.util.List;

public class MineRechargeAdapter extends RecyclerView.Adapter {

    private Context context;
    private List<GlobalConfigBean.PayBean> payList;
    /**
     * -1 matches no position, so no row starts highlighted.
     */
    private int selectedPosition = -1;

    public MineRechargeAdapter(Context context, List<GlobalConfigBean.PayBean> payList) {
        this.context = context;
        this.payList = payList;
    }

    public RechargeViewHolder createRechargeHolder(ViewGroup parent, int viewType) {
        View view = View.inflate(context, R.layout.item_my_recharge, null);
        return new RechargeViewHolder(view);
    }

    public void bindRechargeHolder(RechargeViewHolder holder, final int position) {
        final GlobalConfigBean.PayBean payBean = payList.get(position);
        final int price = payBean.getPrice();
        holder.tv_bey_money.setText(payBean.getName());
        // The integer price is shown with a currency sign and a fixed ".00"; e.g. 30 becomes "￥
        // 30.00".
        holder.tv_money.setText("￥ " + price + ".00");
        // A selected row uses one highlight color for both texts, while other rows use two
        // separate default colors.
        String rgb = selectedPosition == position ? "#FF8533" : "#555555";
        String rgb1 = selectedPosition == position ? "#FF8533" : "#999999";
        int color = Color.parseColor(rgb);
        int color1 = Color.parseColor(rgb1);
        holder.tv_bey_money.setTextColor(color);
        holder.tv_money.setTextColor(color1);
        int id = selectedPosition == position ? R.drawable.line_mine_btn_money_select : R.drawable.line_mine_btn_money;
        holder.ll_line.setBackground(ContextCompat.getDrawable(context, id));
        holder.ll_line.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                selectedPosition = position;
                // notifyDataSetChanged rebinds all rows so the previously selected one loses its
                // highlight.
                notifyDataSetChanged();
                // Subscribers to PayHolder learn the chosen option, and the post runs on every
                // tap, even on a row that is already selected.
                EventBus.getDefault().post(new PayHolder(payBean));
            }
        });
    }

    @Override
    public int getItemCount() {
        return payList.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createRechargeHolder(parent, viewType);

    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        // The cast holds because onCreateViewHolder only ever returns a RechargeViewHolder.
        bindRechargeHolder((RechargeViewHolder) viewHolder, position);
    }

    class RechargeViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_bey_money)
        TextView tv_bey_money;
        @BindView(R.id.tv_money)
        TextView tv_money;
        @BindView(R.id.ll_line)
        LinearLayout ll_line;

        public RechargeViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

}
