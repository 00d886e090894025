/*
 * Lists personal messages, one row per MineMessageBean.ListBean. Each row shows the bean's type as
 * its heading, its creation time, and its title as the detail line. Tapping a row hands the bean's
 * extras to RouteDispatcher.openLink, and nothing happens when extras are null.
 */
package cn.calroto.fszx.mine.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.calroto.fszx.R;
import cn.calroto.fszx.common.base.BaseRecyclerAdapter;
import cn.calroto.fszx.common.manager.RouteDispatcher;
import cn.calroto.fszx.mine.api.MineMessageBean;

public class MineMessageAdapter extends BaseRecyclerAdapter {

    public MineMessageAdapter(Context context) {
        super(context);
    }

    @Override
    protected View createItemView(ViewGroup parent, int viewType) {
        return View.inflate(context, R.layout.item_mine_message, null);
    }

    @Override
    protected BaseViewHolder createItemViewHolder(View view, int viewType) {
        return new MessageViewHolder(view);
    }

    @Override
    protected void bindItemViewHolder(BaseViewHolder viewHolder, int position) {
        final MessageViewHolder vh = (MessageViewHolder) viewHolder;
        // getItem2 supplies the bean, and the cast assumes the adapter holds only
        // MineMessageBean.ListBean items.
        final MineMessageBean.ListBean bean = (MineMessageBean.ListBean) getItem2(position);
        String type = bean.getType();
        // The heading view shows the bean's type, while the detail view below it shows the bean's
        // title.
        vh.mTitle.setText(type);
        vh.mTime.setText(bean.getCreated_at());
        vh.mDetail.setText(bean.getTitle());
        // The listener is replaced on each bind, so a reused holder always routes to the bean it
        // currently shows.
        vh.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (bean.getExtras() != null) {
                    RouteDispatcher.openLink(context, bean.getExtras());
                }
            }
        });
    }

    class MessageViewHolder extends BaseViewHolder {

        @BindView(R.id.title)
        TextView mTitle;
        @BindView(R.id.time)
        TextView mTime;
        @BindView(R.id.detail)
        TextView mDetail;

        MessageViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
