/*
 * Shows each subscription entry as a text-only cell with a title and a line built from the author
 * and the click count.
 */
package cn.calroto.fszx.home.adapter;

import cn.calroto.fszx.R;
import cn.calroto.fszx.model.SubscriptionEntity;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class SelectedAdapter extends BaseQuickAdapter<SubscriptionEntity, BaseViewHolder> {

    public SelectedAdapter(List<SubscriptionEntity> data) {
        super(R.layout.item_home_selected_v2, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, SubscriptionEntity item) {
        helper.setText(R.id.tv_title, item.getTitle());
        // The author, two spaces and the count wrapped in fixed text are joined into one line. For
        // example, author X with 9 clicks gives "X  " followed by the prefix, "9" and the suffix.
        helper.setText(R.id.tv_desc, item.getAuthor() + "  \u5df2\u7ecf" + item.getClicks() + "\u4eba\u6536\u542c");
    }
}
