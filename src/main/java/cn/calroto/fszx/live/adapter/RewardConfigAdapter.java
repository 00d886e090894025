/*
 * Lists the gifts a viewer can send, each with an image, a name and a value. One position is
 * tracked as selected and drawn with an outlined background; all other rows are drawn in white.
 * getSelectedGift turns that position back into a gift.
 */
package cn.calroto.fszx.live.adapter;

import cn.calroto.fszx.R;
import cn.calroto.fszx.live.model.LiveRewardConfigBean;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.List;

public class RewardConfigAdapter extends BaseQuickAdapter<LiveRewardConfigBean.GiftBean, BaseViewHolder> {
    /**
     * Starts at 0, so the first gift is selected until a caller changes it.
     */
    private int selectedPosition;

    public int getSelectedPosition() {
        return selectedPosition;
    }

    /**
     * Only stores the index and does not refresh the list. The caller must notify the adapter for
     * the highlight to move.
     */
    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
    }

    public RewardConfigAdapter(List<LiveRewardConfigBean.GiftBean> data) {
        super(R.layout.item_live_reward_config, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, LiveRewardConfigBean.GiftBean item) {
        SimpleDraweeView imageView = helper.getView(R.id.iv_reward);
        imageView.setImageResource(item.getImgResource());
        helper.setText(R.id.tv_name, item.getGiftName());
        helper.setText(R.id.tv_value, item.getCount() + "法商值");
        // Compares against the layout position, so the highlight follows where the row is
        // currently drawn.
        if (helper.getLayoutPosition() == selectedPosition) {
            helper.itemView.setBackground(mContext.getResources().getDrawable(R.drawable.frame_line_ff6600));
        } else {
            helper.itemView.setBackgroundColor(mContext.getResources().getColor(R.color.white));
        }
    }

    public LiveRewardConfigBean.GiftBean getSelectedGift() {
        // Returns null when there is no data or the selection is past the end. For example, with 3
        // gifts and a selection of 3, the result is null.
        if (getData() == null || getData().isEmpty() || getData().size() <= selectedPosition)
            return null;
        return getData().get(getSelectedPosition());
    }
}
