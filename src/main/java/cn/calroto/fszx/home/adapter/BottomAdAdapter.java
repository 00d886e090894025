/*
 * Binds each bottom advertisement entry from the home data to one list cell that shows only a
 * picture. The picture is loaded from the entry's image URL into a drawee view.
 */
package cn.calroto.fszx.home.adapter;

import cn.calroto.fszx.R;
import cn.calroto.fszx.model.IndexDataBean;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.List;

public class BottomAdAdapter extends BaseQuickAdapter<IndexDataBean.BottomadBean, BaseViewHolder> {
    public BottomAdAdapter(List<IndexDataBean.BottomadBean> data) {
        super(R.layout.item_home_newbottom_layout, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, IndexDataBean.BottomadBean item) {
        // The image URL is the only field of the entry that the cell reads. The cell has no text
        // views to fill.
        SimpleDraweeView iv_cover = helper.getView(R.id.iv_cover);
        iv_cover.setImageURI(item.getImage_url());
    }
}
