/*
 * Binds each simple video entry from the home data to a cell with a title, a click count and an
 * image. The base adapter supplies the recycled holder that convert fills in.
 */
package cn.calroto.fszx.home.adapter;

import cn.calroto.fszx.R;
import cn.calroto.fszx.model.IndexDataBean;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.List;

public class FeaturedLiveAdapter extends BaseQuickAdapter<IndexDataBean.SimpleVodBean, BaseViewHolder> {

    public FeaturedLiveAdapter(List<IndexDataBean.SimpleVodBean> data) {
        super(R.layout.item_home_featured_live_layout, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, IndexDataBean.SimpleVodBean item) {
        helper.setText(R.id.tv_title, item.getTitle());
        // The click number is followed by a fixed suffix. For example, 35 clicks is shown as "35"
        // plus that suffix.
        helper.setText(R.id.tv_count, item.getClicks() + "\u4eba\u5b66\u4e60");
        SimpleDraweeView iv = helper.getView(R.id.iv);
        iv.setImageURI(item.getImage_url());
    }
}
