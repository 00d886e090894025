/*
 * Lists invite rewards from the InviteDetailBean.ListBean items kept by BaseRecyclerAdapter. Each
 * row shows the invitee's circular avatar, nickname and reward time. It also shows the amount
 * earned and a points label whose unit text depends on the type passed to the constructor.
 */
package cn.calroto.fszx.course.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.calroto.fszx.R;
import cn.calroto.fszx.common.base.BaseRecyclerAdapter;
import cn.calroto.fszx.common.glide.transform.CircleCropTransform;
import cn.calroto.fszx.course.bean.InviteDetailBean;

import com.bumptech.glide.Glide;

public class InviteDetailAdapter extends BaseRecyclerAdapter {
    /**
     * A value of 0 picks the 法商值 unit, and any other value picks 法商积分.
     */
    private int rewardType;

    public InviteDetailAdapter(Context context, int type) {
        super(context);
        rewardType = type;
    }

    @Override
    protected View createItemView(ViewGroup parent, int viewType) {
        // Inflated against parent without attaching, so the layout_ attributes on the XML root do
        // apply to the row.
        return getInflater(parent.getContext()).inflate(R.layout.item_invite_detail, parent, false);
    }

    @Override
    protected BaseViewHolder createItemViewHolder(View view, int viewType) {
        return new InviteDetailHolder(view);
    }

    @Override
    protected void bindItemViewHolder(BaseViewHolder holder, int position) {
        // Reads the base class list directly. The cast throws if an item of any other type was
        // added.
        InviteDetailBean.ListBean bean = (InviteDetailBean.ListBean) items.get(position);
        InviteDetailHolder viewHolder = (InviteDetailHolder) holder;
        String avatarUrl = bean.getAvatar_url();
        String nickName = bean.getNick_name();
        String rewardedAt = bean.getRewarded_at();
        int reward = bean.getReward();

        // The avatar is circle-cropped, and user_icon is shown when loading fails.
        Glide.with(context).load(avatarUrl).bitmapTransform(new com.bumptech.glide.load.Transformation[]{new CircleCropTransform(context)}).
                error(R.drawable.user_icon).into(viewHolder.iv_head);
        viewHolder.tv_name.setText(nickName);
        viewHolder.tv_date.setText(rewardedAt);
        // The integer reward feeds both lines. For example, a reward of 12 with type 0 shows "已赚 ¥
        // 12" and "(12法商值)".
        viewHolder.tv_make_money.setText("已赚 ¥ " + reward);
        if (rewardType == 0)
            viewHolder.tv_point_values.setText("(" + reward + "法商值)");
        else
            viewHolder.tv_point_values.setText("(" + reward + "法商积分)");
    }

    static class InviteDetailHolder extends BaseViewHolder {
        @BindView(R.id.iv_head)
        ImageView iv_head;
        @BindView(R.id.tv_name)
        TextView tv_name;
        @BindView(R.id.tv_date)
        TextView tv_date;
        @BindView(R.id.tv_make_money)
        TextView tv_make_money;
        @BindView(R.id.tv_point_values)
        TextView tv_point_values;

        public InviteDetailHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
