/*
 * Shows a list of point records, one row per IntegralListBean.ListBean held in the base adapter's
 * items. Rows are inflated from item_my_integral and wrapped in an IntegralViewHolder whose views
 * ButterKnife binds. bindItemViewHolder then fills each row with a star icon, a date and time
 * taken from the timestamp, a formatted amount and a type label.
 */
package cn.calroto.fszx.mine.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.calroto.fszx.R;
import cn.calroto.fszx.common.base.BaseRecyclerAdapter;
import cn.calroto.fszx.mine.api.IntegralListBean;
import cn.calroto.fszx.util.StringUtils;

import com.bumptech.glide.Glide;

public class IntegralListAdapter extends BaseRecyclerAdapter {


    /**
     * Kept so Glide can load row icons with the context given at construction.
     */
    private Context context2;

    public IntegralListAdapter(Context context) {
        super(context);
        context2 = context;
    }

    @Override
    protected View createItemView(ViewGroup parent, int viewType) {
        // Inflating with a null root and attachToRoot false leaves the layout params of the XML
        // root unapplied.
        return getInflater(parent.getContext()).inflate(R.layout.item_my_integral, null, false);
    }

    @Override
    protected BaseViewHolder createItemViewHolder(View view, int viewType) {
        return new IntegralViewHolder(view);
    }

    @Override
    protected void bindItemViewHolder(BaseViewHolder viewHolder, int position) {
        final IntegralListBean.ListBean bean = (IntegralListBean.ListBean) items.get(position);
        IntegralViewHolder vh = (IntegralViewHolder) viewHolder;
        // Negative amounts get one star image, and zero or positive amounts get the other; e.g. -5
        // picks mine_img_star02 and 0 picks mine_img_star03.
        int iconId = bean.getNum() < 0 ? R.drawable.mine_img_star02 : R.drawable.mine_img_star03;
        Glide.with(context2)
                .load(iconId)
                .into(vh.iv_image);
        // a full 19-character timestamp is split into its date and time parts
        if (bean.getCreated_at() != null && bean.getCreated_at().length() == 19) {
            // For a 19-character value, indices 0–9 go to tv_date, the character at index 10 is
            // dropped, and indices 11–18 go to tv_time.
            vh.tv_date.setText(bean.getCreated_at().substring(0, 10));
            vh.tv_time.setText(bean.getCreated_at().substring(11, bean.getCreated_at().length()));
        } else {
            // A null value or any other length puts a fixed label in tv_date and the raw value in
            // tv_time; a null value leaves tv_time empty.
            vh.tv_date.setText("时间");
            vh.tv_time.setText(bean.getCreated_at());
        }
        vh.tv_price.setText(StringUtils.formatPrice(bean.getNum()));
        vh.tv_type.setText(bean.getType());
    }


    /**
     * Holds one row's views; ButterKnife.bind fills the annotated fields through the matching
     * ViewBinding class.
     */
    class IntegralViewHolder extends BaseViewHolder {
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
