/*
 * Feeds a RecyclerView with one summary header followed by one row per income record. Adapter
 * position 0 is the header, and position n shows list element n-1; type selection, holder creation
 * and binding all rely on that offset. Header figures come from the SalesmanBean that the base
 * adapter returns from getLoadMoreConfig, kept in a field between binds. Rows read from the base
 * adapter's item list. Empty amounts are shown as "0.0" through formatMoney.
 */
package cn.calroto.fszx.salesman;

import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.calroto.fszx.R;
import cn.calroto.fszx.common.base.BaseRecyclerAdapter;
import cn.calroto.fszx.common.manager.LoginManager;
import cn.calroto.fszx.salesman.api.SalesmanBean;
import cn.calroto.fszx.util.DensityUtil2;
import cn.calroto.fszx.util.DialogUtil;
import cn.calroto.fszx.util.StringUtils;

import com.facebook.drawee.view.SimpleDraweeView;

import java.util.List;

public class SalesmanIncomeAdapter extends BaseRecyclerAdapter {
    /**
     * Snapshot of the base adapter's items. It is refreshed on every bind before a row reads from
     * it.
     */
    private List<SalesmanBean.ListBean> listItems;
    /**
     * The last non-null summary seen. The header reads its balance and totals from here.
     */
    SalesmanBean salesmanBean;
    /**
     * View type codes. Only position 0 maps to headerType, so there is exactly one header.
     */
    private int itemType = 0;
    private int headerType = 1;

    public SalesmanIncomeAdapter(Context context) {
        super(context);
    }

    @Override
    protected int getBaseItemViewType(int position) {
        if (position == 0) {
            return headerType;
        }
        return itemType;
    }


    /**
     * Example: with 3 records the adapter reports 4 rows, and positions 1 to 3 hold list indices 0
     * to 2.
     */
    @Override
    public int getDataCount() {
        // one extra row for the header
        return items.size() + 1;
    }

    @Override
    protected View createItemView(ViewGroup parent, int viewType) {
        // Both layouts are inflated without a parent, so the XML root's layout params are not
        // applied. The header's width is set later, in bindItemViewHolder.
        if (viewType == headerType) {
            return getInflater(parent.getContext()).inflate(R.layout.item_header_salesman_income, null, false);
        }
        return getInflater(parent.getContext()).inflate(R.layout.item_salesman_income, null, false);
    }

    @Override
    protected BaseViewHolder createItemViewHolder(View convertView, int viewType) {
        if (viewType == headerType) {
            return new HeaderHolder(convertView);
        }
        return new ItemHolder(convertView);
    }

