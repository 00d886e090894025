/*
 * Binds each sign-in reward to a list row that shows its day count, its points and its claim
 * state.
 */
package cn.calroto.fszx.welfare.adapter;

import cn.calroto.fszx.R;
import cn.calroto.fszx.welfare.bean.WelfareBean;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

/**
 * 连续签到礼物：天数、积分和领取状态
 */
public class GiftRewardAdapter extends BaseQuickAdapter<WelfareBean.Reward, BaseViewHolder> {

    public GiftRewardAdapter(List<WelfareBean.Reward> data) {
        super(R.layout.item_welfare_gift, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, WelfareBean.Reward item) {
        helper.setText(R.id.tv_day, item.day + "天");
        helper.setText(R.id.tv_points, item.points + "积分");
        // is_receive picks the label: STATE_FINISHED shows 已完成, STATE_RECEIVED shows 已领取, and any
        // other value falls to 未完成.
        switch (item.is_receive) {
            case WelfareBean.Reward.STATE_FINISHED:
                helper.setText(R.id.tv_state, "已完成");
                break;
            case WelfareBean.Reward.STATE_RECEIVED:
                helper.setText(R.id.tv_state, "已领取");
                break;
            default:
                helper.setText(R.id.tv_state, "未完成");
                break;
        }
    }
}
