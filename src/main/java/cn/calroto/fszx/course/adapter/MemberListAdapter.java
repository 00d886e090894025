/*
 * Binds member entries into list rows, each showing an avatar and a nickname. createItemView
 * inflates the row layout, and createItemViewHolder wraps it in a MemberViewHolder that looks up
 * its two views once. bindItemViewHolder reads the entry at the position from the inherited items
 * list and fills those views.
 */
package cn.calroto.fszx.course.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.calroto.fszx.R;
import cn.calroto.fszx.common.base.BaseRecyclerAdapter;
import cn.calroto.fszx.course.bean.MemberListBean;
import cn.calroto.fszx.util.ImageUtils;

public class MemberListAdapter extends BaseRecyclerAdapter {
    public MemberListAdapter(Context context) {
        super(context);
    }

    @Override
    protected View createItemView(ViewGroup parent, int viewType) {
        return getInflater(parent.getContext())
                .inflate(R.layout.item_member_list, null, false);
    }

    @Override
    protected BaseViewHolder createItemViewHolder(View view, int viewType) {
        return newViewHolder(view, viewType);
    }

    /**
     * Subclasses can override this to supply another holder, but the return type keeps it a
     * MemberViewHolder, which the cast in bindItemViewHolder relies on.
     */
    protected MemberViewHolder newViewHolder(View view, int viewType) {
        return new MemberViewHolder(view);
    }

    @Override
    protected void bindItemViewHolder(BaseViewHolder viewHolder, int position) {
        // Every element of items must be a MemberListBean.ListBean, or this cast throws
        // ClassCastException.
        MemberListBean.ListBean listBean = (MemberListBean.ListBean) items.get(position);
        MemberViewHolder holder = (MemberViewHolder) viewHolder;
        String url = listBean.getAvatar_url();
        String name = listBean.getNick_name();
        ImageUtils.loadAvatar(context, holder.avatarView, url);
        holder.nameView.setText(name);
    }

    /**
     * Holds the avatar and name views so a recycled row is rebound without new lookups.
     */
    static class MemberViewHolder extends BaseViewHolder {
        ImageView avatarView;
        TextView nameView;

        private MemberViewHolder(View itemView) {
            super(itemView);
            avatarView = (ImageView) itemView.findViewById(R.id.iv_head);
            nameView = (TextView) itemView.findViewById(R.id.tv_name);
        }
    }
}
