/*
 * Fills each row of the reward-count list with its string item, shown as is in one text view.
 */
package cn.calroto.fszx.live.adapter;

import cn.calroto.fszx.R;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class RewardCountAdapter extends BaseQuickAdapter<String, BaseViewHolder> {
    public RewardCountAdapter(List<String> data) {
        super(R.layout.item_pop_live_reward_count, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        helper.setText(R.id.tv_count, item);
    }
}