    @Override
    protected void bindItemViewHolder(final BaseViewHolder viewHolder, int position) {
        // Until the base adapter holds a summary object, no row is bound at all, whether header or
        // record.
        if (getLoadMoreConfig() == null) {
            return;
        }

        // Guards the one-position offset. With 3 records, position 4 would read index 3, so it is
        // skipped. The header at position 0 never trips this check, since a size cannot be at most
        // -1.
        if (getItems().size() <= position - 1) {
            return;
        }

        // The cast expects the config object to be a SalesmanBean; any other type throws
        // ClassCastException.
        SalesmanBean salesmanBean = (SalesmanBean) getLoadMoreConfig();
        // The latest summary always replaces the one kept before.
        if (salesmanBean != null) {
            this.salesmanBean = salesmanBean;
        }
        listItems = getItems();
        if (viewHolder instanceof HeaderHolder) {
            // Deferred with post so it runs after the RecyclerView has attached the holder and
            // given it layout params, which the parentless inflation left out. The header is then
            // stretched to the full screen width.
            viewHolder.itemView.post(new Runnable() {
                @Override
                public void run() {
                    ViewGroup.LayoutParams params = viewHolder.itemView.getLayoutParams();
                    params.width = DensityUtil2.getScreenWidth();
                    viewHolder.itemView.setLayoutParams(params);
                }
            });
            ((HeaderHolder) viewHolder).tv_balance.setText("余额：￥" + formatMoney(this.salesmanBean.getBalance()));
            ((HeaderHolder) viewHolder).tv_total_income.setText("累计收入\n￥" + formatMoney(this.salesmanBean.getIncome_total()));
            ((HeaderHolder) viewHolder).tv_total_cash.setText("累计提现\n￥" + formatMoney(this.salesmanBean.getDraw_total()));
            ((HeaderHolder) viewHolder).tv_name.setText(LoginManager.getInstance().getNickName());
            ((HeaderHolder) viewHolder).iv_head.setImageURI(LoginManager.getInstance().getAvatarUrl());
            ((HeaderHolder) viewHolder).btn_cash.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Withdrawal is not performed in the app. The button only shows a confirmation
                    // dialog that tells the user where to withdraw.
                    DialogUtil.showConfirm(context, "关注微信公众号“青松书苑”，点击下方“在线服务”，然后点击“我的收益”进行提现操作。", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                        }
                    });
                }
            });
        } else if (viewHolder instanceof ItemHolder) {
            ItemHolder holder = (ItemHolder) viewHolder;
            // position - 1 skips past the header to reach the list index.
            SalesmanBean.ListBean item = listItems.get(position - 1);
            String date = item.getCreated_at();
            // created_at must be at least 10 characters, or substring throws. The first 10
            // characters go on one line and the rest on the next; a 19-character value splits into
            // 10 and 9.
            holder.tv_date.setText(date.substring(0, 10) + "\n" + date.substring(10, date.length()));
            holder.tv_title.setText(item.getContent_name());
            holder.tv_type.setText("类型：" + item.getType_name());
            holder.tv_user.setText("用户：" + item.getFrom_nickname());
            holder.tv_course_price.setText("课程金额：￥" + formatMoney(item.getFrom_price()));
            // The same getRmb amount fills both this line and the "+" figure below it.
            holder.tv_income.setText("应发收入：￥" + formatMoney(item.getRmb()));
            holder.tv_income_real.setText("+ ￥" + formatMoney(item.getRmb()));
            holder.tv_tax.setText("已扣税：￥" + item.getRmb());
        }
    }

    /**
     * Returns the text unchanged when StringUtils.toNullIfEmpty gives it back, and "0.0" when that
     * helper yields null. Nothing is parsed or rounded, so "12.5" stays "12.5".
     */
    private String formatMoney(String money) {
        String temp = StringUtils.toNullIfEmpty(money);
        return temp == null ? "0.0" : temp;
    }

    /**
     * Header row views. The generated HeaderHolder binding fills them during ButterKnife.bind.
     */
    class HeaderHolder extends BaseViewHolder {
        @BindView(R.id.iv_head)
        SimpleDraweeView iv_head;
        @BindView(R.id.tv_name)
        TextView tv_name;
        @BindView(R.id.tv_balance)
        TextView tv_balance;
        @BindView(R.id.tv_total_income)
        TextView tv_total_income;
        @BindView(R.id.tv_total_cash)
        TextView tv_total_cash;
        @BindView(R.id.btn_cash)
        TextView btn_cash;

        public HeaderHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Views for one income record. The binding throws at construction if the row layout lacks any
     * of these ids.
     */
    class ItemHolder extends BaseViewHolder {
        @BindView(R.id.tv_date)
        TextView tv_date;
        @BindView(R.id.tv_title)
        TextView tv_title;
        @BindView(R.id.tv_user)
        TextView tv_user;
        @BindView(R.id.tv_type)
        TextView tv_type;
        @BindView(R.id.tv_course_price)
        TextView tv_course_price;
        @BindView(R.id.tv_income)
        TextView tv_income;
        @BindView(R.id.tv_income_real)
        TextView tv_income_real;
        @BindView(R.id.tv_tax)
        TextView tv_tax;

        public ItemHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
