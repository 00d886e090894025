/*
 * Shows each subscription entry as a cell with a cover image, a title, a subtitle and a click
 * count. The count is wrapped in fixed text.
 */
package cn.calroto.fszx.home.adapter;

import cn.calroto.fszx.R;
import cn.calroto.fszx.model.SubscriptionEntity;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.List;

public class EssenceAdapter extends BaseQuickAdapter<SubscriptionEntity, BaseViewHolder> {

    public EssenceAdapter(List<SubscriptionEntity> data) {
        super(R.layout.item_home_essence, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, SubscriptionEntity item) {
        SimpleDraweeView iv = helper.getView(R.id.iv);
        iv.setImageURI(item.getImageUrl());
        helper.setText(R.id.tv_title, item.getTitle());
        helper.setText(R.id.tv_desc, item.getSubTitle());
        // The click count sits between a fixed prefix and a fixed suffix. For example, 120 clicks
        // gives the prefix, then "120", then the suffix.
        helper.setText(R.id.tv_count, "\u5df2\u7ecf" + item.getClicks() + "\u4eba\u6536\u542c");
    }
}
