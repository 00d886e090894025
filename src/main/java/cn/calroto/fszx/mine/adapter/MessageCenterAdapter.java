/*
 * Lists message categories, one row per MessageCenterBean.ListBean in the base adapter's items.
 * Each row shows a Glide-loaded icon, the category title, the latest message title and date, and
 * an unread-count badge. A tap on the row opens a SimpleBackActivity page chosen by the category
 * type and passes the category id in a Bundle.
 */
package cn.calroto.fszx.mine.adapter;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.calroto.fszx.R;
import cn.calroto.fszx.common.base.SimpleBackActivity;
import cn.calroto.fszx.common.base.BaseRecyclerAdapter;
import cn.calroto.fszx.mine.api.MessageCenterBean;
import cn.calroto.fszx.model.SimpleBackPage;

import com.bumptech.glide.Glide;

public class MessageCenterAdapter extends BaseRecyclerAdapter {

    public MessageCenterAdapter(Context context) {
        super(context);
    }

    @Override
    protected View createItemView(ViewGroup parent, int viewType) {
        // View.inflate with a null parent leaves the layout params of the row's XML root
        // unapplied.
        View view = View.inflate(context, R.layout.item_message_center, null);

        return view;
    }

    @Override
    protected BaseViewHolder createItemViewHolder(View view, int viewType) {
        return new MessageCenterHolder(view);
    }

    @Override
    protected void bindItemViewHolder(BaseViewHolder viewHolder, int position) {
        MessageCenterBean.ListBean bean = (MessageCenterBean.ListBean) items.get(position);
        MessageCenterHolder vh = (MessageCenterHolder) viewHolder;

        // Values used inside the click listener are final so the anonymous class can capture them
        // for this row.
        final String icon_url = bean.getIcon_url();
        final String title = bean.getTitle();
        String last_message_title = bean.getLast_message_title();
        String last_message_date = bean.getLast_message_date();
        int message_num = bean.getMessage_num();
        final int type = bean.getType();
        final int id = bean.getId();

        Glide.with(context)
                .load(icon_url)
                .into(vh.iv_icon);

        vh.tv_title.setText(title);
        vh.tv_content.setText(last_message_title);
        vh.tv_time.setText(last_message_date);
        // A count of 0 hides the badge with GONE, and 1 to 99 show the number. Above 99, e.g. 120,
        // the badge shows a fixed overflow marker. VISIBLE is set again because a reused holder
        // may have been hidden.
        if (message_num == 0) {
            vh.tv_num.setVisibility(View.GONE);
        } else {
            if (message_num > 99) {
                vh.tv_num.setText("…");
            } else {
                vh.tv_num.setText(""+message_num);
            }
            vh.tv_num.setVisibility(View.VISIBLE);
        }
        // A new listener is set on every bind, replacing the one left by an earlier row on a
        // reused holder.
        vh.rl_item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Bundle bundle = new Bundle();
                // The id goes in as a string under message_category_id; e.g. id 7 becomes "7".
                bundle.putString("message_category_id", "" + id);
                // Type 1 opens FO_COLLEGE_DYNAMIC, and every other type opens MESSAGE.
                if (type == 1){
                    SimpleBackActivity.start(context, SimpleBackPage.FO_COLLEGE_DYNAMIC, bundle);
                }else {
                    SimpleBackActivity.start(context, SimpleBackPage.MESSAGE, bundle);
                }
            }
        });
    }

    class MessageCenterHolder extends BaseViewHolder {

        @BindView(R.id.rl_item)
        RelativeLayout rl_item;
        @BindView(R.id.iv_icon)
        ImageView iv_icon;
        @BindView(R.id.tv_title)
        TextView tv_title;
        @BindView(R.id.tv_content)
        TextView tv_content;
        @BindView(R.id.tv_time)
        TextView tv_time;
        @BindView(R.id.tv_num)
        TextView tv_num;

        public MessageCenterHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
