/*
 * Binds each center ad item to a row of the item_home_story layout by loading the item's image URL
 * into the iv image view.
 */
package cn.calroto.fszx.home.adapter;

import cn.calroto.fszx.R;
import cn.calroto.fszx.model.IndexDataBean;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.List;

public class CenterAdAdapter2 extends BaseQuickAdapter<IndexDataBean.CenteradBean, BaseViewHolder> {
    public CenterAdAdapter2(List<IndexDataBean.CenteradBean> data) {
        super(R.layout.item_home_story, data);
    }

    /**
     * Rows are recycled, so the image is reset from the current item on every bind.
     */
    @Override
    protected void convert(BaseViewHolder helper, IndexDataBean.CenteradBean item) {
        ((SimpleDraweeView) helper.getView(R.id.iv))
                .setImageURI(item.getImage_url());
    }

}
