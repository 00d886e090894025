/*
 * Binds each LoginNewBean to an item_share_details_layout row, loading the avatar URL into a
 * Fresco SimpleDraweeView and showing the user's name.
 */
package cn.calroto.fszx.course.adapter;

import cn.calroto.fszx.R;
import cn.calroto.fszx.mine.api.LoginNewBean;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.List;

public class ShareDetailsAdapter extends BaseQuickAdapter<LoginNewBean, BaseViewHolder> {

    public ShareDetailsAdapter(List<LoginNewBean> data) {
        super(R.layout.item_share_details_layout, data);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, LoginNewBean item) {
        ((SimpleDraweeView) (baseViewHolder.getView(R.id.iv_head))).setImageURI(item.getAvatar_url());
        baseViewHolder.setText(R.id.tv_user, item.getName());
    }
}
