/*
 * Shows point records from a list passed in by the caller, with an optional footer view appended
 * as the last row. getItemCount adds one position while a footer is set, and getItemViewType marks
 * the position just past the last record as the footer. onCreateViewHolder builds either a bound
 * record row or a holder wrapping the footer view, and onBindViewHolder fills only record rows.
 * The list is held by reference, so changes the caller makes show up after a notify call.
 */
package cn.calroto.fszx.mine.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.calroto.fszx.R;
import cn.calroto.fszx.mine.api.IntegralListBean;
import cn.calroto.fszx.util.StringUtils;

import com.bumptech.glide.Glide;

import java.util.List;

public class IntegralListShowAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * View-type codes returned by getItemViewType and checked in onCreateViewHolder.
     */
    private int typeItem = 0;
    private int typeFooter = 1;

    private Context context;
    private View footerView;
    private List<IntegralListBean.ListBean> items;

    public IntegralListShowAdapter(Context context, List<IntegralListBean.ListBean> items) {
        this.context = context;
        this.items = items;
    }

    /**
     * Setting the footer changes the item count, so the whole list is refreshed; passing null
     * removes the footer row again.
     */
    public void setFooterView(View footerView) {
        this.footerView = footerView;
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == typeItem) {
            return new IntegralViewHolder(View.inflate(context, R.layout.item_my_integral, null));
        }
        // Any type other than typeItem wraps the stored footerView, and that type only occurs at
        // the footer position, which exists only while footerView is non-null.
        return new FooterViewHolder(footerView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        // Footer rows carry no data, so binding stops here.
        if (viewHolder instanceof FooterViewHolder) {
            return;
        }
        IntegralViewHolder vh = (IntegralViewHolder) viewHolder;
        final IntegralListBean.ListBean bean = items.get(position);
        int iconId = bean.getNum() < 0 ? R.drawable.mine_img_star02 : R.drawable.mine_img_star03;
        Glide.with(context)
                .load(iconId)
                .into(vh.iv_image);

        // A null timestamp hides both time views with INVISIBLE, which keeps their space. A
        // non-null one makes them visible again, which matters because holders are reused.
        boolean empty = bean.getCreated_at() == null;
        vh.tv_date.setVisibility(empty ? View.INVISIBLE : View.VISIBLE);
        vh.tv_time.setVisibility(empty ? View.INVISIBLE: View.VISIBLE);

        if (!empty){
            // a full 19-character timestamp is split into its date and time parts
            if (bean.getCreated_at().length() == 19) {
                vh.tv_date.setText(bean.getCreated_at().substring(0, 10));
                vh.tv_time.setText(bean.getCreated_at().substring(11, bean.getCreated_at().length()));
            } else {
                vh.tv_date.setText("时间");
                vh.tv_time.setText(bean.getCreated_at());
            }
        }
        vh.tv_price.setText(StringUtils.formatPrice(bean.getNum()));
        vh.tv_type.setText(bean.getType());
    }

    @Override
    public int getItemCount() {
        // one extra row for the footer once it is set
        return footerView != null ? items.size() + 1 : items.size();
    }

    @Override
    public int getItemViewType(int position) {
        // With three records and a footer set, the count is 4 and position 3 equals items.size(),
        // so that position is the footer.
        if (position == items.size()) {
            return typeFooter;
        }
        return typeItem;
    }

    class FooterViewHolder extends RecyclerView.ViewHolder {
        public FooterViewHolder(View itemView) {
            super(itemView);
        }
    }

    class IntegralViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_date)
        TextView tv_date;
        @BindView(R.id.tv_time)
        TextView tv_time;
        @BindView(R.id.iv_image)
        ImageView iv_image;
        @BindView(R.id.tv_price)
        TextView tv_price;
        @BindView(R.id.tv_type)
        TextView tv_type;

        public IntegralViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
