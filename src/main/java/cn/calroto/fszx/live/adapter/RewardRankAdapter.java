/*
 * Shows one reward-ranking row per entry: the avatar, rank, nickname, points with a suffix, and a
 * VIP badge when the entry is VIP.
 */
package cn.calroto.fszx.live.adapter;

import cn.calroto.fszx.R;
import cn.calroto.fszx.model.RewardRankBean;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.List;

public class RewardRankAdapter extends BaseQuickAdapter<RewardRankBean.RankBean, BaseViewHolder> {
    public RewardRankAdapter(List<RewardRankBean.RankBean> data) {
        super(R.layout.item_reward_ranking, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, RewardRankBean.RankBean item) {
        SimpleDraweeView imageView = helper.getView(R.id.iv_head);
        imageView.setImageURI(item.getAvatar_url());
        // Concatenating with an empty string passes the rank as text. Passing a bare int would
        // select the overload that treats it as a string resource id.
        helper.setText(R.id.tv_pos, "" + item.getRank());
        helper.setText(R.id.tv_name, item.getNick_name());
        helper.setText(R.id.tv_gift, item.getPoint() + " 打赏值");
        helper.setVisible(R.id.iv_vip, item.isVip());
    }
}
