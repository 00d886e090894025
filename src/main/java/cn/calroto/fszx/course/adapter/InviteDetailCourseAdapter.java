/*
 * Lists course invite records from the InviteCourseBean items held by BaseRecyclerAdapter, using
 * the same row layout as InviteDetailAdapter. Each bind shows a circular avatar, the nickname and
 * the creation time. It also shows the earned amount and a unit label chosen by the type given to
 * the constructor.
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
import cn.calroto.fszx.course.bean.InviteCourseBean;

import com.bumptech.glide.Glide;

public class InviteDetailCourseAdapter extends BaseRecyclerAdapter {

    /**
     * A value of 0 selects the 法商值 label, and any other value selects 法商积分.
     */
    private int rewardType;

    public InviteDetailCourseAdapter(Context context, int type) {
        super(context);
        rewardType = type;
    }

    @Override
    protected View createItemView(ViewGroup parent, int viewType) {
        // Inflated against parent without attaching, so the row keeps the layout_ attributes from
        // the XML root.
        return getInflater(parent.getContext()).inflate(R.layout.item_invite_detail, parent, false);
    }

    @Override
    protected BaseViewHolder createItemViewHolder(View view, int viewType) {
        return new InviteDetailHolder(view);
    }

    @Override
    protected void bindItemViewHolder(BaseViewHolder holder, int position) {
        // Items must be InviteCourseBean, or this cast throws.
        InviteCourseBean bean = (InviteCourseBean) items.get(position);
        InviteDetailHolder viewHolder = (InviteDetailHolder) holder;
        String avatarUrl = bean.getAvatar_url();
        String nickName = bean.getNick_name();
        String createdAt = bean.getCreated_at();
        // Here the reward is a String and is concatenated as it is, so a null reward prints as
        // "null" in both labels.
        String reward = bean.getReward();

        // The avatar is circle-cropped, and user_icon is shown on load failure.
        Glide.with(context).load(avatarUrl).bitmapTransform(new com.bumptech.glide.load.Transformation[]{new CircleCropTransform(context)}).
                error(R.drawable.user_icon).into(viewHolder.iv_head);
        viewHolder.tv_name.setText(nickName);
        viewHolder.tv_date.setText(createdAt);
        viewHolder.tv_make_money.setText("已赚 ¥ " + reward);
        // Example: a reward of "3.5" with type 1 gives "已赚 ¥ 3.5" and "(3.5法商积分)".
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
