/*
 * Shows each floating activity entry as a cell holding just one image. The image comes from the
 * entry's icon field.
 */
package cn.calroto.fszx.home.adapter;

import cn.calroto.fszx.R;
import cn.calroto.fszx.model.IndexDataBean;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.List;

public class FloatAdapter extends BaseQuickAdapter<IndexDataBean.FloatBean, BaseViewHolder> {
    public FloatAdapter(List<IndexDataBean.FloatBean> data) {
        super(R.layout.item_home_act_layout, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, IndexDataBean.FloatBean item) {
        SimpleDraweeView iv = helper.getView(R.id.iv);
        // The icon URL is used here, not an image_url field as in the other home adapters.
        iv.setImageURI(item.getIcon());
    }
}
