/*
 * Shows each level of one medal group as a card with a title, description, icon, a horizontal
 * strip of level markers, any coupon reward and a share button. Every row reads the same group
 * object passed at construction. Each row compares the group's achieved level with its own adapter
 * position plus one to decide what is unlocked. Tapping share opens the medal share page with the
 * group and the row's position.
 */
package cn.calroto.fszx.mine.adapter;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.calroto.fszx.R;
import cn.calroto.fszx.common.base.SimpleBackActivity;
import cn.calroto.fszx.mine.api.MedalLevelBean;
import cn.calroto.fszx.mine.api.MedalListGroupBean;
import cn.calroto.fszx.model.CouponEntity;
import cn.calroto.fszx.model.SimpleBackPage;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.ArrayList;
import java.util.List;

public class MedalDetailAdapter extends BaseQuickAdapter<MedalListGroupBean.ListBeanX.ListBean, BaseViewHolder> {
    /**
     * The group shared by all rows; its level and max level drive the unlock state and the title.
     */
    MedalListGroupBean.ListBeanX medalGroup;

    public MedalDetailAdapter(List<MedalListGroupBean.ListBeanX.ListBean> data, MedalListGroupBean.ListBeanX medalGroup) {
        super(R.layout.item_medal_details, data);
        this.medalGroup = medalGroup;
    }

    @Override
    protected void convert(final BaseViewHolder helper, MedalListGroupBean.ListBeanX.ListBean item) {
        RecyclerView rv_level = helper.getView(R.id.rv_level);
        RecyclerView rv_coupon = helper.getView(R.id.rv_coupon);
        SimpleDraweeView iv_medal = helper.getView(R.id.iv_medal);
        TextView tv_medal_title = helper.getView(R.id.tv_medal_title);
        TextView tv_medal_desc = helper.getView(R.id.tv_medal_desc);
        LinearLayout ll_share = helper.getView(R.id.ll_share);
        String name = medalGroup.getName();

        // With more than one level the title gets a level suffix, and level "0" is shown as 1. For
        // example, name "A" with lv "0" gives "ALv.1", while with max level 1 the title is just
        // "A".
        String title = medalGroup.getMax_lv() > 1 ? name + "Lv." + (item.getLv().equals("0") ? 1 : item.getLv()) : name;
        tv_medal_title.setText(title);
        tv_medal_desc.setText(item.getInfo());
        if (medalGroup.getLv() >= 1) {
            iv_medal.setImageURI(medalGroup.getIcon());
        } else {
            iv_medal.setImageURI(medalGroup.getIcon_gray());
        }
        // The strip is hidden for single-level medals, although the adapter below is still built
        // for it.
        rv_level.setVisibility(medalGroup.getMax_lv() == 1 ? View.GONE : View.VISIBLE);
        rv_level.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));
        List<MedalListGroupBean.ListBeanX.ListBean> list = medalGroup.getList();
        if (list != null && !list.isEmpty()) {
            List<MedalLevelBean> list2 = new ArrayList<>();
            for (int i = 0; i < list.size(); i++) {
                MedalListGroupBean.ListBeanX.ListBean bean = list.get(i);
                // Marker i stands for level i+1. It is flagged as current when i equals this row's
                // position, and as reached when the group level is at least i+1.
                list2.add(new MedalLevelBean(i + 1, helper.getAdapterPosition() == i, medalGroup.getLv() >= (i + 1)));
            }
            rv_level.setAdapter(new MedalLevelAdapter(list2));
        }
        MedalListGroupBean.ListBeanX.ListBean.RewardBean reward = item.getReward();
        if (reward != null && reward.getCoupon() != null && !reward.getCoupon().isEmpty()) {
            rv_coupon.setLayoutManager(new LinearLayoutManager(mContext));
            RedEnvelopeAdapter adapter = new RedEnvelopeAdapter(mContext, 0);
            // A row unlocks when position+1 <= group level. With level 2, positions 0 and 1 are
            // unlocked and position 2 is disabled; only the first coupon gets the flag.
            boolean isDisabled = (helper.getAdapterPosition() + 1) > medalGroup.getLv() ? true : false;
            ((CouponEntity) reward.getCoupon().get(0)).setDisabled(isDisabled ? 1 : 0);
            adapter.addItems(reward.getCoupon());
            rv_coupon.setAdapter(adapter);

        }
        ll_share.setVisibility((medalGroup.getLv() >= (helper.getAdapterPosition() + 1)) ? View.VISIBLE : View.GONE);
        ll_share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Bundle bundle = new Bundle();
                bundle.putSerializable("KEY_MEDAL", medalGroup);
                // Read at click time, so this is the row's current 0-based position.
                bundle.putInt("key_level", helper.getAdapterPosition());
                SimpleBackActivity.start(mContext, SimpleBackPage.MEDAL_SHARE, bundle);
            }
        });

    }


}
