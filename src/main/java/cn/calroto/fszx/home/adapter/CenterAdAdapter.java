/*
 * Binds each center advertisement entry from the home data to a cell that shows only its image.
 * The base adapter inflates the given layout and calls convert for each position.
 */
package cn.calroto.fszx.home.adapter;

import cn.calroto.fszx.R;
import cn.calroto.fszx.model.IndexDataBean;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.List;

public class CenterAdAdapter extends BaseQuickAdapter<IndexDataBean.CenteradBean, BaseViewHolder> {

    public CenterAdAdapter(List<IndexDataBean.CenteradBean> data) {
        super(R.layout.item_home_centerad3, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, IndexDataBean.CenteradBean item) {
        // The view id here must match an image view in the centerad3 layout.
        SimpleDraweeView iv = helper.getView(R.id.iv);
        iv.setImageURI(item.getImage_url());
    }
}
